/*
 * Shows the cooperation detail screen for the item whose ID arrives in the intent extra "ID", with
 * a configured WebView, a detail request and a follow toggle. onCreate binds the views, reads ID,
 * then shows a progress view and posts the detail request; DetailListener or MyErrorListener later
 * swaps in the content or error view. On every resume a logged-in user's follow state is fetched,
 * and CheckFollowCallBack stores it in the follow field and updates the icon. A follow click sends
 * the inverse of that field, and FollowCallBack flips the field only when the server reports
 * success.
 */
package com.syrator.forestqd.business;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.MallUtils;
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
 * 合作详情
 */
public class AgentActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null until then.
     */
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
     * 1 after the server reports "not followed" and 0 after it reports "followed"; follow() sends
     * the inverse of this value. It starts at 0, so a click before any check sends status "1".
     */
    int follow = 0;
    /**
     * Null if the intent carries no "ID" extra; it is used as the trainId query value, the tableid
     * of both follow requests and the extra passed on to SubmitCooperateActivity.
     */
    String ID;

    MallUtils mallUtils = new MallUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        // Must come after setContentView so the views exist, and before initView, which configures
        // webView.
        ButterKnife.bind(this);

        // Read before getData, because the request URL is built from it.
        ID = getIntent().getStringExtra("ID");
        initView();
        // The progress view stays up until one of the request listeners replaces it with the
        // content or error view.
        showProgressView();
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the foreground, so the
        // icon follows changes made elsewhere; without login, follow keeps its current value.
        if (AppApplication.isLogin) {
            checkFollow();
        }
    }

    private void initView() {
        mToolbarLayout.setTitle("合作标题");
        WebSettings webSettings = webView
                .getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 支持js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        // SINGLE_COLUMN is overwritten by the version check at the end of this method.
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);

        Helper.webViewHttps(webView,this);

        // TEXT_AUTOSIZING exists only from API 19 (KITKAT), so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    @OnClick({R.id.img_follow, R.id.txt_buy_imd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_follow:
                // Sends the follow request only when Helper.checkLogin returns true.
                if (Helper.checkLogin(this)) {
                    follow();
                }
                break;
            case R.id.txt_buy_imd:
                // Opens the cooperation submit screen and passes along the same ID.
                Intent i = new Intent(this, SubmitCooperateActivity.class);
                i.putExtra("ID", ID);
                i.putExtra("title",ID);
                startActivity(i);
                break;
        }
    }

    public void getData() {
        // A POST with ID appended to the URL as trainId and no body parameters; the URL is trimmed
        // and then passed through StringUtil.preUrl.
        HeaderCustomRequest jsonRequest = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl((API.CAMPAGIN_DETAIL + "?trainId=" + ID).trim()), null,
                new DetailListener(),
                new MyErrorListener(), true);
        LogUtils.i("hh", API.CAMPAGIN_DETAIL + "?trainId=" + ID);
        // Tagging with this activity lets the shared queue cancel these requests with
        // cancelAll(this).
        jsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonRequest);
    }

    //请求网络成功
    class DetailListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // The content view is shown whatever the msgState; only msgState and msgContent are
            // read from the body.
            showContentView();
            LogUtils.i("hh", response.toString());
            // msgState 1 means success; any other value shows the server's msgContent.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }
    }

    //请求网络失败
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Replaces the progress view with the error view and shows the error text.
            showErrorView();
            ToastUtil.showMessage(error.toString());
        }
    }


    //关注
    void follow() {
        String str = follow + "";
        // Sends the inverse of follow: with follow 0 the status is "1", with follow 1 it is "0".
        if (follow == 0) {
            str = "1";
        } else {
            str = "0";
        }

        HashMap<String, String> map = new HashMap<>();
        // Type "5" with tableid ID is sent by both this request and the check in checkFollow.
        map.put("type", "5");
        map.put("tableid", ID);
        map.put("status", str);
        LogUtils.i("hh", str + "    kkkkkkkkkkkkkkk");
        mallUtils.follow(API.ATTENTION_ADD, this, map, new FollowCallBack());
    }

    //检查是否关注
    void checkFollow() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "5");
        map.put("tableid", ID);
        // Uses the same mallUtils.follow helper against the search endpoint, with no status.
        mallUtils.follow(API.ATTENTION_SEARCH, this, map, new CheckFollowCallBack());
    }

    class FollowCallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            LogUtils.i("hh", jsonObject.toString());
            // When msgState is not 1, both follow and the icon stay unchanged.
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
                return;
            } else {
                // returnValue 0 means the change was refused: the icon is set back to match the
                // unchanged follow value, for example the not-followed icon when follow is 1.
                if (jsonObject.optInt("returnValue") == 0) {
                    //表示不成功
                    if (follow == 1) {
                        //关注
                        ToastUtil.showMessage("关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                    } else {
                        ToastUtil.showMessage("取消关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                    }
                } else {
                    // On success follow flips: with follow 1 the followed icon is shown and follow
                    // becomes 0, so the next click sends "1".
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
            // A network failure leaves follow and the icon as they were.
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    //检测是否关注回调
    class CheckFollowCallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            LogUtils.i("hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
                return;
            } else {
                // returnValue 0 stores follow 1 and shows the not-followed icon; any other value
                // stores 0 and shows the followed icon.
                if (jsonObject.optInt("returnValue") == 0) {
                    //表示不成功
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
