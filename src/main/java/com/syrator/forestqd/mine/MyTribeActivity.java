/*
 * Loads a tribe list from the server and shows it in a list view. onCreate builds the progress
 * dialog, wires the back button and an XListView with pull-to-refresh and load-more both off, then
 * sends one request. The success callback closes the dialog and either shows the server's message
 * or parses the body into a typed bean and hands its list to MyTribeAdapter. The error callback
 * closes the dialog and shows the error. getData and both callbacks share the dialog, so it must
 * exist before getData runs.
 */
package com.syrator.forestqd.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.mine.adapter.MyTribeAdapter;
import com.syrator.forestqd.mine.bean.MyTribeListBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderRequest;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * 我的部落
 */

public class MyTribeActivity extends MyBaseActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtTitle;
    TextView txtNewfoot;

    XListView mListView;
    Context mContext;
    Dialog mDialog;
    /**
     * Created once in initView with no data; only the success callback fills it.
     */
    MyTribeAdapter myTribeAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tribe);
        mContext = this;
        // Must be built before getData, which shows it at once; both callbacks dismiss this same
        // instance.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        getData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtNewfoot = (TextView) findViewById(R.id.txt_rule);
        txtTitle.setText("我的部落");
        txtNewfoot.setVisibility(View.GONE);
        mListView = (XListView) findViewById(R.id.list_tribe);

        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With refresh and load-more both disabled, the list is fetched only once, when the screen
        // is created.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        myTribeAdapter = new MyTribeAdapter(this, R.layout.my_tribe_item);
        mListView.setAdapter(myTribeAdapter);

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
     * 获取我的部落列表
     */
    public void getData() {
        HeaderRequest request;
        // No body is passed; the outcome arrives through the two listener classes below, one for
        // success and one for failure.
        request = new HeaderRequest(StringUtil.preUrl(API.MY_TRIBE.trim()), null, new MyTribeListtListener(), new MyErrorListener());
        DialogHelper.showRoundProcessDialog(mContext, mDialog);
        // Tagging with the activity lets this request be cancelled by that tag from the shared
        // queue.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    class MyTribeListtListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // msgState 1 means success. Any other value, including a missing field that optInt
            // reads as 0, shows msgContent and leaves the list unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }

            // The anonymous TypeReference subclass keeps the generic argument, so fastjson can
            // build the returnValue payload as MyTribeListBean data instead of untyped JSON.
            ReturnValueBean<MyTribeListBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<MyTribeListBean>>() {
                    });

            myTribeAdapter.setmListBeans(mReturnValue.getReturnValue());
            // The adapter holds the data, so the list redraws only after this notification.
            myTribeAdapter.notifyDataSetChanged();
        }
    }


    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            // The dialog is dismissed first so a failed request never leaves the spinner on
            // screen.
            ToastUtil.showMessage(error.toString());
        }
    }
}
