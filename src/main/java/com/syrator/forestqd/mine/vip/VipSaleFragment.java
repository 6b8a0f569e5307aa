/*
 * Shows a paged list of member flash-sale items, and opens the detail screen for a tapped item,
 * passing its sale type along. Creating the view binds the list, wires its listeners and loads
 * page one; pulling down reloads page one and pulling up loads the next. getData sends a Volley
 * GET tagged with the fragment. InfoListener or MyErrorListener then updates the adapter and
 * pageNo according to the shared isRefresh flag. Destroying the view cancels every request
 * carrying that tag before unbinding.
 */
package com.syrator.forestqd.mine.vip;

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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.mine.adapter.SeckillAdapter;
import com.syrator.forestqd.mine.bean.SecondKillBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * vip -- 会员限时抢购 Fragment class
 */
public class VipSaleFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView pullRefreshList;
    SeckillAdapter seckillAdapter;
    /**
     * pageNo is the page last asked for, and isRefresh tells the listeners whether that page
     * replaces the list or is appended to it.
     */
    int pageNo = 1;
    final int pageSize = 10;
    boolean isRefresh = true;
    int selectNum = 0;

    //required ...
    public VipSaleFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VipSaleFragment.
     */
    public static VipSaleFragment newInstance(String param1, String param2) {
        VipSaleFragment fragment = new VipSaleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vip_sale, container, false);
        ButterKnife.bind(this, view);
        initView();
        pageNo = 1;
        isRefresh = true;
        // Each new view starts again at page one, replacing whatever the adapter held.
        getData();
        return view;
    }

    private void initView() {
        seckillAdapter = new SeckillAdapter(getActivity());
        pullRefreshList.setAdapter(seckillAdapter);

        TextView tvList = new TextView(getActivity());
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        pullRefreshList.setEmptyView(tvList);
        // Lets the user keep scrolling the list while a load is in progress.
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
                // The page number advances before the request, and MyErrorListener steps it back
                // if the load fails.
                pageNo++;
                getData();
            }
        });
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                // The click position is one past the adapter index, hence the minus one for both
                // the product id and the sale type.
                bundle.putString("ID", seckillAdapter.getData().get(position - 1).getProductId());
                bundle.putString("saletype", seckillAdapter.getData().get(position - 1).getSaleType());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
    }

    public void getData() {
        // With a null body Volley sends this as a GET. The query string is built by hand and
        // trimmed before preUrl, and the page size appears in the URL as a literal 10.
        JsonObjectRequest mJsonObjectRequest = new JsonObjectRequest(StringUtil.preUrl((API.SECOND_KILL + "?pageNo=" + pageNo + "&pageSize=10&flag=0&isVIP=1").trim()), null, new InfoListener(), new MyErrorListener());
        // The tag is what cancelAll in onDestroyView matches in order to drop this fragment's
        // requests.
        mJsonObjectRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mJsonObjectRequest);
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The spinner is stopped first, so it ends whatever the outcome.
            pullRefreshList.onRefreshComplete();
            // Only a failed load-more past page one is undone: if page 4 fails, pageNo returns to
            // 3 so the next pull-up retries it, and pageNo never drops below 1.
            if (!isRefresh && pageNo > 1) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }

    class InfoListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            pullRefreshList.onRefreshComplete();
            LogUtils.i("hh" + toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The returnValue field is read as text and parsed as a JSON array of
                // SecondKillBean.
                ArrayList<SecondKillBean> secondKillBeens = (ArrayList<SecondKillBean>) JSON.parseArray(response.optString("returnValue"), SecondKillBean.class);
                if (isRefresh) {
                    // A refresh replaces the adapter's data, and a load-more appends to it.
                    seckillAdapter.setData(secondKillBeens);
                } else {
                    seckillAdapter.addData(secondKillBeens);
                }
                seckillAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer still on its way would find no list; its request is dropped with the view.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        ButterKnife.unbind(this);
    }
}
