/*
 * Shows the user's messages in a list that is loaded once when the screen is created, and opens a
 * detail screen for a tapped message. The request goes through MineUtils with a new CallBack,
 * which on success replaces the adapter's whole list. Pulling is turned off, so nothing reloads
 * the list while the screen stays open.
 */
package com.syrator.forest.mine;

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
import com.syrator.forest.R;
import com.syrator.forest.http.MineUtils;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.mine.adapter.MessageAdapter;
import com.syrator.forest.mine.bean.MessageBean;
import com.syrator.forest.mine.message.OrderMessageActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.MyBaseActivity;
import com.syrator.forest.util.ToastUtil;

import org.json.JSONObject;

public class MessageActivity extends MyBaseActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtTitle;
    TextView txtRight;
    Context mContext;
    PullToRefreshListView mPullToRefreshListView;
    MessageAdapter messageAdapter;
    MineUtils mineUtils = new MineUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        mContext = this;
        initView();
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
        // In DISABLED mode, neither pull gesture starts a refresh, so the request from onCreate is
        // the only load.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        messageAdapter = new MessageAdapter(this, R.layout.message_item);
        // The adapter and the click listener are set directly on the inner ListView, and the click
        // handler uses position unchanged as the adapter index.
        mListView.setAdapter(messageAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(mContext,OrderMessageActivity.class);
                Bundle bundle=new Bundle();
                // The whole message bean is passed as a JSON string under the key message, so the
                // detail screen has to parse it back to read its fields.
                bundle.putString("message", JSON.toJSONString(messageAdapter.getmMesLists().get(position)));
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


    /**
     * Handles the message-list response. A fresh instance is created for each request, and it
     * keeps no state of its own.
     */
    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            mPullToRefreshListView.onRefreshComplete();
            Log.i("hh",response.toString());
            // A msgState other than 1 shows the server's msgContent and leaves the current list as
            // it is.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<MessageBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<MessageBean>>() {
                });
                // The returned list replaces the adapter's list rather than adding to it, so a
                // repeated load does not duplicate messages.
                messageAdapter.setmMesLists(mReturnValue.getReturnValue());
                messageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Only a toast is shown, and the list keeps whatever it held before.
            ToastUtil.showMessage(error.toString());
        }
    }
}
