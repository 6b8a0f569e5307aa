/*
 * Shows one agency or cooperation deal. The intent's type decides which detail endpoint, share
 * page, follow category and id parameter name are used. getData posts the id and fills the title,
 * shop, date and an HTML body in the WebView from the parsed BusinessDetailBean. The follow icon
 * and apply button share onViewClicked: following goes through follow and FollowCallBack, while
 * checkFollow and CheckFollowCallBack read the saved state into the follow field.
 */
package com.syrator.forestqd.business;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 生意业务详情
 */
public class BusinessDetailActivity extends BaseActivity {

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.txt_shop)
    TextView txtShop;
    @Bind(R.id.txt_line)
    TextView txtLine;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.img_follow)
    ImageView imgFollow;
    @Bind(R.id.txt_buy_imd)
    TextView txtBuyImd;
    @Bind(R.id.line_bottom)
    LinearLayout lineBottom;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.activity_bsiness_detail)
    RelativeLayout activityBsinessDetail;
    /**
     * Record id from the intent's "ID" extra. It is sent as the detail parameter, as the follow
     * tableid, and appended to the share URL.
     */
    String ID;
    String type;
    String basUrl;
    BusinessDetailBean businessDetailBean;
    String shareUrl;
    /**
     * Category code sent as "type" in both follow requests: "8" for agency deals, "9" for
     * cooperation deals.
     */
    String followType;
    /**
     * Decides the next follow() status: 0 sends "1", 1 sends "0". It stays 1 until checkFollow
     * answers, so it is 1 when the user is logged out.
     */
    int follow = 1;
    MallUtils mallUtils = new MallUtils();
    String strID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsiness_detail);
        ButterKnife.bind(this);
        ID = getIntent().getStringExtra("ID");
        type = getIntent().getStringExtra("type");
        // Only the exact string "0" selects the agency endpoints. A missing type or any other
        // value, such as the "1" CooperateFragment sends, falls to cooperation. These fields must
        // be set before checkFollow and getData run.
        if (type != null && type.equals("0")) {//代理
            basUrl = API.AGENT_DETAIL;
            shareUrl = API.AGENT_H5;
            followType = "8";
            strID = "agentId";
        } else {//合作
            basUrl = API.COOPERATE_DETAIL;
            shareUrl = API.COOPERATE_H5;
            followType = "9";
            strID = "cooperationId";
        }
        initView();
        // The follow state is only queried when logged in; otherwise follow keeps its initial 1.
        if (AppApplication.isLogin) {
            checkFollow();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressView();
        getData();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        super.onClickRetry();
        showProgressView();
        getData();
    }

    private void initView() {
        mToolbarLayout.setTitle("合作标题");
        mToolbarLayout.setRightIcon(R.mipmap.share);
        // The share screen gets the share page URL with ID appended. Title, summary and image are
        // added only once a detail response has produced businessDetailBean.
        mToolbarLayout.mRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra("url", shareUrl + ID);
                if (businessDetailBean != null) {
                    i.putExtra("name", businessDetailBean.getTitle());
                    i.putExtra("dis", businessDetailBean.getSummary());
                    i.putExtra("imgUrl", businessDetailBean.getImg());
                }
                i.setClass(BusinessDetailActivity.this, ShareActivity.class);
                startActivity(i);
            }
        });
        /***** 前端设置与其交互的数据 ******/
        WebSettings webSettings = webView.getSettings();
        // 可以运行JS脚本
        webSettings.setJavaScriptEnabled(true);
        // JS可以打开新窗口（如window.open）
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // webview支持页面的缩放比例
        webSettings.setUseWideViewPort(true);
        // 设置WebView内容的布局计算算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        Helper.webViewHttps(webView, BusinessDetailActivity.this);
        // Replaces the SINGLE_COLUMN algorithm set above, so the final layout is text autosizing
        // from KitKat on and normal layout before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

    }

    /**
     * Queued on the application-wide Volley queue and tagged with the activity. Example: type "0"
     * and ID "12" post {agentId=12} to the agent detail URL, and the reply goes to ListListener
     * or, on network failure, to MyErrorListener.
     */
    private void getData() {
        HashMap<String, String> param = new HashMap<>();
        param.put(strID, ID);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(basUrl.trim()), param, new ListListener(), new MyErrorListener(), true);
        LogUtils.i("hh", basUrl);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class ListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            showContentView();
            LogUtils.i("hh", jsonObject.toString());
            // optInt yields 0 when msgState is missing, so anything but an explicit 1 shows the
            // server message and leaves the fields unchanged.
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // The bean fills the toolbar title, headline, date, shop name and the WebView. The
                // WebView's HTML comes from Helper.getHtmlData on the details text, loaded with an
                // empty base URL.
                businessDetailBean = JSON.parseObject(jsonObject.optString("returnValue"), BusinessDetailBean.class);
                mToolbarLayout.setTitle(businessDetailBean.getTitle());
                txtTitle.setText(businessDetailBean.getTitle());
                txtDate.setText(businessDetailBean.getCreatetime());
                txtShop.setText(businessDetailBean.getAbbreviation());
                webView.loadDataWithBaseURL("", Helper.getHtmlData(businessDetailBean.getDetails()), "text/html", "utf-8", "");
                // Clickability is reset on every successful reply. Only an isSubmitted of "1"
                // greys the button, shows the applied label and disables it.
                txtBuyImd.setClickable(true);
                if ("1".equals(businessDetailBean.getIsSubmitted())) {
                    txtBuyImd.setText("已申请");
                    txtBuyImd.setBackgroundColor(getResources().getColor(R.color.divider_line));
                    txtBuyImd.setClickable(false);
                }


            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            showErrorView();
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    @OnClick({R.id.img_follow, R.id.txt_buy_imd})
    public void onViewClicked(View view) {
        // Following proceeds only when Helper.checkLogin returns true. Applying also waits for
        // businessDetailBean, because the title passed to SubmitCooperateActivity comes from it.
        switch (view.getId()) {
            case R.id.img_follow:
                if (Helper.checkLogin(this)) {

                    follow();
                }
                break;
            case R.id.txt_buy_imd:
                if (Helper.checkLogin(this) && businessDetailBean != null) {
                    Intent i = new Intent(this, SubmitCooperateActivity.class);
                    i.putExtra("ID", ID);
                    i.putExtra("type", type);
                    i.putExtra("title", businessDetailBean.getTitle());
                    startActivity(i);
                }
                break;
        }
    }

    /**
     * follow 1 pairs with the icon_collect_bottom image and 0 with icon_collect_bottom_yes. The
     * status sent is derived from follow, and follow itself changes only in the callbacks.
     */
    void follow() {
        String status = "" + follow;
        if (follow == 0) {
            status = "1";
        } else {
            status = "0";
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", followType);
        paramMap.put("tableid", ID);
        paramMap.put("status", status);
        LogUtils.i("hh", status + "    kkkkkkkkkkkkkkk");
        mallUtils.follow(API.ATTENTION_ADD, this, paramMap, new FollowCallBack());
    }

    /**
     * Queries the search endpoint for this category and id. CheckFollowCallBack then sets follow
     * and the icon.
     */
    void checkFollow() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", followType);
        paramMap.put("tableid", ID);
        mallUtils.follow(API.ATTENTION_SEARCH, this, paramMap, new CheckFollowCallBack());
    }


    /**
     * Reads a reply using follow's value from before the request. returnValue 0 means failure, so
     * the icon is set back to the old state; any other value flips the icon and follow. Example:
     * follow 1 with returnValue 1 shows the success toast, sets the _yes icon and follow 0, so the
     * next tap sends status "1".
     */
    class FollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            Log.i("hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                if (jsonObject.optInt("returnValue") == 0) {
                    if (follow == 1) {
                        ToastUtil.showMessage("关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                    } else {
                        ToastUtil.showMessage("取消关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                    }
                } else {
                    if (follow == 1) {
                        ToastUtil.showMessage("关注成功");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                        follow = 0;
                    } else {
                        ToastUtil.showMessage("取消关注成功");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                        follow = 1;
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError volleyError) {
            // A network failure leaves follow and the icon unchanged.
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    class CheckFollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            LogUtils.i("hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // returnValue 0 sets follow to 1 with the plain icon; any non-zero value sets
                // follow to 0 with the _yes icon.
                if (jsonObject.optInt("returnValue") == 0) {
                    follow = 1;
                    imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                } else {
                    follow = 0;
                    imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError volleyError) {
            ToastUtil.showMessage(volleyError.toString());
        }
    }
}
