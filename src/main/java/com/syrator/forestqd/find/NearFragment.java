/*
 * Shows a filter row of four tags above a paged, pull-to-refresh list of nearby places, and
 * fetches each page with Volley. Picking a tag or pulling down resets to page 1 and replaces the
 * list, while pulling up asks for the next page and appends it. isRefresh and pageNo are shared
 * state: the pull and tag handlers set them before getData, and the response and error listeners
 * read them to choose between replacing and appending, or to step pageNo back. Requests are tagged
 * with the fragment so onDestroyView can cancel them before unbinding the views.
 */
package com.syrator.forestqd.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.NearListBean;
import com.syrator.forestqd.index.bean.GiftBagTypeBean;
import com.syrator.forestqd.index.travel.SpotDeatilNewActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NearFragment extends Fragment implements TagAdapter.OnItemClickListener {
    Context mContext;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    TagAdapter tagAdapter;
    NearAdapter nearAdapter;

    /**
     * true means the next response replaces the list and false means it is appended; it is set
     * just before each getData call.
     */
    boolean isRefresh = true;
    /**
     * The 1-based page sent to the server; only a pull-up moves it forward.
     */
    int pageNo = 1;
    int pageSize = 10;

    // 景点：1
    // 酒店：2
    // 美食：3
    public static final String SPOT = "1";
    public static final String HOTEL = "2";
    public static final String FOOD = "3";

    String baseUrl = API.NEAR_SPOT;

    public NearFragment() {
        // Required empty public constructor
    }


    public static NearFragment newInstance() {
        NearFragment fragment = new NearFragment();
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
        View contentView = inflater.inflate(R.layout.near_new_fragment, container, false);
        // Fills the bound fields; it must run before initView, which uses recyclerview and
        // pullRefreshList.
        ButterKnife.bind(this, contentView);
        mContext = getActivity();
        initView(contentView);
        // Loads page 1 for the default tag, and it comes after initView because the request URL
        // and both listeners use tagAdapter, nearAdapter and pullRefreshList.
        getData();
        return contentView;
    }

    private void initView(View contentView) {
        recyclerview.setHasFixedSize(true);
        // A horizontal layout so the tags form one scrolling row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        ArrayList<GiftBagTypeBean.SubsetBean> mData=new ArrayList<>();
        // The order of these four tags must match the types array in getData, which is indexed by
        // the selected position.
        mData.add(new GiftBagTypeBean.SubsetBean("全部","全部"));
        mData.add(new GiftBagTypeBean.SubsetBean("门票","门票"));
        mData.add(new GiftBagTypeBean.SubsetBean("住宿","住宿"));
        mData.add(new GiftBagTypeBean.SubsetBean("美食","美食"));
        tagAdapter=new TagAdapter(mContext);
        tagAdapter.setOnItemClickListener(this);
        tagAdapter.setmData(mData);
        recyclerview.setAdapter(tagAdapter);

        TextView tvList = new TextView(getActivity());
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        pullRefreshList.setEmptyView(tvList);
        pullRefreshList.setScrollingWhileRefreshingEnabled(true);
        nearAdapter = new NearAdapter(mContext);
        pullRefreshList.setAdapter(nearAdapter);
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
                Bundle bundle = new Bundle();
                // The list's positions are treated as one ahead of the adapter data, so position -
                // 1 selects the tapped item.
                bundle.putString("ID", nearAdapter.getData().get(position - 1).getID());
                // Only items of type 1 (spot) open a detail screen; taps on other types do
                // nothing.
                if(nearAdapter.getData().get(position-1).getType().equals("1")){
                    Intent mIntent = new Intent(mContext, SpotDeatilNewActivity.class);
                    mIntent.putExtras(bundle);
                    mIntent.putExtra("orginal", 1);
                    startActivity(mIntent);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending request tagged with this fragment before the views are unbound, so
        // no listener runs against the nulled fields.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        ButterKnife.unbind(this);

    }

    @Override
    public void onItemClick(View view, int postion) {
        // TagAdapter has already stored the new selected position before calling here, so
        // redrawing moves the highlight and the reload starts from page 1 with the new type.
        tagAdapter.notifyDataSetChanged();
        isRefresh = true;
        pageNo = 1;
        getData();
    }

    private void getData() {
        // The selected tag (全部, 门票, 住宿, 美食) picks the type; 全部 sends none.
        String[] types = {"", SPOT, HOTEL, FOOD};
        // With page 2 and the third tag selected, the query ends in
        // ?pageNo=2&pageSize=10&log=...&lat=...&type=2, and the whole string is trimmed before
        // StringUtil.preUrl.
        JsonObjectRequest request = new JsonObjectRequest(
                StringUtil.preUrl((baseUrl + "?pageNo=" + pageNo +"&pageSize=" + pageSize + "&log="+ AppApplication.log+"&lat="+ AppApplication.lat+"&type=" + types[tagAdapter.getSelcetPos()]).trim()),
                null, new FamilyListListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            pullRefreshList.onRefreshComplete();
            if (!isRefresh) {
                // A failed pull-up undoes its increment: a failure while asking for page 3 leaves
                // pageNo at 2, so the next pull-up asks for 3 again.
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }

    class FamilyListListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // Ends the pull indicator whether or not the server reports success.
            pullRefreshList.onRefreshComplete();
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {// 数据获取失败，提示错误
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {// 数据获取成功
                List<NearListBean> nearListBeanList = JSON.parseArray(response.optString("returnValue"), NearListBean.class);
                if (isRefresh) {
                    nearAdapter.setData(nearListBeanList);
                } else {
                    nearAdapter.addData(nearListBeanList);
                    // An empty extra page means the end was reached, and stepping pageNo back
                    // keeps the next pull-up on the same page.
                    if (nearListBeanList.size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                }
                nearAdapter.notifyDataSetChanged();
            }

        }

    }
}
