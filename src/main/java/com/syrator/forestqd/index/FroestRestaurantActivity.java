package com.syrator.forestqd.index;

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
import com.android.volley.VolleyError;
import com.syrator.forest.index.bean.eathoteltravel.FoodListBean;
import com.syrator.forest.index.bean.eathoteltravel.HotelListBean;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.TravelEatHotelUtils;
import com.syrator.forestqd.index.adapter.eathoteltravel.RestaurantAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotListBean;
import com.syrator.forestqd.index.hotel.HotelDetailActivity;
import com.syrator.forestqd.index.restaurant.RestaurantActivity;
import com.syrator.forestqd.index.travel.SpotDeatilNewActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.markmao.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Nearby list of the index page's 景点 / 民宿 / 美食 icons, told apart by the string extra
 * "orginal": "3" scenic spots (API.SPOT), "2" hostels (API.HOTEL), "1" or none restaurants
 * (API.FOOD). The list pages with pull-to-refresh: a refresh replaces it with page 1, a load-more
 * appends the next page. A row opens the spot, hostel or restaurant detail.
 */
public class FroestRestaurantActivity extends AppCompatActivity implements View.OnClickListener {

    static final String TYPE_SPOT = "3";
    static final String TYPE_HOTEL = "2";
    static final String TYPE_FOOD = "1";

    XListView mListView;
    RestaurantAdapter restaurantAdapter;
    Context mContext;
    TextView txtTitle;
    ImageView imgBack;
    String orginal;
    /**
     * The 1-based page sent to the server. It is raised before a load-more request and lowered
     * again when that page comes back empty.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * Taken by each request when it is sent to choose between replacing and appending.
     */
    boolean isRefresh = true;
    TravelEatHotelUtils travelEatHotelUtils = new TravelEatHotelUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froest_restaurant);
        mContext = this;
        orginal = getIntent().getStringExtra("orginal");
        if (!TYPE_SPOT.equals(orginal) && !TYPE_HOTEL.equals(orginal)) {
            orginal = TYPE_FOOD;
        }
        initView();
        getData();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.search);
        if (TYPE_SPOT.equals(orginal)) {
            txtTitle.setText("景点");
        } else if (TYPE_HOTEL.equals(orginal)) {
            txtTitle.setText("民宿");
        } else {
            txtTitle.setText("美食");
        }
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        findViewById(R.id.fram_message).setVisibility(View.GONE);

        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(FroestRestaurantActivity.this);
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
        restaurantAdapter = new RestaurantAdapter(mContext);
        mListView.setAdapter(restaurantAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the list's header rows first.
                int index = position - mListView.getHeaderViewsCount();
                if (index < 0 || index >= restaurantAdapter.getCount()) {
                    return;
                }
                openDetail(restaurantAdapter.getmListBeans().get(index));
            }
        });
    }

    /**
     * Opens the detail screen of a row: the spot detail with the spot's id, or the hostel or
     * restaurant detail with the shop's id and position.
     */
    void openDetail(Object bean) {
        Intent mIntent;
        Bundle bundle = new Bundle();
        if (bean instanceof SpotListBean) {
            SpotListBean spotListBean = (SpotListBean) bean;
            mIntent = new Intent(mContext, SpotDeatilNewActivity.class);
            bundle.putString("ID", spotListBean.getSpotId());
            mIntent.putExtras(bundle);
            mIntent.putExtra("orginal", 1);
        } else if (bean instanceof HotelListBean) {
            HotelListBean hotelListBean = (HotelListBean) bean;
            mIntent = new Intent(mContext, HotelDetailActivity.class);
            bundle.putString("ID", hotelListBean.getShopId());
            bundle.putString("lat", hotelListBean.getLatitudes());
            bundle.putString("log", hotelListBean.getLongitudes());
            mIntent.putExtras(bundle);
        } else {
            FoodListBean foodListBean = (FoodListBean) bean;
            mIntent = new Intent(mContext, RestaurantActivity.class);
            bundle.putString("ID", foodListBean.getShopId());
            bundle.putString("lat", foodListBean.getLatitudes());
            bundle.putString("log", foodListBean.getLongitudes());
            mIntent.putExtras(bundle);
        }
        startActivity(mIntent);
    }

    /**
     * Asks for one page of the chosen list near the user's position.
     */
    private void getData() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageTravelsNo", String.valueOf(pageNo));
        paramMap.put("pageTravlesSize", String.valueOf(pageSize));
        paramMap.put("log", "" + AppApplication.log);
        paramMap.put("lat", "" + AppApplication.lat);
        if (TYPE_SPOT.equals(orginal)) {
            travelEatHotelUtils.getSpot(API.SPOT, mContext, paramMap, new ListCallBack());
        } else if (TYPE_HOTEL.equals(orginal)) {
            travelEatHotelUtils.getHotel(API.HOTEL, mContext, paramMap, new ListCallBack());
        } else {
            travelEatHotelUtils.getFood(API.FOOD, mContext, paramMap, new ListCallBack());
        }
    }

    /**
     * Reads the answer's returnValue as the beans of the chosen list.
     */
    List<Object> parse(JSONObject response) {
        List<Object> list = new ArrayList<>();
        if (TYPE_SPOT.equals(orginal)) {
            ReturnValueBean<SpotListBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<SpotListBean>>() {
                    });
            if (mReturnValue.getReturnValue() != null) list.addAll(mReturnValue.getReturnValue());
        } else if (TYPE_HOTEL.equals(orginal)) {
            ReturnValueBean<HotelListBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<HotelListBean>>() {
                    });
            if (mReturnValue.getReturnValue() != null) list.addAll(mReturnValue.getReturnValue());
        } else {
            ReturnValueBean<FoodListBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<FoodListBean>>() {
                    });
            if (mReturnValue.getReturnValue() != null) list.addAll(mReturnValue.getReturnValue());
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    class ListCallBack implements HttpCallBack {

        final boolean refresh = isRefresh;

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            mListView.stopRefresh();
            mListView.stopLoadMore();
            // Only msgState 1 counts as success; anything else shows the server's message and
            // leaves the list as it was. A failed load-more asks for the same page next time.
            if (response.optInt("msgState") != 1) {
                if (!refresh) pageNo--;
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            List<Object> list = parse(response);
            if (refresh) {
                restaurantAdapter.setmListBeans(list);
            } else {
                if (list.size() == 0) {
                    // Undo the increment made in onLoadMore so the same page is asked for again.
                    pageNo--;
                    ToastUtil.showMessage("没有更多内容");
                }
                restaurantAdapter.getmListBeans().addAll(list);
            }
            restaurantAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            if (!refresh) pageNo--;
            ToastUtil.showMessage(error.toString());
        }
    }
}
