/*
 * Shows the comments for one item, ten per page, in a pull-to-refresh list, and lets the user post
 * a new comment. onCreate reads the item ID from the intent, initView wires the views and refresh
 * gestures, and getData requests the page held in pageNo. CallBack turns the reply into comment
 * beans and either replaces the adapter's list (pull-down) or appends to it (pull-up). sendComment
 * posts the typed text separately, and its callback only shows a toast.
 */
package com.syrator.forestqd.wholeactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.CollectUtils;
import com.syrator.forestqd.index.adapter.CollectCommentAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.collect.CollectCommentBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CommentAvtivity extends MyBaseActivity implements View.OnClickListener {

    ImageView imgBack;
    TextView txtTitl;
    RelativeLayout relatBarParent;
    PullToRefreshListView pullToRefreshListView;
    CollectCommentAdapter collectCommentAdapter;
    LinearLayout lineCommentView;
    EditText edComment;
    TextView txtSend;


    Intent i;
    String ID;

    CollectUtils collectUtils=new CollectUtils();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        mContext=this;
        i=getIntent();
        Bundle bundle=i.getExtras();
        // ID has to be set before getData, because the query string embeds it; getExtras returns
        // null when the intent carries no extras, so this activity must be started with an "ID"
        // extra.
        ID=bundle.getString("ID");
        initView();
        getData();
    }

    private void initView(){
        txtTitl=(TextView)findViewById(R.id.txt_title);
        txtTitl.setText("评论详情");
        imgBack=(ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        pullToRefreshListView= (PullToRefreshListView) findViewById(R.id.list_view);
        pullToRefreshListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page;
        // both are handled by the listener below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        collectCommentAdapter=new CollectCommentAdapter(this,R.layout.comment_item);
        pullToRefreshListView.setAdapter(collectCommentAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to the first page and marks the reply as a replacement for the
                // whole list.
                isRefresh=true;
                pageNo=1;
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh=false;
                // pageNo is advanced before the request, e.g. 2 becomes 3; if page 3 comes back
                // empty, the callback drops it back to 2, so the next pull-up asks for page 3
                // again.
                pageNo+=1;
                getData();
            }
        });
        lineCommentView=(LinearLayout)findViewById(R.id.comment_view);
        edComment=(EditText)findViewById(R.id.edt_comment);
        txtSend=(TextView)findViewById(R.id.submit);
        txtSend.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.submit:
                sendComment();
                break;
        }
    }

    /**
     * For pageNo 3 the query is "?pageNo=3&pageSize=10&crowfundingId=" plus ID. The reply goes to
     * CallBack, and the first load from onCreate uses whatever pageNo and isRefresh hold at that
     * moment.
     */
    private void getData(){
        collectUtils.getComment(API.COLLECT_COMMENT_SEARCH
                + "?pageNo=" + pageNo + "&pageSize=10&crowfundingId="+ID,this, new CallBack());
    }

    /**
     * A reply counts as success only when msgState is 1; any other value shows msgContent and
     * leaves the list untouched.
     */
    class CallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            // Stops the refresh indicator first, so it ends even when the server reports an error
            // state.
            pullToRefreshListView.onRefreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<CollectCommentBean> mReturnValue = JSON.parseObject(
                        response.toString(), new TypeReference<ReturnValueBean<CollectCommentBean>>() {
                        });
                // isRefresh picks the branch: a replaced list after pull-down, or appended items
                // after pull-up.
                if (isRefresh) {
                    collectCommentAdapter.setmListBeans(mReturnValue.getReturnValue());
                } else {
                    // Nothing more to load: step back to the last page that had data
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo-=1;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    // Items are added one by one through getmListBeans, in server order, and are
                    // drawn by the notifyDataSetChanged call after the branch.
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        collectCommentAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                }
                collectCommentAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // A failed request also ends the refresh, but pageNo keeps the value it was advanced
            // to.
            pullToRefreshListView.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * Posts crowfundingId and the EditText text under the key "context", even when the text is
     * empty; the field is not cleared and the list is not reloaded afterwards.
     */
    private void sendComment(){
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("crowfundingId", ID);
        paramMap.put("context", edComment.getText().toString());
        collectUtils.sendComment(API.COLLECT_COMMENT_ADD,
                mContext, paramMap,commentCallBack);
    }

    /**
     * Handles the post reply with a toast only: msgContent on a non-1 msgState, otherwise a fixed
     * success message.
     */
    HttpCallBack commentCallBack=new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("发表评论成功");
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    };
}
