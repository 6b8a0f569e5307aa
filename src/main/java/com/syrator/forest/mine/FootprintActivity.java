/*
 * Lists the user's travel notes in a pull-to-refresh list, opens a note's detail screen when a row
 * is tapped, and opens a new-note screen from the title bar. onCreate and the pull-down handler
 * load page 1, and the pull-up handler loads the next page. Every request goes through getData and
 * lands in the single shared callBack. The handlers set pageNo and isRefresh before each request,
 * and the callback reads those fields when the response arrives.
 */
package com.syrator.forest.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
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
import com.syrator.forest.http.FindUtils;
import com.syrator.forest.index.adapter.TravelAdapter;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.travel.TravelListBean;
import com.syrator.forest.mine.myfootprint.FootPrintDetailActivity;
import com.syrator.forest.mine.myfootprint.NewFootPrintActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Paged list of travel notes with pull-to-refresh. The first page is requested at creation, and
 * the two pull handlers request again. The callback uses isRefresh to decide whether a
 * response replaces or extends the list.
 */
public class FootprintActivity extends AppCompatActivity implements View.OnClickListener {
    public Context mContext;
    ImageView imgBack;
    /**
     * Number of the page last requested, starting at 1. Only the pull-down handler resets it, and
     * only the pull-up path moves it forward or back.
     */
    public int pageNo=1;
    PullToRefreshListView pullToRefreshListView;
    public final int pageSize=10;
    /**
     * True for a first-page load and false for a next-page load. It starts true so that the first
     * request from onCreate replaces the list rather than appending to it.
     */
    public boolean isRefresh=true;
    FindUtils findUtils=new FindUtils();
    TravelAdapter travelAdapter;
    TextView txtNewfoot,txtTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        mContext=this;
        // initView must run before getData, because the callback uses the list view and the
        // adapter that initView creates.
        initView();
        getData();
    }

    private void initView() {
        txtTitle= (TextView) findViewById(R.id.search);
        txtNewfoot= (TextView) findViewById(R.id.txt_rule);
        txtNewfoot.setVisibility(View.VISIBLE);
        txtTitle.setText("我的游记");
        txtNewfoot.setText("新建游记");
        txtNewfoot.setOnClickListener(this);
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Lets the user keep scrolling the list while a request is still in flight.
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
                // The page number is moved forward before the request. The callback moves it back
                // if that page turns out to be empty or the request fails.
                pageNo += 1;
                getData();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i=new Intent(mContext,FootPrintDetailActivity.class);
                Bundle bundle=new Bundle();
                // The list position is one more than the adapter index, so the first row (position
                // 1) reads index 0. The detail screen receives that note's id under the key ID.
                bundle.putString("ID",travelAdapter.getmListBeans().get(position-1).getTravelsId());
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        travelAdapter=new TravelAdapter(mContext);
        pullToRefreshListView.setAdapter(travelAdapter);
        TextView tv=new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        // This view is shown in place of the list whenever the adapter holds no items.
        pullToRefreshListView.setEmptyView(tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_rule:
                Intent i=new Intent(this,NewFootPrintActivity.class);
                startActivity(i);
                break;
        }
    }

    /**
     * Builds the query for the page held in pageNo and sends it; the result arrives in callBack.
     */
    void getData(){
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageTravelsNo", ""+pageNo);
        // The page size is sent as the literal 10, the same value as pageSize. The two emp
        // parameters are fixed at 1 and 9 on every call.
        paramMap.put("pageTravlesSize", "10");
        paramMap.put("empTravelsNo", "1");
        paramMap.put("empTravlesSize","9");
        findUtils.getTravel(API.TRAVEL_SEARCH, mContext, paramMap,callBack);
    }

    HttpCallBack callBack=new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            // Stops the refresh indicator before anything else, so it ends whichever branch below
            // is taken.
            pullToRefreshListView.onRefreshComplete();
            Log.i("hh",response.toString());
            // A msgState other than 1 means the server refused the request. For a next-page load,
            // pageNo steps back one so the next pull up asks for the same page again: 3 goes to 4
            // on the pull and back to 3 here.
            if (response.optInt("msgState") != 1) {
                if (!isRefresh) pageNo -= 1;
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<TravelListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<TravelListBean>>() {
                });
                // A null list leaves the adapter and its items unchanged.
                if (mReturnValue.getReturnValue()==null){
                    ToastUtil.showMessage("没有内容");
                }else {
                    // On a first-page load, the new list replaces the adapter's list; on a
                    // next-page load, each item is appended to it.
                    if (isRefresh){
                        travelAdapter.setmListBeans(mReturnValue.getReturnValue());
                    }else {
                        // An empty page means nothing lies past the current one, so pageNo steps
                        // back and the loop below appends nothing.
                        if (mReturnValue.getReturnValue().size() == 0) {
                            pageNo -= 1;
                            ToastUtil.showMessage("没有更多内容");
                        }
                        for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                            travelAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                        }
                    }
                    travelAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            pullToRefreshListView.onRefreshComplete();
            // Same rollback as for a refused request, so a failed next page is retried with the
            // same number.
            if (!isRefresh) pageNo -= 1;
            ToastUtil.showMessage(error.toString());
        }
    };
}
