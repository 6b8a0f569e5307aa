/*
 * Shows a paged list of plant items from the search endpoint, filtered with isVIP=1 and sorted by
 * sales descending, inside a pull-to-refresh list. Pulling down resets to page 1 and replaces the
 * adapter's items. Pulling up requests the next page and appends to them. The two refresh
 * callbacks set pageNo and isRefresh before calling getData, and the two response listeners read
 * those same fields to decide whether to replace or append and whether to roll the page back.
 * Requests carry the fragment as their tag, so onDestroyView can cancel them all.
 */
package com.syrator.forestqd.mine.vip;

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
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.PlantAdapter;
import com.syrator.forestqd.index.bean.PlantBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.json.JSONObject;

public class VipActFragment extends Fragment {

    /**
     * Filled by the generated binder in onCreateView and set back to null by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;

    PlantAdapter mPlantAdapter;
    String url;
    /**
     * The 1-based page that getData requests. A pull-up increments it before the request, and
     * either failure path decrements it again, so a retry asks for the same page: at page 2, a
     * pull-up asks for 3, and an error puts it back to 2.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * True means the next successful response replaces the list. False means it appends, and a
     * failure rolls pageNo back.
     */
    boolean isRefresh = true;

    public VipActFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_act, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;

    }

    private void initView(View view) {
        TextView tvList = new TextView(getActivity());
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        // The list shows this centred text in place of rows while the adapter has no items.
        pullRefreshList.setEmptyView(tvList);
        // Lets the user keep scrolling the rows while a refresh spinner is showing.
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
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
                // The page is advanced before getData, because getData builds its URL from the
                // current pageNo.
                pageNo = pageNo + 1;
                getData();
            }
        });
        mPlantAdapter = new PlantAdapter(getActivity(), R.layout.froest_plant_item);
        pullRefreshList.setAdapter(mPlantAdapter);
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling every request tagged with this fragment keeps a late response from reaching
        // the listeners after unbind has nulled pullRefreshList.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        ButterKnife.unbind(this);
    }

    class InfoListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            // The spinner is stopped first, whatever the outcome, so the list never stays stuck in
            // its refreshing state.
            pullRefreshList.onRefreshComplete();
            LogUtils.i("hh" + toString(), jsonObject.toString());
            // A missing msgState reads as -1, so it is handled like any other failure: the
            // server's message is shown and an append is undone.
            if (jsonObject.optInt("msgState", -1) != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
                if (!isRefresh) {
                    pageNo = pageNo - 1;
                }
            } else {
                // The whole response is parsed again with FastJSON, and the TypeReference keeps
                // the generic PlantBean element type that a plain class argument would lose.
                ReturnValueBean<PlantBean> mReturnValue = (ReturnValueBean<PlantBean>) JSON.parseObject(jsonObject.toString(), new TypeReference<ReturnValueBean<PlantBean>>() {
                });
                if (isRefresh) {
                    mPlantAdapter.setmListBeans(mReturnValue.getReturnValue());
                } else {
                    // Appending changes the adapter's own list in place, which is why
                    // notifyDataSetChanged below is needed to redraw the rows.
                    mPlantAdapter.getmListBeans().addAll(mReturnValue.getReturnValue());
                }
                mPlantAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            pullRefreshList.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
            if (!isRefresh) {
                pageNo = pageNo - 1;
            }
        }
    }


    /**
     * Builds the request from the current pageNo, so callers must set pageNo and isRefresh before
     * calling it. The response goes to InfoListener and any failure goes to MyErrorListener.
     */
    public void getData() {
        String url = API.FOREST_BREED_SEARCH + "?pageNo=" + pageNo + "&pageSize=10&order=sales&by=desc&isVIP=1";
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(url.trim()), null, new InfoListener(), new MyErrorListener());
        // This tag is the key that onDestroyView uses to cancel pending requests.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }
}
