/*
 * Shows a detail page in a WebView loaded from the url extra, with a list of related products
 * fetched from the server below it. onCreate reads the extras and picks the header title. initView
 * then configures the views and starts the page load, and getAllSee requests products from an
 * endpoint chosen by type. The share icon forwards url, imgUrl, name and dis to ShareActivity.
 * Requests are tagged with the activity and cancelled in onDestroy.
 */
package com.syrator.forestqd.index;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.AllSeeAdapter;
import com.syrator.forestqd.index.adapter.AllSeeRecAdapter;
import com.syrator.forestqd.index.bean.BestSellerBean;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyGridView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ForestManDetailActivity extends AppCompatActivity implements View.OnClickListener {

    WebView web;
    String url;
    String imgUrl;
    TextView txtTitle;
    ImageView imgShare;
    ImageView imgBack;
    /**
     * Sent as artisanId, themetourId or advertisementId, depending on type.
     */
    String ID;
    /**
     * "1" selects the person endpoint, any other non-null value the theme endpoint, and null the
     * advertisement endpoint (see getAllSee).
     */
    String type;
    String name;
    String dis;
    String title;
    String titleSrc;
    ImageView imgLike;
    String[] titles = {"", "产品", "景点", "住宿", "美食", "活动", "资讯", "专题", "认养"};
    String[] strActivity = {"", AppApplication.APP_PACK_NAME + ".sale.ProductDetailActivity",
            AppApplication.APP_PACK_NAME + ".travel.SpotDetailActivity",
            AppApplication.APP_PACK_NAME + ".hotel.HotelDetailActivity",
            AppApplication.APP_PACK_NAME + ".restaurant.RestaurantActivity",
            AppApplication.APP_PACK_NAME + ".find.campaign.NewCampaginActivity",
            AppApplication.APP_PACK_NAME + ".WebViewActivity",
            AppApplication.APP_PACK_NAME + ".index.ThemeActActivity",
            AppApplication.APP_PACK_NAME + ".index.plant.PlantDetailActivity"};
    RecyclerView recyclerView;
    AllSeeRecAdapter allSeeRecAdapter;
    MyGridView mGridView;
    AllSeeAdapter allSeeAdapter;
    TextView txtProductTitle;
    String producttitle;
    ArrayList<BestSellerBean> allSeeListBeans;
    String connectProductType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_man_detail);
        Intent i = getIntent();
        // Extras are required; launched without them, bunde is null and the getString calls throw.
        Bundle bunde = i.getExtras();
        ID = bunde.getString("ID");
        url = bunde.getString("url");
        type = bunde.getString("type");
        name = bunde.getString("name");
        imgUrl = bunde.getString("imgUrl");
        dis = bunde.getString("dis");
        titleSrc = bunde.getString("title");
        connectProductType = bunde.getString("connectProductType");
        // This block sets producttitle. Its title values are always replaced by the precedence
        // below.
        if (type != null) {
            if (type.equals("0")) {
                title = "森林推荐";
                producttitle = "--相关产品--";
            } else if (type.equals("1")) {
                title = "森林匠心";
                producttitle = "--相关产品--";
            } else if (type.equals("2")) {
                title = "当地人";
                producttitle = "--相关产品--";
            }
        } else if (connectProductType != null) {
            producttitle = "--相关产品--";
        }
        // Title precedence: the caller's title extra, else name, else 详情. ForestManActivity passes
        // 森林人物 as the title, so that wins over 森林匠心.
        if (!StringUtil.isEmpty(titleSrc)) {
            title = titleSrc;
        } else if (!StringUtil.isEmpty(name)) {
            title = name;
        } else {
            title = "详情";

        }
        initView();
        getAllSee();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.img_share);

        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgShare.setVisibility(View.VISIBLE);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtProductTitle = (TextView) findViewById(R.id.txt_product_title);
        txtTitle.setText(title);
        // Stays hidden until AllSeeListener receives a non-empty product list.
        txtProductTitle.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_sale);
        Helper.setRecyclerview(recyclerView, this);
        allSeeRecAdapter = new AllSeeRecAdapter(this);
        allSeeRecAdapter.setType(0);
        recyclerView.setAdapter(allSeeRecAdapter);

        web = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置不显示缩放按钮
        webSettings.setDisplayZoomControls(false);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        //5.0以上https页面允许加载http图片，不允许加载http脚本(5.0以下默认允许，5.0+默认禁止)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Either branch overrides the SINGLE_COLUMN set above. The final algorithm is
            // TEXT_AUTOSIZING from KitKat on and NORMAL below it.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书无效时不加载页面
                handler.cancel();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link loading inside this WebView rather than handing
                // it to another app.
                return false;
            }
        });
        Log.i("hh", url + "   url");
        web.loadUrl(url);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                Intent i = new Intent();
                i.putExtra("url", url);
                i.putExtra("imgUrl", imgUrl);
                i.putExtra("name", name);
                i.putExtra("dis", dis);
                i.setClass(this, ShareActivity.class);
                startActivity(i);

            default:
                break;
        }
    }

    /**
     * For example, type "1" and ID 12 give API.MAN_PRODUCT?artisanId=12. Type "0" or "2" use the
     * theme-tour endpoint, and no type uses the advertisement endpoint.
     */
    private void getAllSee() {
        String url = "";
        if (type != null) {
            if (type.equals("1")) {
                url = API.MAN_PRODUCT + "?artisanId=" + ID;
            } else {
                url = API.SPOT_THEME_PRODUCT + "?themetourId=" + ID;
            }


        } else {
            url = API.ADVERTISEMENT_PRODUCT + "?advertisementId=" + ID;
        }
        LogUtils.i("hh", url);
        CustomRequest req = new CustomRequest(Request.Method.GET, StringUtil.preUrl(url.trim()), null, new AllSeeListener(), new MyErrorListener());
        req.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(req);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending product request so its listener does not touch views of a destroyed
        // activity.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        super.onDestroy();
    }

    class AllSeeListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + String.valueOf(getClass()), response.toString());
            // When msgState is not 1, the message is shown and the product section is left as it
            // was.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                allSeeListBeans = (ArrayList<BestSellerBean>) JSON.parseArray(response.optString("returnValue"), BestSellerBean.class);

                // A null or empty list keeps the product title hidden; otherwise the adapter's
                // data is replaced and redrawn.
                if (allSeeListBeans != null && allSeeListBeans.size() != 0) {
                    txtProductTitle.setVisibility(View.VISIBLE);
                    allSeeRecAdapter.setmData(allSeeListBeans);
                    allSeeRecAdapter.notifyDataSetChanged();
                } else {
                    txtProductTitle.setVisibility(View.GONE);
                }

            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        public void onErrorResponse(VolleyError error) {
            // Network errors only show a toast; the web page and the product section are left
            // unchanged.
            ToastUtil.showMessage(error.toString());
        }
    }
}
