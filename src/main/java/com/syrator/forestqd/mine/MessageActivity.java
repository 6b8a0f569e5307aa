/*
 * Shows the user's message list, reloaded on each resume, and opens OrderMessageActivity for a
 * tapped message while sending a read request for its code. CallBack fills the adapter from
 * returnValue and sums every message's unread count into AppApplication.msgNum. ReadCallBack only
 * reports a refused or failed read request. Pull gestures are disabled, so onResume is the only
 * place the list is loaded.
 */
package com.syrator.forestqd.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.mine.adapter.MessageAdapter;
import com.syrator.forestqd.mine.bean.MessageBean;
import com.syrator.forestqd.mine.message.OrderMessageActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.ToastUtil;

import org.json.JSONObject;

public class MessageActivity extends MyBaseActivity implements View.OnClickListener{
    ImageView imgBack;
    PullToRefreshListView mPullToRefreshListView;
    MessageAdapter messageAdapter;
    Context mContext;
    TextView txtTitle;
    TextView txtRight;
    /**
     * Sends both the list request and the read request, each with its own callback.
     */
    MineUtils mineUtils = new MineUtils();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume lets the list and msgNum pick up counts that changed while
        // another screen was open, such as after reading a message.
        getMessageData();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("我的消息");
        txtRight = (TextView) findViewById(R.id.txt_right);
        txtRight.setVisibility(View.GONE);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // With pulling disabled, the onRefreshComplete calls in the callbacks only close a refresh
        // state that never starts.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);

        // The adapter and click listener are set on the inner ListView itself.
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        messageAdapter = new MessageAdapter(this, R.layout.message_item);
        mListView.setAdapter(messageAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions run one ahead of the adapter's list, so position - 1 selects the
                // tapped message; the read request is sent before the detail screen opens, and its
                // reply arrives separately.
                readMessage(messageAdapter.getmMesLists().get(position-1).getCode());
                Intent i = new Intent(mContext, OrderMessageActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the whole message bean as JSON under the key
                // "message".
                bundle.putString("message", JSON.toJSONString(messageAdapter.getmMesLists().get(position-1)));
                i.putExtras(bundle);
                startActivity(i);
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

    private void getMessageData() {
        mineUtils.getUserMeaaage(API.USER_MESSAGE, mContext, new CallBack());
    }

    private void readMessage(String code) {
        // The code goes into the URL as a query parameter, e.g. code ABC produces
        // USER_MESSAGE_DETAIL followed by "?code=ABC".
        mineUtils.getUserMeaaageDetail(API.USER_MESSAGE_DETAIL + "?code=" + code, mContext, new ReadCallBack());
    }

    class ReadCallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            mPullToRefreshListView.onRefreshComplete();
            Log.i("hh", toString() + response.toString());
            // A successful read changes nothing here; the list picks up the new unread count on
            // the next resume.
            if (response.optInt("msgState") !=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    class CallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            mPullToRefreshListView.onRefreshComplete();
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") !=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else{
                ReturnValueBean<MessageBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<MessageBean>>() {
                });
                // Each load replaces the whole list.
                messageAdapter.setmMesLists(mReturnValue.getReturnValue());
                messageAdapter.notifyDataSetChanged();
                int num=0;
                // Each getUnread string must parse as an int; for example, unread values "2", "0"
                // and "3" give num 5.
                for (int i=0;i<mReturnValue.getReturnValue().size();i++){
                    num+=Integer.valueOf(mReturnValue.getReturnValue().get(i).getUnread());
                }
                // The total replaces the static AppApplication.msgNum on every successful load.
                AppApplication.msgNum=num;
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Failures only show the error text, so the list keeps its previous rows.
            ToastUtil.showMessage(error.toString());
        }
    }
}
