/*
 * Builds the plant page. It has a list with a fixed adapter, a ViewPager with a CircleIndicator
 * whose pages come from GuideFragmentPagerAdapter, and an ad carousel filled from the network.
 * onCreateView sets up the views and then queues a Volley request for the ads. On msgState 1,
 * AdvertisementListener rebuilds listAd and starts MyAdGallery with it and LocalAd. Tapping a
 * slide opens WebViewActivity with that ad's refUrl. Request errors go to MyErrorListener, which
 * shows them as a toast.
 */
package com.syrator.forest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forest.crowdfund.GuideFragmentPagerAdapter;
import com.syrator.forest.index.AdBean;
import com.syrator.forest.index.bean.AdvertisementItemBean;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.testclass.AdapterOpen;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;
import com.syrator.forest.widgit.CircleIndicator;
import com.syrator.forest.widgit.MyAdGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlantFragment extends Fragment implements View.OnClickListener {

    private LinearLayout ovalLayout;
    private MyAdGallery myAdGallery;

    private Context mContext;

    ListView mListView;
    /**
     * Filled only by initLocalAd and passed to the gallery together with the server list.
     */
    private List<AdBean> LocalAd = new ArrayList<AdBean>();
    /**
     * Cleared and rebuilt on each successful ad response. A carousel tap index is looked up in
     * this list.
     */
    private List<AdBean> listAd = new ArrayList<AdBean>();
    /**
     * A scratch field that initLocalAd reuses for each entry it adds.
     */
    AdBean adBean;
    /**
     * Passed to MyAdGallery.start as the galleryTime argument.
     */
    private static final int galleryTime = 5000;
    int totalPage = 2;

    public static PlantFragment newInstance() {
        PlantFragment fragment = new PlantFragment();
        return fragment;
    }

    public PlantFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_plant, container, false);
        initView(contentView);
        // The request is sent after initView, because its listener uses myAdGallery and
        // ovalLayout.
        initADSData();
        return contentView;
    }

    private void initView(View contentView) {

        mListView = (ListView) contentView.findViewById(R.id.list_plant);
        myAdGallery = (MyAdGallery) contentView.findViewById(R.id.gallery_ads);
        ovalLayout = (LinearLayout) contentView.findViewById(R.id.ovalLayout);


        ViewPager viewpager = (ViewPager) contentView.findViewById(R.id.viewpager);
        CircleIndicator indicator = (CircleIndicator) contentView.findViewById(R.id.indicator);

        // Uses the child fragment manager because the pager's pages are fragments nested inside
        // this fragment.
        GuideFragmentPagerAdapter pagerAdapter = new GuideFragmentPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewpager);

        mListView.setAdapter(new AdapterOpen(getActivity(), R.layout.forest_popular));
        Helper.setListViewHeightBasedOnChildren(mListView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Appends four fixed entries with ids 1 to 4. It does not clear the list first, so a second
     * call would add duplicates.
     */
    private void initLocalAd() {

        adBean = new AdBean(1, "多重保障 保驾护航", "2130903109", "http://style.example/app/banner_1.html");
        LocalAd.add(adBean);
        adBean = new AdBean(2, "多重保障 保驾护航", "2130903109", "http://style.example/app/banner_2.html");
        LocalAd.add(adBean);
        adBean = new AdBean(3, "多重保障 保驾护航", "2130903109", "http://style.example/app/banner_3.html");
        LocalAd.add(adBean);
        adBean = new AdBean(4, "投资有礼", "2130903109", "http://style.example/app/banner_4.html");
        LocalAd.add(adBean);
        System.gc();
    }

    /**
     * 解析广告轮播信息
     */
    class AdvertisementListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());

            // Any msgState other than 1 shows msgContent, leaving listAd and the carousel
            // unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ReturnValueBean<AdvertisementItemBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<AdvertisementItemBean>>() {
                    });

            // Clearing first stops repeated responses from piling up entries.
            listAd.clear();

            for (int i = 0; i<mReturnValue.getReturnValue().size(); i++){
                AdvertisementItemBean advertisementItemBean = mReturnValue.getReturnValue().get(i);
                // Ids are 1-based: the server item at index 0 becomes the AdBean with id 1, index
                // 1 becomes id 2, and so on.
                AdBean adBean = new AdBean(i+1, advertisementItemBean.getType(), advertisementItemBean.getPic(),advertisementItemBean.getAddress());
                listAd.add(adBean);
            }


            // The server list and LocalAd are both passed in, along with the dot container and the
            // two dot icons.
            myAdGallery.start(getActivity(), listAd, LocalAd, galleryTime, ovalLayout, R.mipmap.icon_switch_bar, R.mipmap.icon_switch_bar_nor);

            /**
             * 设置广告轮播点击事件
             */

            myAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
                @Override
                public void onItemClick(int curIndex) {
                    // curIndex is used directly as an index into listAd, so it must fall within
                    // the server list's range.
                    if (listAd.size() != 0) {
                        AdBean adBean = listAd.get(curIndex);
                        Intent i = new Intent();
                        i.setClass(getActivity(), WebViewActivity.class);
                        // An ad with a null or empty refUrl builds the intent but never starts it,
                        // so the tap does nothing.
                        if (null != adBean.getRefUrl() && !adBean.getRefUrl().equals("")) {
                            i.putExtra("url", adBean.getRefUrl());
                            startActivity(i);
                        }

                    }

                }

            });
        }
    }

    /**
     * 获取广告轮播的数据
     */
    private void initADSData() {

        // type=1 selects the ad set. The URL is trimmed and passed through StringUtil.preUrl
        // before the request is built.
        String url = API.ADVERTISEMENT + "?type=1";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null,
                new AdvertisementListener(), new MyErrorListener());
        // Tags the request with this fragment, so the queue can cancel it by that tag.
        jsObjRequest.setTag(this);
        Log.i("hh",url);
        // Initial timeout is Volley's default, one retry, backoff multiplier 1.0, so the retry
        // uses the same timeout.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                1, 1.0F));
        // The queue comes from the application instance rather than the activity.
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsObjRequest);

    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Shows the Volley error text, and the carousel stays as it was.
            ToastUtil.showMessage(error.toString());

        }
    }

}
