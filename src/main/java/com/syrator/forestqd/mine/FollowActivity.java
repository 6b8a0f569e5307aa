/*
 * Shows the user's followed items in a pull-to-refresh list, loads them page by page with POST
 * requests, and opens a detail screen chosen by each item's numeric type. onCreate binds the
 * views, sets up the list and sends the first request. A pull-down sets isRefresh true and pageNo
 * to 1, and a pull-up sets isRefresh false and increments pageNo. ListListener reads isRefresh
 * when the response arrives to decide whether to replace or append the adapter data. seeClass maps
 * the type string to the activity to start, and a null slot or an out-of-range type opens nothing.
 */
package com.syrator.forestqd.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.business.BusinessDetailActivity;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.find.familyplan.FamilyDetailActivity;
import com.syrator.forestqd.index.gift.GiftDetailActivity;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.plant.NewPlantDeatilActivity;
import com.syrator.forestqd.index.restaurant.RestaurantActivity;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.index.travel.SpotDeatilNewActivity;
import com.syrator.forestqd.mine.follow.FollowAdapter;
import com.syrator.forestqd.mine.follow.FollowBean;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * des：我的关注
 */
public class FollowActivity extends BaseActivity {
    /**
     * 点击item时的跳转页面，下标为item的type
     */
    public static Class[] seeClass = new Class[]{ProductDetailActivity.class, SpotDeatilNewActivity.class,
            HotelDetailActivity.class, RestaurantActivity.class, CampaignDetailActivity2.class,
            NewPlantDeatilActivity.class, null, FamilyDetailActivity.class,BusinessDetailActivity.class, BusinessDetailActivity.class, GiftDetailActivity.class};
    /**
     * Filled by FollowActivity$$ViewBinder during ButterKnife.bind in onCreate, so it must not be
     * used before that call.
     */
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    @Bind(R.id.activity_follow)
    RelativeLayout activityFollow;
    FollowAdapter followAdapter;
    /**
     * True when the pending request should replace the list (first load or pull-down), false when
     * it fetches the next page; ListListener reads it when the response arrives.
     */
    boolean isRefresh = true;
    /**
     * One-based page number sent with every request; pull-down resets it to 1 and pull-up
     * increments it before sending.
     */
    int pageNo = 1;
    int pageSize = 10;
    String baseUrl = API.FOLLOW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        initView();
        // Volley delivers responses on the main thread, so the progress view shown next still
        // appears before either listener can switch to the content or error view.
        getData();
        showProgressView();
    }

    private void initView() {
        mToolbarLayout.setTitle("我的关注");

        TextView firstEmptyView = new TextView(this);
        firstEmptyView.setGravity(Gravity.CENTER);
        firstEmptyView.setText("没有相关内容");
        // PullToRefreshListView shows this centred text whenever the adapter holds no items.
        pullRefreshList.setEmptyView(firstEmptyView);
        // Lets the user keep scrolling while a request is in flight.
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);

        followAdapter = new FollowAdapter(this);
        pullRefreshList.setAdapter(followAdapter);
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                pageNo++;
                getData();
            }
        });

        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions run one ahead of the adapter's data, so position - 1 selects the
                // tapped bean.
                String type1 = followAdapter.getData().get(position - 1).getType();
                if (!StringUtil.isEmpty(type1)) {
                    // The type must be a numeric string, since Integer.valueOf throws on anything
                    // else; for example "8" picks seeClass[8], BusinessDetailActivity.
                    int pos = Integer.valueOf(type1);
                    // Out-of-range types and the null slot at index 6 end the click without
                    // starting anything.
                    if (pos < 0 || pos >= seeClass.length || seeClass[pos] == null) {
                        return;
                    }
                    Intent i = new Intent(FollowActivity.this, seeClass[pos]);
                    Bundle bundle = new Bundle();
                    // Every type that gets this far passes the item's ID under the key "ID".
                    if (pos == 9) {
                        bundle.putString("ID", followAdapter.getData().get(position - 1).getID());
                    } else {
                        bundle.putString("ID", followAdapter.getData().get(position - 1).getID());
                    }
                    // Indexes 8 and 9 both open BusinessDetailActivity, and the extra "type" tells
                    // them apart: "0" for 8 and "1" for 9.
                    if (pos == 8) {
                        bundle.putString("type", "0");
                    }
                    if (pos == 9) {
                        bundle.putString("type", "1");
                    }
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        });
    }


    @Override
    public void onClickRetry() {
        // Re-requests with the current pageNo and isRefresh after showing the progress view again.
        super.onClickRetry();
        showProgressView();
        getData();
    }

    /**
     * 获取关注列表
     */
    private void getData() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", pageSize + "");
        // For example, on page 3 the request body carries pageNo "3" and pageSize "10", and the
        // response goes to ListListener or MyErrorListener.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(baseUrl.trim()),
                paramMap, new ListListener(), new MyErrorListener());
        // Tagging with the activity lets requests be cancelled from the queue by that tag.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Switches to the error view and stops the refresh animation, so the user can pull
            // again or use the retry path.
            showErrorView();
            pullRefreshList.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }

    class ListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // The refresh indicator is closed first, whatever the outcome, so the list never stays
            // stuck in its refreshing state.
            pullRefreshList.onRefreshComplete();
            LogUtils.i("hh", response.toString());
            showContentView();

            // A msgState other than 1 shows the server's msgContent and leaves the list unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // A refresh replaces the adapter list with the parsed returnValue array, and a
                // next page is appended to it.
                List<FollowBean> nearListBeanList = JSON.parseArray(response.optString("returnValue"), FollowBean.class);
                if (isRefresh) {
                    followAdapter.setData(nearListBeanList);
                } else {
                    followAdapter.addData(nearListBeanList);
                }
                // Needed after either setData or addData so the list redraws with the new rows.
                followAdapter.notifyDataSetChanged();
            }
        }
    }
}
