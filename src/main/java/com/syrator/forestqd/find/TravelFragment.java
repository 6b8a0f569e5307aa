/*
 * Shows a paged, pull-to-refresh list of travel entries fetched through FindUtils.getTravel, with
 * callBack handling the reply. Pulling down resets to page 1 and replaces the list, while pulling
 * up moves to the next page and appends to it; pageNo and isRefresh carry that choice from the
 * pull handlers to callBack. Tapping an entry opens FootPrintDetailActivity for that entry's id.
 */
package com.syrator.forestqd.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.FindUtils;
import com.syrator.forestqd.index.adapter.TravelAdapter;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.travel.TravelListBean;
import com.syrator.forestqd.mine.myfootprint.FootPrintDetailActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class TravelFragment extends Fragment implements View.OnClickListener {

    public Context mContext;
    PullToRefreshListView pullToRefreshListView;
    TravelAdapter travelAdapter;
    public int pageNo = 1;
    public final int pageSize = 10;
    /**
     * true replaces the adapter's list with the next result, and false appends to it.
     */
    public boolean isRefresh = true;
    FindUtils findUtils = new FindUtils();
    HttpCallBack callBack = new HttpCallBack() {

        @Override
        public void onResponseSuccess(JSONObject response) {
            pullToRefreshListView.onRefreshComplete();
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {// 数据获取失败，提示错误
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {// 数据获取成功
                // The whole response is parsed into a ReturnValueBean whose getReturnValue yields
                // the list of TravelListBean items.
                ReturnValueBean<TravelListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<TravelListBean>>() {
                        });
                // A missing list only shows a message, and the adapter keeps what it had.
                if (mReturnValue.getReturnValue()==null){
                    ToastUtil.showMessage("没有内容");
                }else {
                    if (isRefresh) {
                        travelAdapter.setmListBeans(mReturnValue.getReturnValue());
                    } else {

                        // An empty extra page means there is nothing more, and stepping back keeps
                        // the next pull-up on the same page: an empty page 4 leaves pageNo at 3.
                        if (mReturnValue.getReturnValue().size() == 0) {
                            pageNo--;
                            ToastUtil.showMessage("没有更多内容");
                        }
                        for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                            // Appends into the list returned by getmListBeans, and the redraw
                            // below then shows the new items.
                            travelAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                        }
                    }
                    travelAdapter.notifyDataSetChanged();
                }

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Stops the pull indicator on a failed request too, then shows the error text.
            pullToRefreshListView.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    };

    public TravelFragment() {
    }

    public static TravelFragment newInstance() {
        TravelFragment fragment = new TravelFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.travel_fragment, container, false);
        mContext = getActivity();
        initView(contentView);
        // The first load runs after initView because callBack uses pullToRefreshListView and
        // travelAdapter.
        getData();
        return contentView;
    }

    private void initView(View contentView) {
        // This fragment looks up its list by id instead of using view binding.
        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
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
                pageNo++;
                getData();
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), FootPrintDetailActivity.class);
                Bundle bundle = new Bundle();
                // Positions are treated as one ahead of the adapter data, so position - 1 picks
                // the tapped entry, and its travelsId goes to the detail screen with type 1.
                bundle.putString("ID", travelAdapter.getmListBeans().get(position - 1).getTravelsId());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        travelAdapter = new TravelAdapter(mContext);
        // The adapter is attached before the first getData so callBack always has one to fill.
        pullToRefreshListView.setAdapter(travelAdapter);
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullToRefreshListView.setEmptyView(tv);
    }

    @Override
    public void onClick(View v) {
    }

    void getData() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Only the page number changes between calls; the other three values are fixed strings,
        // and the page size is written as 10 here rather than read from pageSize.
        paramMap.put("pageTravelsNo", "" + pageNo);
        paramMap.put("pageTravlesSize", "10");
        paramMap.put("empTravelsNo", "1");
        paramMap.put("empTravlesSize", "9");
        // The reply arrives in callBack, which uses isRefresh to choose between replacing and
        // appending.
        findUtils.getTravel(API.TRAVEL_SEARCH, mContext, paramMap,
                callBack);
    }
}
