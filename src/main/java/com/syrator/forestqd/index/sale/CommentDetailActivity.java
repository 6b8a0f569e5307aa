/*
 * Loads and pages the comments for one product, family plan or training item, chosen by the
 * "orderType" extra, into a pull-to-refresh list backed by CommentAdapter. Pulling down reloads
 * page 1 and replaces the list. Pulling up requests the next page and appends it. Selecting the
 * second tab switches the filter to comments with images. Every request goes through
 * getCommentData, which stamps it with a rising sequence number so that CommentListener applies
 * only the newest response. Requests are tagged with the activity so that they are cancelled in
 * onDestroy.
 */
package com.syrator.forestqd.index.sale;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CommentDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Intent i;
    TextView txtTitl;
    ImageView imgBack;
    XListView mListView;
    LinearLayout lineSendComment;
    TabLayout mTabLayout;
    String ID;
    String type;
    String url;
    RelativeLayout relatBarParent;
    CommentAdapter commentAdapter;
    /**
     * 1-based page sent to the server. Pull-down resets it to 1 and pull-up increments it before
     * the request goes out.
     */
    int pageNo = 1;
    final int pageSize = 10;
    String evanum;
    String havaImgEvaNum;
    /**
     * Sent as the "whetherHaveImg" parameter: 0 for the first tab, all comments, and 1 for the
     * second tab.
     */
    int whetherHaveImg = 0;
    List<ProductBean.ReturnValueBean.ProductCommentBean> productCommentBeanList;
    /**
     * Decides how a successful response is applied: true replaces the adapter's list, false
     * appends to it.
     */
    boolean isRefresh = true;
    final String PRDUCT_ID = "productId";
    final String FAMILY_ID = "planId";
    final String CAMPAGIN_ID = "trainId";
    PullToRefreshListView pullToRefreshListView;
    String idLabel = PRDUCT_ID;
    /**
     * Parameter name under which ID is posted. It is set in onCreate from the order type.
     */
    String strID = PRDUCT_ID;
    // Only the response to the most recently issued request is applied.
    int requestSeq = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        i = getIntent();
        Bundle bunde = i.getExtras();
        // getExtras must not be null and should carry "ID". The two counts and the type default to
        // "0" when absent.
        ID = bunde.getString("ID");
        evanum = bunde.getString("evanum", "0");
        havaImgEvaNum = bunde.getString("havaImgEvaNum", "0");
        type = bunde.getString("orderType", "0");

        // "9" selects the plan endpoint, "8" the training endpoint, and "0" or any other value the
        // product endpoint. Each pairs its URL with the matching ID key.
        if (type.equals("0")) {
            strID = PRDUCT_ID;
            url = API.MALL_PRODUCT_COMMMENT;
        } else if (type.equals("9")) {
            strID = FAMILY_ID;
            url = API.FAMILY_COMMENT;
        } else if (type.equals("8")) {
            strID = CAMPAGIN_ID;
            url = API.CAMPAGIN_COMMENT;

        }else {
            strID = PRDUCT_ID;
            url = API.MALL_PRODUCT_COMMMENT;
        }
        initView();
        getCommentData();


    }

    private void initView() {
        txtTitl = (TextView) findViewById(R.id.txt_title);
        txtTitl.setText("评论");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        lineSendComment = (LinearLayout) findViewById(R.id.comment_view);
        lineSendComment.setVisibility(View.GONE);

        LayoutInflater.from(this).inflate(R.layout.comment_detail_title,null,false);

        pullToRefreshListView =  (PullToRefreshListView)findViewById(R.id.list_view);
        pullToRefreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullToRefreshListView.setEmptyView(tv);
        commentAdapter = new CommentAdapter(this);
        // The list is still null here, so the adapter reports no rows and the empty view text
        // shows until the first response.
        commentAdapter.setmListBeans(productCommentBeanList);
        pullToRefreshListView.setAdapter(commentAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getCommentData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                pageNo++;
                getCommentData();
            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabs);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels show the counts passed in the extras. The first tab starts selected, matching
        // whetherHaveImg = 0.
        mTabLayout.addTab(mTabLayout.newTab().setText("评论(" + evanum + ")"), true);
        mTabLayout.addTab(mTabLayout.newTab().setText("晒图(" + havaImgEvaNum + ")"), false);

        final List<String> mTitleList = new ArrayList<>();
        mTitleList.add("晒图(100000)");
        mTitleList.add("晒图(100000)");

        // Posted so that it runs after the TabLayout has laid out its tabs, which the indicator
        // setup works on.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(mTabLayout, mTitleList, CommentDetailActivity.this, 13);
            }
        });
        // Child 0 of the TabLayout is the strip holding the tab views. Dividers are drawn between
        // its children.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab__divider_vertical));
        linearLayout.setDividerPadding(Helper.dp2px(3));

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    whetherHaveImg = 0;

                } else {
                    whetherHaveImg = 1;
                }
                // A tab switch always restarts from page 1 with replace semantics, so results from
                // the other filter are never mixed in.
                isRefresh = true;
                pageNo = 1;
                // setRefreshing tells the pull-down listener, which loads page 1. While a refresh
                // is already running it does nothing, so the new filter is loaded here.
                if (pullToRefreshListView.isRefreshing()) {
                    getCommentData();
                } else {
                    pullToRefreshListView.setRefreshing();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every queued or running request tagged with this activity, so their listeners do
        // not run against a destroyed screen.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        super.onDestroy();
    }

    private void getCommentData() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", pageSize + "");
        paramMap.put("whetherHaveImg", whetherHaveImg + "");
        paramMap.put(strID, ID);
        // Incremented before the listener is built, so the listener holds this request's number
        // and any older in-flight request becomes stale.
        requestSeq++;
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(url.trim()), paramMap, new CommentListener(requestSeq), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Errors are not sequence-checked: any failure stops the refresh spinner and shows the
            // error text.
            pullToRefreshListView.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }

    class CommentListener implements Response.Listener<JSONObject> {
        final int seq;

        CommentListener(int seq) {
            this.seq = seq;
        }

        @Override
        public void onResponse(JSONObject response) {
            // A stale response is dropped without touching the list or the spinner. For example,
            // two quick tab switches send requests 1 and 2; if request 1 returns last it is
            // ignored, and the spinner stays until request 2 completes.
            if (seq != requestSeq) {
                return;
            }
            pullToRefreshListView.onRefreshComplete();
            LogUtils.i("hh" + this.toString(), response.toString());
            // Any msgState other than 1 counts as failure, and the server's msgContent is shown.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));

            } else {
                List<ProductBean.ReturnValueBean.ProductCommentBean> productCommentBeans = JSON.parseArray(response.optString("returnValue"), ProductBean.ReturnValueBean.ProductCommentBean.class);
                // Training comments carry their text in "context" and their images as one
                // comma-separated "url" string. They are copied into info and imgList so the
                // adapter can render them like product comments. For example, "a.jpg,b.jpg"
                // becomes two ImgListBean entries.
                if (type.equals("8")) {
                    for (ProductBean.ReturnValueBean.ProductCommentBean productCommentBean : productCommentBeans) {
                        productCommentBean.setInfo(productCommentBean.getContext());
                        if (!StringUtil.isEmpty(productCommentBean.getUrl())) {
                            String[] url = productCommentBean.getUrl().split(",");
                            if (url.length == 0) continue;
                            List<ProductBean.ReturnValueBean.ProductCommentBean.ImgListBean> imgList = new ArrayList<>();
                            productCommentBean.setImgList(imgList);
                            for (int j = 0; j < url.length; j++) {
                                ProductBean.ReturnValueBean.ProductCommentBean.ImgListBean imgListBean = new ProductBean.ReturnValueBean.ProductCommentBean.ImgListBean();
                                imgListBean.setUrl(url[j]);
                                productCommentBean.getImgList().add(imgListBean);
                            }

                        }
                    }

                }
                if (isRefresh) {
                    commentAdapter.setmListBeans(productCommentBeans);
                } else {
                    // An empty next page undoes the increment, so the next pull-up asks for the
                    // same page again. For example, page 3 coming back empty sets pageNo to 2, and
                    // the next pull requests 3.
                    if (productCommentBeans.size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    // Appends to the adapter's live list, which was set by an earlier refresh.
                    for (int i = 0; i < productCommentBeans.size(); i++) {
                        commentAdapter.getmListBeans().add(productCommentBeans.get(i));
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    }
}
