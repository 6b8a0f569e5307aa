/*
 * Shows one tribe and pages through its topics. onCreate reads the tribe ID, builds the views and
 * starts two independent requests. The detail request runs behind a progress dialog and fills the
 * header from the first returned element; the topic request fills the list one page of ten at a
 * time. pageNo and isRefresh are shared between the pull listeners and the topic response
 * handlers: a pull-down resets to page 1 and replaces the list, a load-more moves to the next page
 * and appends, and a failed or empty load-more steps the page back. A like is posted per topic
 * and, on success, raises that row's count locally; a tap on a row or on its comment counter opens
 * the topic screen.
 */
package com.syrator.forestqd.index.tribe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forest.index.adapter.TribeDetailTopicAdapter;
import com.syrator.forest.index.bean.tribe.TopicListBean;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.tribe.TribeListBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * 部落详情: one interest tribe (extra "ID") with its picture, introduction and counts, and below it
 * the tribe's topics page by page. A topic opens TribeTopicActivity; its like counter likes it.
 */
public class TribeDetailActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack, imgTribe;
    TextView txtTitle, txtName, txtInfo, txtMember, txtTopic, txtSee;
    XListView mListView;
    TribeDetailTopicAdapter mTopicAdapter;
    /**
     * The one dialog is shared: getDetailData shows it, and both TribeDetailListener and
     * MyErrorListener dismiss it.
     */
    public Context mContext;
    public Dialog mDialog;
    /**
     * The tribe's ID, from the extra "ID".
     */
    String ID;
    /**
     * The 1-based page to ask for next. Only the pull listeners change it, and the topic handlers
     * step it back.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * True while the next topic page replaces the list (first load, pull-down), false while it is
     * added after it (load more).
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_detail);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        ID = getIntent().getStringExtra("ID");
        initView();
        // The two requests run side by side and may come back in either order; the topic list does
        // not depend on the detail.
        getDetailData();
        getTopicData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("部落详情");
        imgTribe = (ImageView) findViewById(R.id.imag_tribe);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtInfo = (TextView) findViewById(R.id.txt_info);
        txtMember = (TextView) findViewById(R.id.txt_member);
        txtTopic = (TextView) findViewById(R.id.txt_topic);
        txtSee = (TextView) findViewById(R.id.txt_see);

        mListView = (XListView) findViewById(R.id.list_topic);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // Rows use the tribe_member_item layout; the adapter calls back into LikeAndComment for
        // the like and comment counters.
        mTopicAdapter = new TribeDetailTopicAdapter(this, R.layout.tribe_member_item);
        mTopicAdapter.setmLikeAndComment(new TribeDetailTopicAdapter.LikeAndComment() {
            @Override
            public void like(int position, View view, String topicID) {
                // A like is posted only when checkLogin returns true; otherwise no request is
                // sent.
                if (Helper.checkLogin(mContext)) {
                    likeTopic(position, topicID);
                }
            }

            @Override
            public void comment(int postion, View iew, String topicID) {
                openTopic(postion);
            }
        });
        mListView.setAdapter(mTopicAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // With one header row, a tap at list position 3 opens adapter item 2. A tap on a
            // header gives -1 and a tap on a footer gives an index past the end, and openTopic
            // ignores both.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own header rows come first, so they are taken off the position.
                openTopic(position - mListView.getHeaderViewsCount());
            }
        });
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // A refresh always restarts at page 1, so the list is rebuilt from scratch.
                pageNo = 1;
                getTopicData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // TopicListListener steps the page back when it comes back empty.
                pageNo++;
                getTopicData();
            }
        });
    }

    /**
     * Opens the topic at adapter position position with its ID and the whole topic as JSON, as the
     * tribe list screen does.
     */
    private void openTopic(int position) {
        // Guards against header, footer and out-of-date positions, e.g. -1 or a row that a refresh
        // has removed.
        if (position < 0 || position >= mTopicAdapter.getmListBeans().size()) {
            return;
        }
        TopicListBean topicListBean = mTopicAdapter.getmListBeans().get(position);
        Intent mIntent = new Intent(TribeDetailActivity.this, TribeTopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ID", topicListBean.getID());
        // TribeTopicActivity parses this JSON back into a TopicListBean to fill its header, so the
        // fields must survive the round trip.
        bundle.putString("TOPIC", JSON.toJSONString(topicListBean));
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 部落详情
     */
    public void getDetailData() {
        // The tribe ID goes into the query string exactly as it came in the extra.
        String url = API.TRIBE_DEATIL + "?groupId=" + ID;
        CustomRequest request = new CustomRequest(StringUtil.preUrl(url.trim()), null,
                new TribeDetailListener(), new MyErrorListener());
        // The dialog is shown only for the detail request; the topic request runs without one.
        DialogHelper.showRoundProcessDialog(mContext, mDialog);
        // Tagged with the activity, which is the key Volley's RequestQueue.cancelAll(tag) takes to
        // drop this screen's requests.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 部落话题, one page of pageSize.
     */
    public void getTopicData() {
        // For the third page this asks for pageNo=3&pageSize=10 and the groupId, i.e. topics 21 to
        // 30.
        String url = API.TOPIC_SEARCH + "?pageNo=" + pageNo + "&pageSize=" + pageSize + "&groupId=" + ID;
        CustomRequest request = new CustomRequest(StringUtil.preUrl(url.trim()), null,
                new TopicListListener(), new TopicErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 点赞: the server counts the like and the row shows the count one higher.
     */
    private void likeTopic(final int position, String topicID) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("topicId", topicID);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.TOPIC_LIKE.trim()), paramMap,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("hh", response.toString());
                        // Only msgState 1 counts as success; any other value shows the server's
                        // msgContent and leaves the count as it was.
                        if (response.optInt("msgState") != 1) {
                            ToastUtil.showMessage(response.optString("msgContent"));
                            return;
                        }
                        // The list may have been refreshed or shortened while the like was in
                        // flight, so the position is checked again.
                        if (position < mTopicAdapter.getmListBeans().size()) {
                            TopicListBean topicListBean = mTopicAdapter.getmListBeans().get(position);
                            // The count is text, e.g. "12" becomes "13", with 0 passed as
                            // stringToint's second argument.
                            topicListBean.setAdmired(String.valueOf(Helper.stringToint(topicListBean.getAdmired(), 0) + 1));
                            mTopicAdapter.notifyDataSetChanged();
                        }
                    }
                }, new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class TribeDetailListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // Dismissed before any check, so every response, success or server error, closes the
            // dialog.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // The TypeReference keeps the generic TribeListBean type through fastjson's parsing.
            ReturnValueBean<TribeListBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<TribeListBean>>() {
                    });
            // The detail is the first element of returnValue.
            if (mReturnValue.getReturnValue() == null || mReturnValue.getReturnValue().size() == 0) {
                ToastUtil.showMessage("部落不存在");
                return;
            }
            TribeListBean tribe = mReturnValue.getReturnValue().get(0);
            txtTitle.setText(tribe.getName());
            txtName.setText(tribe.getName());
            txtInfo.setText(tribe.getInfo());
            // nonNull turns a missing count into "0", e.g. a null member count shows as 成员 0.
            txtMember.setText("成员 " + nonNull(tribe.getMember()));
            txtTopic.setText("话题 " + nonNull(tribe.getTopicNum()));
            txtSee.setText("浏览 " + nonNull(tribe.getView()));
            ImageLoader.getInstance().displayImage(tribe.getImg(), imgTribe, ImageLoaderUtils.getOptions());
        }
    }

    private static String nonNull(String value) {
        return value == null ? "0" : value;
    }

    class TopicListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            // Both indicators are stopped because the handler does not know which pull started the
            // request.
            mListView.stopRefresh();
            mListView.stopLoadMore();
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                // A failed load-more undoes its pageNo++, so the next pull asks for the same page
                // again, e.g. 3 goes back to 2 and the next load-more asks for 3.
                if (!isRefresh) {
                    pageNo--;
                }
                return;
            }
            ReturnValueBean<TopicListBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<TopicListBean>>() {
                    });
            List<TopicListBean> list = mReturnValue.getReturnValue();
            // On refresh the old rows are cleared first and page 1 is added, even when it is
            // empty. On load-more the new page is appended, e.g. 10 + 10 rows after page 2.
            if (isRefresh) {
                mTopicAdapter.getmListBeans().clear();
            } else if (list == null || list.size() == 0) {
                // An empty next page undoes the earlier pageNo++.
                pageNo--;
                ToastUtil.showMessage("没有更多内容");
            }
            if (list != null) {
                mTopicAdapter.getmListBeans().addAll(list);
            }
            // The adapter is notified once at the end, after the clear and the addAll, so the list
            // redraws in one pass.
            mTopicAdapter.notifyDataSetChanged();
        }
    }

    class TopicErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            // The same step back as for a server-side failure, so a network error does not skip a
            // page.
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Used for the detail and like requests; it always dismisses mDialog and shows the error text.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
