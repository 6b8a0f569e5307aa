/*
 * Feeds a looping ViewPager of travel campaigns and is also that pager's page-change listener,
 * driving a current/total counter. setmList pads the list with the last entry in front and the
 * first at the end. onPageSelected swaps a duplicate page for its real one without animation, then
 * updates txtCurrent and txtTotal. getView fills index_travel_item with the title, price,
 * abbreviation and poster. A tap on the poster opens CampaignDetailActivity2 with the train id.
 * The two text views and the pager come in through setters, and each is skipped while null.
 */
package com.syrator.forestqd.index.adapter.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.widgit.myviewpager.adapter.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexTravelAdapter extends RecyclingPagerAdapter implements ViewPager.OnPageChangeListener {
    private Context mContext;

    private List<IndexBean.ZiyingtrainBean> mList;

    private String baseUrl;

    private TextView txtCurrent;

    private TextView txtTotal;

    public List<IndexBean.ZiyingtrainBean> getmList() {
        return mList;
    }

    private int man = 0;

    public TextView getTxtCurrent() {
        return txtCurrent;
    }

    public void setTxtCurrent(TextView txtCurrent) {
        this.txtCurrent = txtCurrent;
    }

    public TextView getTxtTotal() {
        return txtTotal;
    }

    public void setTxtTotal(TextView txtTotal) {
        this.txtTotal = txtTotal;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setmViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    private ViewPager mViewPager;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * The caller's list itself grows, since mList shares its reference. For example, [A, B, C]
     * becomes [C, A, B, C, A], because after the insert at index 0, list.get(1) is A. Lists with
     * fewer than two entries stay as they are.
     */
    public void setmList(List<IndexBean.ZiyingtrainBean> list) {
        mList = list;
        if (list != null && list.size() > 1) {
            mList.add(0, list.get(list.size() - 1));
            mList.add(list.get(1));
        }
        notifyDataSetChanged();
    }

    public IndexTravelAdapter(Context context, int man) {
        mContext = context;
        this.man = man;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.index_travel_item, container, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
        TextView txtSummary = (TextView) convertView.findViewById(R.id.txt_sub);

        // All four views are found again and rewritten on each call, so a recycled convertView
        // shows nothing from its previous page.
        txtName.setText(mList.get(position).getTitle());
        txtPrice.setText(Helper.getPriceFormat(mList.get(position).getPrice()));
        txtSummary.setText(mList.get(position).getAbbreviation());

        ImageLoader.getInstance().displayImage(mList.get(position).getPoster(), img, ImageLoaderUtils.getOptions());

        // The listener is replaced on every call, so a tap opens the campaign at this page's
        // current position.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, CampaignDetailActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID",  mList.get(position).getTrainId());
                mIntent.putExtras(bundle);
                mContext.startActivity(mIntent);
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }


    class ViewHolder {
        ImageView img;


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.i("hhs", position + "   " + mList.size());
        if (mList.size() > 1 && mViewPager != null) {
            // With [C, A, B, C, A], index 0 jumps to 3, the real C, and index 4 jumps to 1, the
            // real A. position is reassigned so the counter shows the real page.
            if (position < 1) {
                position = mList.size() - 2;
                mViewPager.setCurrentItem(position, false);
            } else if (position > mList.size() - 2) {
                position = 1;
                mViewPager.setCurrentItem(position, false);
            }

        }
        // Index 1 is the first real page, so position works as a 1-based page number. With [C, A,
        // B, C, A], B at index 2 shows "2", and txtTotal shows "/3": the list size less the two
        // padding entries.
        if (txtCurrent != null) {
            txtCurrent.setText(position + "");
        }
        if (txtTotal != null) {
            txtTotal.setText("/" + (mList.size() - 2));
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
