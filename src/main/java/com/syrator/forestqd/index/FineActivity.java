/*
 * Shows a paged list of recommended travel entries with pull-to-refresh and load-more, and opens
 * TravelDetailActivity with the tapped entry's ID and title. onCreate builds the views and
 * requests page 1. The list listener sets isRefresh and pageNo, then calls getData, which queues a
 * Volley request tagged with the activity. Each reply goes to listener objects built when the
 * request was sent, so it replaces the adapter's list on refresh or appends to it on load-more.
 * pageNo steps back after a failed or empty load-more.
 */
package com.syrator.forestqd.index;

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
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.TravelRecommendAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.SystravelRecommendBean;
import com.syrator.forestqd.index.finetravel.TravelDetailActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import org.json.JSONObject;

public class FineActivity extends AppCompatActivity implements View.OnClickListener {

    XListView mListView;
    TravelRecommendAdapter mTravelRecommendAdapter;
    Context mContext;
    TextView txtTitle;
    ImageView imgBack;
    /**
     * 1-based page number sent to the server. Load-more increments it before sending, and the
     * listeners decrement it when that page fails or comes back empty, so it tracks the last page
     * actually loaded.
     */
    int pageNo=1;
    /**
     * Page length used when checking the size of a refreshed page.
     */
    final int pageSize=10;
    Dialog mDialog;
    /**
     * Taken by each request when it is sent to choose between replacing and appending, so it must
     * be set before getData is called.
     */
    boolean isRefresh=true;
    boolean isRefreshing=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fine);
        mContext=this;
        // Created but not shown here; both listeners pass it to DialogHelper.dismissDialog on
        // every reply.
        mDialog=new AlertDialog.Builder(mContext).create();
        initView();
        getData();
    }

    private void getData() {
        // Both listeners are constructed here, so each captures the current isRefresh. For
        // example, after onLoadMore sets pageNo to 2, the URL asks for pageNo=2&pageSize=10.
        JsonObjectRequest req = new JsonObjectRequest(StringUtil.preUrl(API.SYSTRAVEL_RECOMMEND+"?pageNo="+pageNo+"&pageSize="+10).trim(), null
                , new TravelRecommendListener(), new MyErrorListener());
        // Tagging with the activity lets onRefresh cancel every in-flight request for this screen
        // in one call.
        req.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(req);

    }

    private void initView() {
        txtTitle = (TextView)findViewById(R.id.search);
        txtTitle.setText("全部目的地");
        imgBack = (ImageView)findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        findViewById(R.id.fram_message).setVisibility(View.GONE);

        mListView=(XListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Cancels any pending load-more, so its reply cannot append old rows after the
                // list is reset to page 1.
                VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(FineActivity.this);
                mListView.stopLoadMore();
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The flag must change before getData so the new listeners capture false and
                // append instead of replacing.
                isRefresh=false;
                pageNo++;
                getData();
            }
        });
        mTravelRecommendAdapter=new TravelRecommendAdapter(mContext,R.layout.fine_travel_item);
        mListView.setAdapter(mTravelRecommendAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent=new Intent(FineActivity.this, TravelDetailActivity.class);
                Bundle bundle=new Bundle();
                // Adapter index is position-1, so the row at position 1 reads bean 0.
                bundle.putString("travelId",mTravelRecommendAdapter.getmTSystravelRecommendBeans().get(position-1).getID());
                bundle.putString("title",mTravelRecommendAdapter.getmTSystravelRecommendBeans().get(position-1).getTitle());
                mIntent.putExtras(bundle);
                startActivity(mIntent);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            default:break;
        }

    }


    class TravelRecommendListener implements Response.Listener<JSONObject> {
        /**
         * Copied at construction, which is when getData sends the request, so a later gesture
         * changing isRefresh does not alter how this reply is applied.
         */
        final boolean refresh = isRefresh;

        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh",response.toString());
            DialogHelper.dismissDialog(mDialog);

            ReturnValueBean<SystravelRecommendBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<SystravelRecommendBean>>(){});
            // Any msgState other than 1 shows msgContent and stops both indicators, leaving the
            // list and pageNo as they were.
            if(response.optInt("msgState") !=1){
                ToastUtil.showMessage(response.optString("msgContent"));
                mListView.stopRefresh();
                mListView.stopLoadMore();
                return;
            }
            if(refresh){
                Log.i("hh",mReturnValue.getReturnValue().toString());
                // A refresh replaces the adapter's whole list with page 1.
                mTravelRecommendAdapter.setmTSystravelRecommendBeans(mReturnValue.getReturnValue());
                Log.i("hh",mTravelRecommendAdapter.getmTSystravelRecommendBeans().toString());
                if(mReturnValue.getReturnValue().size()<pageSize){

                }
                mListView.stopRefresh();
            }else{
                // An empty load-more page means the end was reached. pageNo goes back, e.g. from 3
                // to 2, so the next load-more asks for page 3 again.
                if(mReturnValue.getReturnValue().size()==0){
                    pageNo--;
                    ToastUtil.showMessage("没有更多消息");
                }
                // Appends into the adapter's own list in place; notifyDataSetChanged below redraws
                // it.
                for(int i=0;i<mReturnValue.getReturnValue().size();i++){
                    mTravelRecommendAdapter.getmTSystravelRecommendBeans().add(mReturnValue.getReturnValue().get(i));
                }

                mListView.stopLoadMore();
            }
            mTravelRecommendAdapter.notifyDataSetChanged();



        }
    }

    class MyErrorListener implements Response.ErrorListener {
        /**
         * Same capture as TravelRecommendListener, taken when the request is sent.
         */
        final boolean refresh = isRefresh;

        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            if(!refresh){
                // Undo the increment made in onLoadMore so the failed page is requested again.
                pageNo--;
            }
            // Both indicators stop because this listener is shared by both gestures.
            mListView.stopRefresh();
            mListView.stopLoadMore();
            ToastUtil.showMessage(error.toString());
        }
    }

}
