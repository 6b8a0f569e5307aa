/*
 * Binds family plan product groups to list rows: each row shows the group name, a dash separator,
 * and one inflated child view per entry of getGroupDatas() with its shop name, count and product
 * name. Rows are recycled through a ViewHolder stored as the convertView tag, and the child views
 * are rebuilt on every bind.
 */
package com.syrator.forestqd.find.familyplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.FamilyDetail;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.widgit.MyListView;

import java.util.List;

public class FamilyGoodListAdapter extends AbsBaseAdapter<FamilyDetail.FamilyplanProductBean> {
    private LayoutInflater mInfalter;
    private Context mContext;

    public FamilyGoodListAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 2.选择性地进行加载数据的恢复,避免重复的inflate
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // 性能优化
            convertView = mInfalter.inflate(R.layout.family_good_list_item, parent, false);
            // 优化孩子的查找
            viewHolder.txtPhase = (TextView) convertView.findViewById(R.id.txt_phase_name);
            viewHolder.txtDash = (TextView) convertView.findViewById(R.id.txt_dash);
            viewHolder.list = (MyListView) convertView.findViewById(R.id.list);
            viewHolder.lineList = (LinearLayout) convertView.findViewById(R.id.line_list);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The dash is hidden only on the last item of mData; it is set in both branches because a
        // recycled row may carry the other state.
        if (position == mData.size()-1) {
            viewHolder.txtDash.setVisibility(View.GONE);
        } else {
            viewHolder.txtDash.setVisibility(View.VISIBLE);
        }
        viewHolder.txtPhase.setText(mData.get(position).getGroupName());
        // The holder's MyListView is hidden on every bind; the child rows go into lineList
        // instead.
        viewHolder.list.setVisibility(View.GONE);
        List<FamilyDetail.GroupDatasBean> groupDatasBeans = mData.get(position).getGroupDatas();
        // A recycled row still holds the previous group's child views, so they are removed before
        // this group's views are added.
        viewHolder.lineList.removeAllViews();
        for (int i = 0; i < groupDatasBeans.size(); i++) {
            View view = mInfalter.inflate(R.layout.family_product_order_item, viewHolder.lineList, false);
            TextView txtName = (TextView) view.findViewById(R.id.txt_name);
            TextView txtType = (TextView) view.findViewById(R.id.txt_type);
            TextView txtShop = (TextView) view.findViewById(R.id.txt_shop);
            txtShop.setText(groupDatasBeans.get(i).getName());
            txtType.setText(groupDatasBeans.get(i).getCount());
            txtName.setText(groupDatasBeans.get(i).getProductName());
            viewHolder.lineList.addView(view);
        }
        return convertView;
    }

    /**
     * Caches the views found when the row was inflated, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView txtPhase, txtDash;
        MyListView list;
        LinearLayout lineList;
        FamilyProductAdapter familyProductAdapter;
    }
}
