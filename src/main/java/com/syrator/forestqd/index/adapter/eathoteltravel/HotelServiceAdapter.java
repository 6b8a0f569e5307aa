/*
 * Lays out a hotel's service list two per ListView row, each service shown as an icon and a name.
 * getCount turns the item count into a row count, rounded up. getView maps row p to services 2p
 * and 2p+1 and hides the right half when the list ends on an odd item. The list is set through
 * setmListBean, and a null list gives no rows.
 */
package com.syrator.forestqd.index.adapter.eathoteltravel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.HotelDetailBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HotelServiceAdapter extends BaseAdapter {

    int layout;
    private LayoutInflater mInfalter;
    private Context mContext;
    /**
     * getView reads this list in pairs; null means no rows.
     */
    List<HotelDetailBean.ServiceListBean> mListBean;

    /**
     * Leaves layout at 0; getView inflates service_tool_item in every case.
     */
    public HotelServiceAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInfalter = LayoutInflater.from(mContext);
    }


    public HotelServiceAdapter(Context mContext, int resLayout, int i) {
        this.mContext = mContext;
        this.layout = resLayout;
        this.mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count is size / 2 rounded up: 5 services give 5 / 2 = 2, plus 1 for the
        // remainder, so 3 rows.
        int getNum = 0;

        if (mListBean == null) {
            getNum = 0;
        } else {
            getNum = mListBean.size() / 2;
            if (mListBean.size() % 2 != 0) {
                getNum = getNum + 1;
            }
        }
        return getNum;
    }

    @Override
    public Object getItem(int position) {
        return mListBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<HotelDetailBean.ServiceListBean> getmListBean() {
        return mListBean;
    }

    public void setmListBean(List<HotelDetailBean.ServiceListBean> mListBean) {
        this.mListBean = mListBean;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInfalter.inflate(R.layout.service_tool_item, parent, false);
            viewHolder.imgIcon1 = (ImageView) convertView.findViewById(R.id.img_icon1);
            viewHolder.imgIcon2 = (ImageView) convertView.findViewById(R.id.img_icon2);

            viewHolder.txtName1 = (TextView) convertView.findViewById(R.id.txt_tool_name1);
            viewHolder.txtName2 = (TextView) convertView.findViewById(R.id.txt_tool_name2);
            viewHolder.line2 = (LinearLayout) convertView.findViewById(R.id.line_2);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Row position p starts at service index p * 2; for p = 2 that is index 4.
        ImageLoader.getInstance().displayImage(mListBean.get(position*2).getServiceImg(), viewHolder.imgIcon1, ImageLoaderUtils.getOptions());
        viewHolder.txtName1.setText(mListBean.get(position*2).getServiceName());
        // Only a row with a second service shows the right half: with 5 services, row 2 checks 5 <
        // 5, which is false, so line_2 is hidden.
        if (position*2+1 < mListBean.size()){
            // A recycled row may have had its right half hidden for an odd last row.
            viewHolder.line2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mListBean.get(position*2 + 1).getServiceImg(),viewHolder.imgIcon2,ImageLoaderUtils.getOptions());
            viewHolder.txtName2.setText(mListBean.get(position*2+1).getServiceName());
        }else {
            // Hiding the whole right container keeps a recycled row's stale icon and name out of
            // view.
            viewHolder.line2.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imgIcon1, imgIcon2;
        LinearLayout line2;
        TextView txtName1,txtName2;

    }

}
