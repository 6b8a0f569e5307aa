/*
 * Shows a paged list of business cooperation items in a pull-to-refresh list, fetched ten per page
 * with a Volley POST. Pulling down reloads page one and replaces the adapter data; pulling up
 * increments pageNo and appends. Both pulls go through getData and share ListListener and
 * MyErrorListener, which read isRefresh to choose between replace and append and roll pageNo back
 * after a failed or empty append, so the next pull-up asks for the same page again. Tapping a row
 * opens BusinessDetailActivity for that item.
 */
package com.syrator.forestqd.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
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
 * 商务合作
 */
public class AgentFragment extends Fragment {

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    AgentListAdapter agentListAdapter;
    Context mContext;

    /**
     * Read by the listeners only when a response arrives, so a new pull that changes it first also
     * changes how the earlier reply is applied.
     */
    boolean isRefresh = true;

    /**
     * 1-based page index, incremented before an append request is sent.
     */
    int pageNo = 1;
    int pageSize = 10;

    public static AgentFragment newInstance() {
        AgentFragment fragment = new AgentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent, container, false);
        ButterKnife.bind(this, view);

        initView();
        // Runs whenever the view is recreated; the new adapter is empty, so it loads from page one.
        isRefresh = true;
        pageNo = 1;
        getData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment before unbind nulls pullRefreshList, so no
        // late listener calls onRefreshComplete on a null field.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        ButterKnife.unbind(this);
    }

    private void initView() {
        // Shown by the list whenever the adapter is empty.
        TextView tvList = new TextView(getActivity());
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        pullRefreshList.setEmptyView(tvList);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        agentListAdapter = new AgentListAdapter(getActivity());
        pullRefreshList.setAdapter(agentListAdapter);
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
                // Example: pageNo 2 becomes 3; if page 3 fails or comes back empty, the listener
                // sets it back to 2.
                pageNo++;
                getData();
            }
        });
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.setClass(getActivity(), BusinessDetailActivity.class);
                // Row positions are offset by one because the pull-to-refresh list adds a header
                // row, so position 1 maps to data index 0.
                i.putExtra("ID", agentListAdapter.getData().get(position - 1).getID());
                i.putExtra("type", "0");
                startActivity(i);
            }
        });
    }


    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Both paging values are sent as string POST parameters.
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        HeaderCustomRequest jsonRequest = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.AGENT_LIST.trim()), map,
                new ListListener(),
                new MyErrorListener(), true);
        LogUtils.i("hh", API.AGENT_LIST);
        jsonRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonRequest);
    }

    class ListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh", response.toString());
            // Stops the refresh indicator before the result is checked, so it ends on both success
            // and server errors.
            pullRefreshList.onRefreshComplete();
            if (response.optInt("msgState") != 1) {
                // Only an append rolls back; a replace stays on page 1.
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            } else {
                // The returnValue field is parsed as a JSON array of AgentBean with fastjson.
                List<AgentBean> list = JSON.parseArray(response.optString("returnValue"), AgentBean.class);
                if (isRefresh) {
                    agentListAdapter.setData(list);
                } else {
                    agentListAdapter.addData(list);
                    // An empty page is appended as nothing, and pageNo goes back so the same page
                    // is requested again: page 3 empty gives pageNo 2.
                    if (list.size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                }
                agentListAdapter.notifyDataSetChanged();
            }
        }
    }

    //请求网络失败
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error also ends the indicator and undoes a pull-up's increment.
            pullRefreshList.onRefreshComplete();
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }


}
