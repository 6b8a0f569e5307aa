/*
 * Shows the gift-exchange screen: a pull-to-refresh list of exchangeable goods with an
 * advertisement gallery as its header. Pulling down reloads page one and replaces the adapter's
 * list, while pulling up asks for the next page and appends to it. Both paths go through getData
 * and CampaginListListener, which share the pageNo and isRefresh fields to choose between
 * replacing and appending. The banner is loaded once on creation by getADSData, and tapping a
 * banner or a list row opens a detail screen.
 */
package com.syrator.forestqd.index.platformact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.ForestManDetailActivity;
import com.syrator.forestqd.index.bean.AdvertisementItemBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyAdGallery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExchangeGiftActivity extends AppCompatActivity implements View.OnClickListener{
    Context mContext;
    ImageView imgBack;
    TextView txtTitle,txtRight;
    private PullToRefreshListView pullToRefreshListView;
    View view;
    private LinearLayout ovalLayout;
    private MyAdGallery myAdGallery;
    /**
     * Handed to myAdGallery.start together with the ad lists.
     */
    private static final int galleryTime = 5000;
    /**
     * Passed to the gallery alongside listAd; nothing in this screen adds to it, so it stays
     * empty.
     */
    private List<AdBean> LocalAd = new ArrayList<AdBean>();
    private List<AdBean> listAd = new ArrayList<AdBean>();
    ExchangeAdapter exchangeAdapter;
    /**
     * 1-based page of the latest request; pull-down resets it to 1 and pull-up raises it.
     */
    int pageNo=1;
    final int pageSize=10;
    /**
     * Tells the reply handlers whether the request came from pull-down (replace the list) or
     * pull-up (append, and roll pageNo back on failure). The handlers read it only when the reply
     * arrives, so a new pull started before then changes how the earlier reply is treated.
     */
    boolean isRefresh=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gift);
        mContext=this;
        initView();
        getADSData();
        // 第一次展示刷新动画效果 //自动刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.setRefreshing();  //自动刷新
            }
        },500);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            default:
                break;
        }
    }
    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        txtTitle = (TextView) findViewById(R.id.search);
        txtRight = (TextView) findViewById(R.id.txt_rule);
        txtRight.setVisibility(View.GONE);
        txtTitle.setText("礼包兑换");
        imgBack.setOnClickListener(this);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Lets the user keep scrolling the list while a refresh is still running.
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);

        view= LayoutInflater.from(this).inflate(R.layout.ads_bar, null);
        myAdGallery = (MyAdGallery) view.findViewById(R.id.gallery_ads);
        myAdGallery .ratio= 0.7226667F;
        ovalLayout = (LinearLayout) view.findViewById(R.id.ovalLayout);
        ovalLayout.setVisibility(View.GONE);
        // The ad bar becomes a list header, which shifts item positions in the click handler
        // below.
        pullToRefreshListView.getRefreshableView().addHeaderView(view);

        TextView tv=new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        // Shown only while the adapter reports zero rows, which includes the time before the first
        // reply sets a list.
        pullToRefreshListView.setEmptyView(tv);
        exchangeAdapter=new ExchangeAdapter(mContext);
        pullToRefreshListView.setAdapter(exchangeAdapter);

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // pageNo is raised before the request. An empty or failed reply lowers it again, so
                // the next pull up asks for the same page.
                pageNo++;
                getData();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(mContext, ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                // Click positions count header rows; the code treats the first two positions as
                // headers, so position 2 maps to list index 0 and position 5 to index 3.
                bundle.putString("ID", exchangeAdapter.getmListBeans().get(position - 2).getProductId());
                bundle.putString("saletype","4");//属于礼包兑换
                bundle.putString("strExchangeGoodBean", JSON.toJSONString(exchangeAdapter.getmListBeans().get(position-2)));
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });

    }
    void getData(){
        // With pageNo 3 the query becomes ?pageNo=3&pageSize=10, so pages are fixed blocks of ten
        // goods.
        String url = API.ECHANGE_GOOD_LIST.trim()+"?pageNo="+pageNo+"&pageSize="+pageSize;
        CustomRequest request = new CustomRequest(StringUtil.preUrl(url),
                null,
                new CampaginListListener(),
                new MyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The parent listener shows the error as a toast first; then the spinner
                        // is stopped, and only a pull-up request has its page increment taken
                        // back.
                        super.onErrorResponse(error);
                        pullToRefreshListView.onRefreshComplete();
                        if (!isRefresh) {
                            pageNo--;
                        }
                    }
                });
        // Tagging with the activity lets its requests be cancelled from the shared Volley queue by
        // this tag.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    private void getADSData() {
        String url = API.ADVERTISEMENT+"?type=10";
        // A failed ad request only shows a toast; the header stays without ads and the goods list
        // is unaffected.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new AdvertisementListener(),new MyErrorListener());
        request.setTag(this);
        Log.i("hh",url);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
    class AdvertisementListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            // A msgState other than 1 means the server refused the request; its msgContent is
            // shown and the gallery is left as it was.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<AdvertisementItemBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<AdvertisementItemBean>>() {
                });
                // Cleared before refilling, so a repeated reply does not duplicate banners.
                listAd.clear();
                for(int i=0;i<mReturnValue.getReturnValue().size();i++){
                    AdvertisementItemBean advertisementItemBean=mReturnValue.getReturnValue().get(i);
                    // AdBean numbering follows the reply order and starts at 1, so the third
                    // advertisement gets 3.
                    AdBean ad= new AdBean(i+1,advertisementItemBean.getType(),advertisementItemBean.getPic(),advertisementItemBean.getAddress()
                            ,advertisementItemBean.getIscustom(),advertisementItemBean.getID());
                    listAd.add(ad);
                }

                // The gallery is started only when at least one ad arrived; listAd itself is never
                // null here because it is created with the activity.
                if (listAd != null && listAd.size() != 0) {
                    myAdGallery.start(ExchangeGiftActivity.this, listAd, LocalAd, galleryTime, ovalLayout, R.mipmap.icon_big, R.mipmap.icon_small);
                    myAdGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

                        @Override
                        public void onItemClick(int curIndex) {
                            if (listAd.size() == 0) {
                                return;
                            }
                            AdBean ad = listAd.get(curIndex);
                            Intent i=new Intent();
                            i.setClass(ExchangeGiftActivity.this, ForestManDetailActivity.class);
                            String url=null;
                            // Only ads with iscustom "0" build a page URL from ADVERTISEMENT_H5
                            // and the ad ID; for any other value url stays null and the tap does
                            // nothing.
                            if(ad.getIscustom().equals("0")){
                                url=API.ADVERTISEMENT_H5+ad.getID();
                            }
                            Log.i("hh",""+url);
                            if(null!=url&&!url.equals("")){
                                i.putExtra("url", url);
                                i.putExtra("ID",ad.getID());
                                i.putExtra("connectProductType",ad.getTitle());
                                mContext.startActivity(i);
                            }
                        }
                    });
                }
            }
        }
    }
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }
    class CampaginListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh"+toString(),response.toString());
            // The spinner is stopped before the reply is examined, so it ends on success and on a
            // server-side refusal alike.
            pullToRefreshListView.onRefreshComplete();
            if (response.optInt("msgState") != 1) {
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ExchangeGoodBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<ExchangeGoodBean>>() {
                });
                // Pull-down swaps in the returned list. Pull-up adds to the list the adapter
                // already holds, because getmListBeans returns the adapter's own field.
                if (isRefresh) {
                    exchangeAdapter.setmListBeans(mReturnValue.getReturnValue());
                } else {
                    // An empty page on pull-up means there are no further goods: the user is told
                    // so, and the loop below adds nothing.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;//撤消对页面的自加
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        exchangeAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                }
                // One notify covers both the replace and the append path, so the list redraws with
                // the new rows.
                exchangeAdapter.notifyDataSetChanged();
            }
        }
    }
}
