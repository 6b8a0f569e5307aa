/*
 * Shows a paged list of travel entries that the user can reload by pulling down or extend by
 * pulling up, and opens a detail screen on tap. Both gestures set the shared fields pageNo and
 * isRefresh and then call getData, which posts the page request. The one callback reads isRefresh
 * when the reply arrives to decide whether the page replaces the adapter's list or is appended to
 * it. An empty page during load-more rolls pageNo back so the same page can be asked for again.
 */
package com.syrator.forest.find;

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
import com.syrator.forest.R;
import com.syrator.forest.http.FindUtils;
import com.syrator.forest.index.adapter.TravelAdapter;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.travel.TravelListBean;
import com.syrator.forest.mine.myfootprint.FootPrintDetailActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class TravelFragment extends Fragment implements View.OnClickListener {
    public Context mContext;
    PullToRefreshListView pullToRefreshListView;
    TravelAdapter travelAdapter;
    /**
     * One-based number of the page asked for next: the first load and every pull-down use 1, and
     * each pull-up adds one.
     */
    public int pageNo = 1;//发帖分页
    public final int pageSize = 10;//发帖每页数
    /**
     * Set by the last gesture and read only when its reply arrives, so it must be assigned before
     * getData is called.
     */
    public boolean isRefresh = true;
    FindUtils findUtils = new FindUtils();

    public static TravelFragment newInstance() {
        TravelFragment     fragment = new TravelFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.travel_fragment, container, false);
        // Assigned before initView because the adapter and every later request take this context.
        mContext = getActivity();
        initView(contentView);
        // The first load runs with isRefresh still true and pageNo 1, so its result fills the list
        // from scratch.
        getData();
        return contentView;
    }

    private void initView(View contentView) {
        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting both fields makes the reply replace the whole list with page 1.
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
                Intent i = new Intent(getActivity(), FootPrintDetailActivity.class);
                Bundle bundle = new Bundle();
                // Subtracting one maps the list view's row back to the adapter's index, which
                // assumes one header row before the items: tapping row 1 opens item 0. The tapped
                // item's travelsId is passed under the key "ID".
                bundle.putString("ID", travelAdapter.getmListBeans().get(position - 1).getTravelsId());
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        travelAdapter = new TravelAdapter(mContext);
        pullToRefreshListView.setAdapter(travelAdapter);

        // A centred text view built in code is shown in place of the list while the adapter holds
        // no items.
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullToRefreshListView.setEmptyView(tv);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Sends the current page number and the fixed page size of 10; the two emp parameters are
     * always sent as 1 and 9, and the key spellings are sent exactly as written.
     */
    void getData() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pageTravelsNo", pageNo + "");
        paramMap.put("pageTravlesSize", pageSize + "");
        paramMap.put("empTravelsNo", "1");
        paramMap.put("empTravlesSize", "9");
        findUtils.getTravel(API.TRAVEL_SEARCH, mContext, paramMap, callBack);
    }

    /**
     * Both branches stop the refresh animation first, so the list leaves its loading state
     * whatever the outcome.
     */
    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            pullToRefreshListView.onRefreshComplete();
            Log.i("hh", response.toString());
            // A msgState other than 1 counts as a server-side refusal, and its msgContent is shown
            // as is.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {

                ReturnValueBean<TravelListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<TravelListBean>>() {
                        });
                if (mReturnValue.getReturnValue() == null) {
                    ToastUtil.showMessage("没有内容");
                } else {
                    // A pull-down reply, or the first load, replaces the adapter's list outright.
                    if (isRefresh) {
                        travelAdapter.setmListBeans(mReturnValue.getReturnValue());
                    } else {
                        // An empty page during load-more steps pageNo back. For example, if page 3
                        // comes back empty, pageNo returns to 2, so the next pull-up asks for page
                        // 3 again.
                        if (mReturnValue.getReturnValue().size() == 0) {
                            pageNo--;
                            ToastUtil.showMessage("没有更多内容");
                        }
                        // Appends into the list object the adapter already holds, so the new rows
                        // show up after the notify below.
                        for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                            travelAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                        }
                    }
                    // Runs after both the replace and the append paths, so the list redraws in
                    // either case.
                    travelAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // On failure the spinner stops and the error text is shown, while pageNo keeps
            // whatever value the gesture set.
            pullToRefreshListView.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    };
}
