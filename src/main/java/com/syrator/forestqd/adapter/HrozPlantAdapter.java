/*
 * Feeds a horizontal strip of plant cells from a list of PlantBean, reusing horizontal_item cells
 * through a ViewHolder on each view's tag. Each cell is sized to a third of the usable screen
 * width and shows sales, follow count, title, origin province and the plant image. Unlike the mall
 * strip, the focus block holding the sales and follow counts stays visible.
 */
package com.syrator.forestqd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.PlantBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HrozPlantAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The list is non-null until setmListBeans passes null, and getCount turns that case into 0
     * rows.
     */
    List<PlantBean> mListBeans = new ArrayList<>();
    int layout;

    public HrozPlantAdapter(Context context, int layout) {

        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    public HrozPlantAdapter(Context context, int layout, int num) {
        this.mContext = context;
        this.layout = layout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {

        return mListBeans == null ? 0 : mListBeans.size();


    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // New cells are inflated without attaching (false) so the strip adds them itself. The
        // parent still supplies the layout params that the cast below relies on.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.horizontal_item, parent, false);
            viewHolder.imgBg = (ImageView) convertView.findViewById(R.id.imag_background);
            viewHolder.txtSaleNum = (TextView) convertView.findViewById(R.id.buy_num);
            viewHolder.txtLike = (TextView) convertView.findViewById(R.id.favorit_num);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.txtArea = (TextView) convertView.findViewById(R.id.txt_area);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //这块需要根据适配器的使用场合动态设置itemView的大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.getLayoutParams();
        // For example, a 1440 px screen with dp2px(44) = 176 gives (1440 - 176) / 3 = 421 px per
        // cell. Three cells then take 1263 px, one pixel short of the remaining width after
        // truncation.
        int tabWidth = (Helper.getDisplayWidth() - Helper.dp2px(44)) / 3;
        params.width = tabWidth;
        convertView.setLayoutParams(params);
        // All four text fields are rewritten on every call, so a recycled cell never keeps text
        // from its earlier item.
        viewHolder.txtSaleNum.setText(mListBeans.get(position).getSales());
        viewHolder.txtLike.setText(mListBeans.get(position).getFollow());
        viewHolder.txtName.setText(mListBeans.get(position).getTitle());
        viewHolder.txtArea.setText(mListBeans.get(position).getOrginProvince());

        ImageLoader.getInstance().displayImage(mListBeans.get(position).getImg(), viewHolder.imgBg, ImageLoaderUtils.getOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView imgBg;
        TextView txtName;
        TextView txtLike;
        TextView txtArea;
        TextView txtSaleNum;

    }

    public List<PlantBean> getmListBeans() {
        return mListBeans;
    }

    /**
     * Only the reference changes, so notifyDataSetChanged is needed before the strip shows the new
     * items.
     */
    public void setmListBeans(List<PlantBean> mListBeans) {
        this.mListBeans = mListBeans;
    }
}
