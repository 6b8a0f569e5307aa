/*
 * Shows the user's own custom travel list in a pull-to-refresh list and pages through it with page
 * number and size in the query string and a token header. A pull-down resets to page 1 and
 * replaces the adapter's rows. A pull-up increments the page and appends, and the error listener
 * or an empty page rolls that increment back. Tapping a row posts its ID to the detail endpoint
 * behind a progress dialog, and the first detail record is handed to AddTravelActivity as JSON.
 * Every request is tagged with the activity so onDestroy can cancel them all.
 */
package com.syrator.forest.index;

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
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forest.R;
import com.syrator.forestqd.index.adapter.CustomAdapter;
import com.syrator.forestqd.index.bean.CustomListBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.travel.TravelDetailBean;
import com.syrator.forest.index.personcustom.AddCustomInfoActivity;
import com.syrator.forest.index.personcustom.AddTravelActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人定制列表
 */
public class CustomActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack;
    TextView txtNew;
    Context mContext;
    Dialog mDialog;

    /**
     * Page asked for by the next getData call; starts at 1 and is moved by the refresh listener,
     * the list listener and the error listener.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    CustomAdapter mCustomAdapter;
    /**
     * True when the pending list response should replace rows (first load or pull-down), false
     * when it should append (pull-up); it is read when the response arrives, not when the request
     * was sent.
     */
    boolean isRefresh = true;
    PullToRefreshListView pullToRefreshListView;
    /**
     * Last parsed list response, overwritten by each successful list response.
     */
    ReturnValueBean<CustomListBean> mReturnValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom);
        mContext = this;
        // One dialog reused as the progress spinner for the detail request; both the detail
        // listener and the error listener dismiss it.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        // Cancels every queued request tagged with this activity, so no listener runs against the
        // views of a finished screen.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        super.onDestroy();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtNew = (TextView) findViewById(R.id.txt_rule);
        txtNew.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Lets the list scroll while a refresh is still running.
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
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
                // Advance first, then request; if the request fails or returns nothing, the
                // listeners decrement again so the same page is asked for next time.
                pageNo++;
                getData();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list keeps its header at position 0, so position 1 is the
                // adapter's first row (index 0).
                getCustomDetail(mCustomAdapter.getmCustomListBeans().get(position - 1).getID());
            }
        });
        mCustomAdapter = new CustomAdapter(mContext, R.layout.travel_custom_item);
        pullToRefreshListView.setAdapter(mCustomAdapter);
    }

    public void getData() {
        // Example: page 2 gives ?pageNo=2&pageSize=10; the anonymous error listener undoes a
        // pull-up's increment before the shared cleanup runs.
        JsonObjectRequest mJsonRequest = new JsonObjectRequest(StringUtil.preUrl((API.USERTRAVELS_LIST + "?pageNo=" + pageNo + "&pageSize=" + pageSize).trim()), null, new CustomListListener(), new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isRefresh) {
                    pageNo--;
                }
                super.onErrorResponse(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", Config.TOKEN);
                return params;
            }
        };
        mJsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mJsonRequest);
    }

    private void getCustomDetail(String id) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", id);
        // Sends the tapped row's id as the only parameter to the detail endpoint.
        HeaderCustomRequest mJsonRequest = new HeaderCustomRequest(1, StringUtil.preUrl(API.USERTRAVELS_DETAIL.trim()), paramMap, new CustomDetailListener(), new MyErrorListener());
        mJsonRequest.setTag(this);
        // Shown before queueing so the response or error listener has an open dialog to dismiss.
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mJsonRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_rule:
                Intent mIntent = new Intent(this, AddCustomInfoActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    class CustomDetailListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Dismissed first so the dialog also closes on the failure path below.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // Any msgState other than 1 is treated as a server-side failure, and its msgContent is
            // shown instead.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ReturnValueBean<TravelDetailBean> DetailReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<TravelDetailBean>>() {
            });
            Intent intent = new Intent(mContext, AddTravelActivity.class);
            Bundle bundle = new Bundle();
            // Only the first record of returnValue is passed on, serialized back to a JSON string
            // under the travelHead key.
            bundle.putString("travelHead", JSON.toJSONString(DetailReturnValue.getReturnValue().get(0)));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    class CustomListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Ends the refresh indicator before the state check, so it also ends for failed
            // responses.
            pullToRefreshListView.onRefreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<CustomListBean>>() {
            });
            // A refresh swaps the adapter's list for the newly received page.
            if (isRefresh) {
                String text = "123";
                Log.i("hh", mReturnValue.getReturnValue().hashCode() + "  " + text.hashCode());
                mCustomAdapter.setmCustomListBeans(mReturnValue.getReturnValue());
                Log.i("hh", mCustomAdapter.getmCustomListBeans().hashCode() + "");
            } else {
                // An empty pull-up page marks the end: the counter steps back, e.g. from 3 to 2,
                // so the next pull-up asks for page 3 again.
                if (mReturnValue.getReturnValue().size() == 0) {
                    pageNo--;
                    ToastUtil.showMessage("没有更多消息");
                }
                // Appends into the adapter's own list, then notifies once after the branch.
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {

                    mCustomAdapter.getmCustomListBeans().add(mReturnValue.getReturnValue().get(i));
                }
            }
            mCustomAdapter.notifyDataSetChanged();
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Shared cleanup for list and detail failures: ends the refresh indicator and closes
            // the dialog whichever request failed, then toasts the error text.
            pullToRefreshListView.onRefreshComplete();
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
