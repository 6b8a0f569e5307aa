/*
 * Shows a paged campaign list that is fetched by POST with optional order, by and type parameters,
 * and loads campaign types by GET into the spinner. Filter-bar clicks and spinner picks set those
 * parameters, reset pageNo to 1 and call getData. Pull-down reloads page 1, and pull-up asks for
 * the next page. isRefresh decides whether a response replaces or extends the adapter data, and
 * whether a failed request rolls pageNo back. The static business flag is shared by every
 * instance: when it is 1, the type row is hidden and type is pinned to "41".
 */
package com.syrator.forestqd.find;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.CampaignDetailActivity2;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.campaign.CampaginBean;
import com.syrator.forestqd.index.bean.campaign.CampaginType;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.ConditionTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

/**
 * 活动列表
 */
public class CampaignListFragment extends Fragment {
    @Bind(R.id.txt_all_con)
    TextView txtAllCon;
    @Bind(R.id.spinner1)
    NiceSpinner spinner1;
    @Bind(R.id.line_class)
    LinearLayout lineClass;
    @Bind(R.id.txt_view)
    ConditionTextView txtView;
    @Bind(R.id.line_view)
    LinearLayout lineView;
    @Bind(R.id.txt_time)
    ConditionTextView txtTime;
    @Bind(R.id.line_time)
    LinearLayout lineTime;
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    /**
     * Read only in initView and the all-conditions click, so it must be set before onCreateView
     * for the hidden type row and the fixed type to apply.
     */
    public static int business = 0;
    public int pageNo = 1;
    public final int pageSize = 10;
    /**
     * True means the next response replaces the list. False means it is appended, and pageNo is
     * stepped back if that request fails or returns nothing.
     */
    public boolean isRefresh = true;
    String order = "";
    /**
     * setCondition sets this to "desc" on every filter click, and setSelect may then switch it to
     * "asc".
     */
    String by = "";//desc降序  asc  正序
    /**
     * An empty value leaves the type parameter out of the request; a spinner pick sets it to the
     * chosen type's ID.
     */
    String type = "";

    public static CampaignListFragment newInstance() {
        CampaignListFragment fragment = new CampaignListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_campaign_list, container, false);
        // Binding has to come first because initView and both requests use the bound views.
        ButterKnife.bind(this, view);
        initView();
        // Both requests run at once. The spinner has no entries until the type response arrives.
        getData();
        getType();
        return view;
    }

    private void initView() {
        // With business 1 the type filter row is hidden and every list request carries type "41".
        if (business == 1) {
            lineClass.setVisibility(View.GONE);
            type = "41";
        } else {
            type = "";
        }
        campaginListAdapter = new CampaginListAdapter(getActivity());
        pullRefreshList.setAdapter(campaginListAdapter);
        // Pull-down sets page 1 and replaces the list. Pull-up asks for pageNo + 1, for example
        // page 3 after page 2, and appends the result.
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
                Intent i = new Intent(getActivity(), CampaignDetailActivity2.class);
                Bundle bundle = new Bundle();
                // Subtracts one from position, so the row at position 1 reads data index 0; the
                // code expects exactly one row ahead of the data.
                bundle.putString("ID", campaginListAdapter.getData().get(position - 1).getTrainID());
                bundle.putString("title", campaginListAdapter.getData().get(position - 1).getTitle());
                bundle.putString("imgUrl", campaginListAdapter.getData().get(position - 1).getPoster());
                bundle.putString("state", campaginListAdapter.getData().get(position - 1).getState());
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        spinner1.setShowAnchorView(lineClass);
        spinner1.setOnItemSelectedListener(spinnerOnItemSelectedListener);
        txtAllCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the listener around the reset so that the programmatic selection of
                // index 0 cannot run spinnerOnItemSelectedListener, which would mark condition 1
                // and start a second fetch.
                setCondition(0);
                spinner1.setOnItemSelectedListener(null);
                spinner1.setSelectedIndex(0);
                spinner1.setOnItemSelectedListener(spinnerOnItemSelectedListener);
                isRefresh = true;
                pageNo = 1;
                // Clears the "desc" that setCondition(0) just stored in by, so this request sends
                // neither order nor by.
                order = "";
                by = "";
                // Clearing type keeps the fixed "41" filter set in initView.
                type = business == 1 ? "41" : "";
                getData();
            }
        });
        txtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCondition(2) flips the view-count sort direction through setSelect. type is
                // kept, so the sort combines with any chosen type.
                setCondition(2);
                isRefresh = true;
                pageNo = 1;
                order = "view";
                getData();
            }
        });

        txtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCondition(3);
                isRefresh = true;
                pageNo = 1;
                order = "time";
                getData();
            }
        });
    }

    /**
     * position indexes mCampaginTypes, whose entry 0 is the placeholder with an empty ID. Picking
     * it clears the type filter, while order stays as it was.
     */
    AdapterView.OnItemSelectedListener spinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
            setCondition(1);
            type = mCampaginTypes.get(position).getID();
            isRefresh = true;
            pageNo = 1;
            getData();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Paints every entry txt_title_black and then overwrites all but index 1 with
     * condition_unselect, so the spinner rests black and the others grey; the chosen index is then
     * painted red. by defaults to "desc", and only indices 2 and 3 go through setSelect, which may
     * change it.
     */
    private void setCondition(int num) {
        for (int i = 0; i < selectView.size(); i++) {
            selectView.get(i).setTextColor(getResources().getColor(R.color.txt_title_black));
            if (i != 1) {
                selectView.get(i).setTextColor(getResources().getColor(R.color.condition_unselect));
            }
        }
        selectView.get(num).setTextColor(getResources().getColor(R.color.red));
        by = "desc";
        switch (num) {
            case 2:
                setSelect((ConditionTextView) selectView.get(num), num);
                break;
            case 3:
                setSelect((ConditionTextView) selectView.get(num), num);
                break;
        }

    }

    /**
     * Cycles the sort state: -1 (never clicked) goes to 0 (descending), 0 goes to 1 (ascending),
     * and any other value goes back to 0. For example, three clicks give desc, asc, desc. Each
     * branch sets the drawable bounds first, because setCompoundDrawables draws with the bounds
     * the drawable already has.
     */
    void setSelect(ConditionTextView tv, int i) {
        tv.setChoice(true);
        if (tv.getState() == -1) {//初始状态
            tv.setState(0);//降序
            by = "desc";
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_decrease);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        } else if (tv.getState() == 0) {
            tv.setState(1);//升序
            by = "asc";
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_increase);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv.setState(0);//降序
            by = "desc";
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_decrease);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        }

    }

    /**
     * Holds the same four views as the single fields, in the index order used by setCondition.
     */
    @Bind({R.id.txt_all_con, R.id.spinner1, R.id.txt_view, R.id.txt_time})
    List<TextView> selectView;

    /**
     * Sends pageNo and a page size of 10, and adds order, by and type only when they are not
     * empty. The request is tagged with this fragment so that onDestroyView can cancel it.
     */
    public void getData() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", "10");
        if (!StringUtil.isEmpty(order)) {
            paramMap.put("order", order + "");
        }
        if (!StringUtil.isEmpty(by)) {
            paramMap.put("by", by + "");
        }
        if (!StringUtil.isEmpty(type)) {
            paramMap.put("type", type + "");
        }
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.CAMPAGIN_LIST.trim()),
                paramMap, new CampaginListListener(), new MyErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed pull-up steps the page back, for example 4 back to 3, so the next
                // pull-up asks for the same page again.
                if (!isRefresh) {
                    pageNo--;
                }
                super.onErrorResponse(error);
            }
        });
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * 获取活动的类型
     */
    public void getType() {
        // Sends no parameters and uses the plain error listener, so a failure only stops the
        // refresh indicator and shows the error.
        CustomRequest request = new CustomRequest(Request.Method.GET, StringUtil.preUrl(API.CAMPAGIN_TYPE.trim()),
                null, new CampaginTypeListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class CampaginTypeListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh", response.toString());
            // msgState 1 marks success. Any other value shows msgContent and leaves the existing
            // types in place.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (mCampaginTypes != null) {
                    mCampaginTypes.clear();
                }
                // Replaces the list, then puts a placeholder with an empty ID at index 0, so
                // spinner index i maps to mCampaginTypes.get(i) and index 0 means no type.
                mCampaginTypes = JSON.parseArray(response.optString("returnValue"), CampaginType.class);
                CampaginType campaginType = new CampaginType();
                campaginType.setID("");
                campaginType.setName("类型");
                mCampaginTypes.add(0, campaginType);

                List<String> name = new ArrayList<String>();
                for (int i = 0; i < mCampaginTypes.size(); i++) {
                    name.add(mCampaginTypes.get(i).getName());
                }
                spinner1.attachDataSource(name);
            }
        }
    }

    List<CampaginType> mCampaginTypes;

    class CampaginListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh", response.toString());
            // Stops the refresh indicator first, so it ends on success and on server-reported
            // failure alike.
            pullRefreshList.onRefreshComplete();
            if (response.optInt("msgState") != 1) {
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // Parses the whole response into ReturnValueBean and takes the campaign list from
                // its returnValue.
                ReturnValueBean<CampaginBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<CampaginBean>>() {
                        });

                if (isRefresh) {
                    campaginListAdapter.setData(mReturnValue.getReturnValue());
                } else {
                    // An empty next page steps pageNo back, for example from 3 to 2, so another
                    // pull-up asks for page 3 again.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    campaginListAdapter.addData(mReturnValue.getReturnValue());
                }
                campaginListAdapter.notifyDataSetChanged();
            }
        }
    }

    CampaginListAdapter campaginListAdapter;

    /**
     * Shared by both requests: it stops the refresh indicator and shows the Volley error text.
     * getData's subclass also rolls the page back first.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            pullRefreshList.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests tagged with this fragment before unbind nulls the views, so no late
        // callback reaches pullRefreshList or spinner1 after they are cleared.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        ButterKnife.unbind(this);
    }
}
