/*
 * Lists recommended destinations in an XListView, loading ten per page from the recommendation
 * endpoint. A pull-down cancels in-flight requests and reloads page 1 into the adapter, while
 * load-more increments the page and appends. Each listener copies the refresh flag when getData
 * builds it, so a response or error is handled in the mode of the request that produced it. A
 * failed or empty load-more steps the page back. Tapping a row opens TravelDetailActivity with the
 * row's ID.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.index.adapter.TravelRecommendAdapter;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.SystravelRecommendBean;
import com.syrator.forest.index.finetravel.TravelDetailActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import org.json.JSONObject;

/**
 * 精选目的地activity
 */
public class FineActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtTitle;
    ImageView imgBack;
    Context mContext;
    Dialog mDialog;

    TravelRecommendAdapter mTravelRecommendAdapter;
    /**
     * Page asked for by the next getData; load-more raises it before requesting.
     */
    int pageNo = 1;
    final int pageSize = 10;
    XListView mListView;
    /**
     * isRefresh picks replace or append at request time; the listeners copy it when getData
     * creates them.
     */
    boolean isRefresh = true, isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fine);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        getData();
    }

    private void getData() {
        // Builds ?pageNo=N&pageSize=10 with a literal size of 10; both listeners are created here
        // and capture isRefresh at this moment.
        JsonObjectRequest mJsonRequest = new JsonObjectRequest(StringUtil.preUrl(API.SYSTRAVEL_RECOMMEND + "?pageNo=" + pageNo + "&pageSize=10").trim(), null, new TravelRecommendListener(), new MyErrorListener());
        mJsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mJsonRequest);

    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.search);
        // Reuses the header's search text view as the page title.
        txtTitle.setText("全部目的地");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        // Hides the message area of the shared header on this screen.
        findViewById(R.id.fram_message).setVisibility(View.GONE);
        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);//刷新
        mListView.setPullLoadEnable(true);//加载更多
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Cancelling tagged requests and stopping load-more first keeps a late append from
                // landing on the fresh page-1 list.
                VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(FineActivity.this);
                mListView.stopLoadMore();
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                pageNo++;
                getData();
            }
        });
        mTravelRecommendAdapter = new TravelRecommendAdapter(mContext, R.layout.fine_travel_item);
        mListView.setAdapter(mTravelRecommendAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(FineActivity.this, TravelDetailActivity.class);
                Bundle bundle = new Bundle();
                // The header view sits at position 0, so one is subtracted to index the adapter's
                // list.
                bundle.putString("travelId", mTravelRecommendAdapter.getmTSystravelRecommendBeans().get(position- 1).getID());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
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

    class MyErrorListener implements Response.ErrorListener {
        /**
         * Captured when the listener is built in getData, so a later change of isRefresh doesn't
         * change how this failure is undone.
         */
        final boolean refresh = isRefresh;

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only a load-more failure undoes its increment, e.g. page 4 back to 3; a failed
            // refresh leaves page 1 as it is.
            if (!refresh) {
                pageNo--;
            }
            DialogHelper.dismissDialog(mDialog);
            // Stops both indicators whatever the mode.
            mListView.stopRefresh();
            mListView.stopLoadMore();
            ToastUtil.showMessage(error.toString());
        }
    }

    class TravelRecommendListener implements Response.Listener<JSONObject> {
        final boolean refresh = isRefresh;

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            // The body is parsed before msgState is checked.
            ReturnValueBean<SystravelRecommendBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<SystravelRecommendBean>>() {
            });
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                mListView.stopRefresh();
                mListView.stopLoadMore();
                return;
            }
            // Uses the captured flag, not isRefresh, so the response is applied in the mode it was
            // requested in.
            if (refresh) {
                Log.i("hh",mReturnValue.getReturnValue().toString());
                mTravelRecommendAdapter.setmTSystravelRecommendBeans(mReturnValue.getReturnValue());
                Log.i("hh",mTravelRecommendAdapter.getmTSystravelRecommendBeans().toString());
                if (mReturnValue.getReturnValue().size() < 10) {

                } else {

                }
                mListView.stopRefresh();
            } else {
                // An empty load-more page rolls the counter back so the next load-more retries the
                // same page.
                if (mReturnValue.getReturnValue().size() == 0) {
                    pageNo--;
                    ToastUtil.showMessage("没有更多消息");
                }
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    mTravelRecommendAdapter.getmTSystravelRecommendBeans().add(mReturnValue.getReturnValue().get(i));
                }
                mListView.stopLoadMore();
            }
            mTravelRecommendAdapter.notifyDataSetChanged();
        }
    }
}
