/*
 * Builds the plant tab: a list filled by AdapterOpen, a ViewPager of guide pages linked to a
 * CircleIndicator, and an advertisement gallery filled from the server. onCreateView inflates the
 * layout, wires the views in initView, then initADSData requests the type=1 ad list.
 * AdvertisementListener turns each returned item into an AdBean in listAd and starts MyAdGallery
 * with listAd and LocalAd; a tap on a gallery item opens WebViewActivity with that item's URL.
 */
package com.syrator.forestqd;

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
import com.syrator.forestqd.crowdfund.GuideFragmentPagerAdapter;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.bean.AdvertisementItemBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.testclass.AdapterOpen;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.CircleIndicator;
import com.syrator.forestqd.widgit.MyAdGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlantFragment extends Fragment implements View.OnClickListener{

	int totalPage = 2;
	/**
	 * 5 * 1000 = 5000, passed to MyAdGallery.start as its time argument.
	 */
	private static final int galleryTime = 5 * 1000;
	private MyAdGallery myAdGallery; // 轮播gallery
	private LinearLayout ovalLayout; //圆点指示器
	private Context mContext;
	/**
	 * Filled only by initLocalAd, and passed to the gallery alongside the network list.
	 */
	private List<AdBean> LocalAd = new ArrayList<>();// 本地广告列表
	/**
	 * Rebuilt on each successful response; the gallery click handler indexes into it by position.
	 */
	private List<AdBean> listAd = new ArrayList<>(); //网络广告列表
	AdBean adBean;
	ListView mListView;

	public static PlantFragment newInstance() {

		PlantFragment fragment = new PlantFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contentView = inflater.inflate(R.layout.fragment_plant, container, false);
		initView(contentView);
		initADSData();
		return contentView;
	}

	private void initView(View contentView){
		mListView = (ListView)contentView.findViewById(R.id.list_plant);
		myAdGallery = (MyAdGallery)contentView.findViewById(R.id.gallery_ads);
		ovalLayout = (LinearLayout) contentView.findViewById(R.id.ovalLayout);
		ViewPager viewpager = (ViewPager) contentView.findViewById(R.id.viewpager);
		CircleIndicator indicator = (CircleIndicator) contentView.findViewById(R.id.indicator);

		// The child fragment manager is used because the guide pages are fragments nested inside
		// this fragment.
		GuideFragmentPagerAdapter pagerAdapter = new GuideFragmentPagerAdapter(getChildFragmentManager());
		viewpager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewpager);

		mListView.setAdapter(new AdapterOpen(getActivity(),R.layout.forest_popular));

		// Runs after setAdapter so the helper measures the adapter's rows when sizing the list.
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


		}
	}

	/**
	 * Adds four fixed entries with ids 1 to 4 that share the same third argument and differ in
	 * title and banner link.
	 */
	private void initLocalAd() {
		adBean = new AdBean(1,"多重保障 保驾护航","2130903353","http://ads.example/app/banner_1.html");
		LocalAd.add(adBean);
		adBean = new AdBean(2,"多重保障 保驾护航","2130903353","http://ads.example/app/banner_2.html");
		LocalAd.add(adBean);
		adBean = new AdBean(3,"多重保障 保驾护航","2130903353","http://ads.example/app/banner_3.html");
		LocalAd.add(adBean);
		adBean = new AdBean(4,"投资有礼","2130903353","http://ads.example/app/banner_4.html");
		LocalAd.add(adBean);

		System.gc();
	}

	private void initADSData(){

		String url = API.ADVERTISEMENT+"?type=1";

		// With a null request body, Volley's JsonObjectRequest sends a GET, so the type=1 filter
		// travels only in the query string.
		JsonObjectRequest jr = new JsonObjectRequest(StringUtil.preUrl(url.trim()),null,new AdvertisementListener(), new MyErrorListener());
		jr.setTag(this);
		Log.i("hh", url);
		// Volley arguments: Volley's default initial timeout, at most 1 retry, backoff multiplier 1.
		jr.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1));
		VolleyUtil.getQueue(AppApplication.getInstance()).add(jr);
	}

	class MyErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			ToastUtil.showMessage(error.toString());
		}
	}

	class AdvertisementListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			Log.i("hh",response.toString());
			// A msgState other than 1 shows msgContent and leaves the gallery unstarted.
			if(response.optInt("msgState")!=1){
				ToastUtil.showMessage(response.optString("msgContent"));
			}else{
				ReturnValueBean<AdvertisementItemBean> mReturnValue = null;
				// The anonymous TypeReference keeps the generic type, so fastjson builds
				// AdvertisementItemBean elements rather than plain maps.
				mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<AdvertisementItemBean>>() {});

				// Cleared first so a repeated response replaces the list instead of appending to
				// it.
				listAd.clear();
				for(int i =0 ; i< mReturnValue.getReturnValue().size() ; i++){
					AdvertisementItemBean bean = mReturnValue.getReturnValue().get(i);
					// Ids are 1-based positions, so the third returned item gets id 3; the item's
					// type, picture and address fill the other fields.
					AdBean adBean = new AdBean(i+1, bean.getType() ,bean.getPic(),bean.getAddress());
					listAd.add(adBean);
				}
				myAdGallery.start(getActivity(), listAd,LocalAd, galleryTime, ovalLayout,
						R.mipmap.icon_switch_bar, R.mipmap.icon_switch_bar_nor);
				myAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

					@Override
					public void onItemClick(int curIndex) {
						// With no network ads there is nothing to open, and the return also avoids
						// indexing into an empty list.
						if(listAd.size()==0){
							return;
						}
						AdBean adBean = listAd.get(curIndex);
						Intent i=new Intent();
						i.setClass(getActivity(), WebViewActivity.class);
						// A null or empty link makes the tap do nothing.
						if((adBean.getRefUrl()!=null)&&(!adBean.getRefUrl().equals(""))){
							i.putExtra("url", adBean.getRefUrl());
							startActivity(i);
						}
					}
				});
			}
		}
	}
}
