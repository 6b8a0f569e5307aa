/*
 * Feeds a looping ViewPager of people portraits and also acts as that pager's page-change
 * listener. setmList pads the list with duplicates at both ends, so the pager can swipe past
 * either edge. onPageSelected then jumps from a duplicate to the matching real page and writes
 * that person's name into txtName. getView fills each page with a portrait and a tap handler that
 * opens ForestManDetailActivity. The wrap only happens once the pager has been supplied through
 * setmViewPager.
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
import com.syrator.forestqd.index.ForestManDetailActivity;
import com.syrator.forestqd.index.bean.IndexBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.widgit.myviewpager.adapter.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IndexPeopleAdapter extends RecyclingPagerAdapter implements ViewPager.OnPageChangeListener {
    private Context mContext;

    private List<IndexBean.ArtisanBean> mList;

    TextView txtName;

    private String baseUrl;

    /**
     * man goes to the detail screen as the "type" extra, converted to a string.
     */
    private int man = 0;


    public List<IndexBean.ArtisanBean> getmList() {
        return mList;
    }

    public TextView getTxtName() {
        return txtName;
    }

    public void setTxtName(TextView txtName) {
        this.txtName = txtName;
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
     * The caller's own list is extended, since mList shares its reference. For example, [A, B, C]
     * gets C inserted at index 0; list.get(1) is then A, which is appended, giving [C, A, B, C,
     * A]. Lists with zero or one entry are left unpadded.
     */
    public void setmList(List<IndexBean.ArtisanBean> list) {
        mList = list;
        if (list != null && list.size() > 1) {
            mList.add(0, list.get(list.size() - 1));
            mList.add(list.get(1));
        }
        notifyDataSetChanged();
    }

    public IndexPeopleAdapter(Context context, int man) {
        mContext = context;
        this.man = man;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_index_item, container, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img_bg);

        // The listener is replaced on every call, so a recycled page view opens the person now at
        // this position.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                Bundle b = new Bundle();
                i.setClass(mContext, ForestManDetailActivity.class);
                String url;
                // An iscustom value of "0" builds the URL from baseUrl plus the person's ID. Any
                // other value uses the entry's own address.
                if (mList.get(position).getIscustom().equals("0")) {
                    url = baseUrl + mList.get(position).getID();
                } else {
                    url = mList.get(position).getAddress();

                }

                LogUtils.i("hh", url + "    " + position);
                // With an empty or null URL the tap does nothing. Otherwise the ID, type, name,
                // title and image go along as extras.
                if (url != null && !url.equals("")) {
                    i.putExtra("url", url);
                    i.putExtra("ID", mList.get(position).getID());
                    i.putExtra("type", man + "");
                    i.putExtra("name", mList.get(position).getCharacterName());
                    i.putExtra("dis", mList.get(position).getTitle());
                    i.putExtra("title", "森林人物");
                    i.putExtra("imgUrl", mList.get(position).getImg());
                    mContext.startActivity(i);
                }


            }
        });

        ImageLoader.getInstance().displayImage(mList.get(position).getImg(), img, ImageLoaderUtils.getOptions());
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
        // With [C, A, B, C, A], landing on index 0 jumps without animation to index 3, the real C.
        // Landing on index 4 jumps to index 1, the real A. position is reassigned as well, so the
        // name shown belongs to the real page.
        if (mList.size() > 1 && mViewPager != null) {
            if (position < 1) {
                position = mList.size() - 2;
                mViewPager.setCurrentItem(position, false);
            } else if (position > mList.size() - 2) {
                position = 1;
                mViewPager.setCurrentItem(position, false);
            }

        }
        if (txtName != null) {
            txtName.setText(mList.get(position).getCharacterName());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
