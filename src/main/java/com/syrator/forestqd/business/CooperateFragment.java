/*
 * Lists cooperation deals page by page in a pull-to-refresh list and opens BusinessDetailActivity
 * with type "1" for a tapped item. pageNo and isRefresh are shared between the pull listeners,
 * getData and the two response listeners. A pull down resets to page 1 and replaces the adapter
 * data, while a pull up advances the page and appends. Failed or empty pages step pageNo back.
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
 * 合作
 */
public class CooperateFragment extends Fragment {

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;

    Context mContext;
    /**
     * True when the pending reply should replace the list, false when its page is appended.
     */
    boolean isRefresh = true;
    /**
     * One-based page number, sent with a fixed size of 10 per request.
     */
    int pageNo = 1;
    int pageSize = 10;
    CooperateListAdapter cooperateListAdapter;

    public static CooperateFragment newInstance() {
        CooperateFragment fragment = new CooperateFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooperate, container, false);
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
        ButterKnife.unbind(this);
    }

    private void initView() {
        TextView tvList = new TextView(getActivity());
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        pullRefreshList.setEmptyView(tvList);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        cooperateListAdapter = new CooperateListAdapter(getActivity());
        pullRefreshList.setAdapter(cooperateListAdapter);

        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request. The listeners below undo it if the page
                // fails or comes back empty.
                isRefresh = false;
                pageNo++;
                getData();
            }
        });
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.setClass(getActivity(), BusinessDetailActivity.class);
                // Item positions include one leading header row, so position 1 maps to data index
                // 0.
                i.putExtra("ID", cooperateListAdapter.getData().get(position - 1).getID());
                i.putExtra("type", "1");
                startActivity(i);
            }
        });
    }

    public void getData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", "" + pageSize);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.COOPERATE_LIST.trim()), param, new ListListener(), new MyErrorListener(), true);
        LogUtils.i("hh", API.COOPERATE_LIST);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class ListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            LogUtils.i("hh", jsonObject.toString());
            // The field is null after onDestroyView unbinds, and a late reply can arrive then.
            if (pullRefreshList != null) {
                pullRefreshList.onRefreshComplete();
            }
            if (jsonObject.optInt("msgState") != 1) {
                // Only a pull up moved pageNo, so only it is rolled back; a refresh stays on page
                // 1.
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                List<CooperateBean> agentBeanList = JSON.parseArray(jsonObject.optString("returnValue"), CooperateBean.class);
                if (isRefresh) {
                    cooperateListAdapter.setData(agentBeanList);
                } else {
                    cooperateListAdapter.addData(agentBeanList);
                    // Example: pages 1 and 2 are loaded, and a pull up asks for page 3 and gets an
                    // empty list. pageNo returns to 2, so the next pull up requests page 3 again.
                    if (agentBeanList.size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                }
                cooperateListAdapter.notifyDataSetChanged();
            }

        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Same rollback as a rejected msgState, so a network error on a pull up does not skip
            // a page.
            if (!isRefresh) {
                pageNo--;
            }
            if (pullRefreshList != null) {
                pullRefreshList.onRefreshComplete();
            }
            ToastUtil.showMessage(volleyError.toString());
        }
    }
}
