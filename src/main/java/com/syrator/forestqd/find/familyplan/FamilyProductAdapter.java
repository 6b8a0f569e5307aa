/*
 * Renders the group items of a package detail from the inherited mData list into rows with name,
 * type and shop text views. The row layout comes from the constructor's layoutId, or
 * family_product_item when layoutId is 0, and views are recycled through a ViewHolder kept in the
 * tag.
 */
package com.syrator.forestqd.find.familyplan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.FamilyDetail;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.LogUtils;

public class FamilyProductAdapter extends AbsBaseAdapter<FamilyDetail.GroupDatasBean>{
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * 0 means the default layout; the one-argument constructor leaves it at 0.
     */
    int layoutId = 0;
    public FamilyProductAdapter(Context context) {
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);
    }

    public FamilyProductAdapter(Context context,int layoutId) {
        mContext = context;
        this.layoutId = layoutId;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            if (layoutId!=0){
                convertView = mInfalter.inflate(layoutId,parent,false);
            }
            else
                convertView = mInfalter.inflate(R.layout.family_product_item,parent,false);
            viewHolder.txtName = (TextView)convertView.findViewById(R.id.txt_name);
            viewHolder.txtType = (TextView)convertView.findViewById(R.id.txt_type);
            viewHolder.txtShop = (TextView)convertView.findViewById(R.id.txt_shop);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        LogUtils.i("hhj",mData.get(position).getName()+"  bb");
        // Fields cross over: getName goes to txtShop, getCount to txtType and getProductName to
        // txtName. All three are rebound on every call because row views are recycled.
        viewHolder.txtShop.setText(mData.get(position).getName());
        viewHolder.txtType.setText(mData.get(position).getCount());
        viewHolder.txtName.setText(mData.get(position).getProductName());
        return convertView;
    }

    class ViewHolder{
        TextView txtName;
        TextView txtType;
        TextView txtShop;
    }
}
