/*
 * Shows a paged grid of member-only products sorted by sales, and opens the detail screen for a
 * tapped product. Creating the view binds the grid, wires its listeners and requests page one. A
 * pull down reloads page one and a pull up asks for the next page. Each answer lands in CallBack,
 * which reads the shared pageNo and isRefresh fields to decide whether the page replaces or
 * extends the adapter's list.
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
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductListBean;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.mall.ProductGridAdapter;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * vip -- 会员产品列表 Fragment class
 */
public class VipProductFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    
    private String mParam1;
    private String mParam2;
    
    @Bind(R.id.pull_refresh_grid)
    PullToRefreshGridView pullRefreshGrid;
    private GridView mGridView;
    ProductGridAdapter productGridAdapter;
    /**
     * pageNo is the page last requested, starting at 1. isRefresh says whether that page should
     * replace the list (true) or be appended to it (false), and it is read when the answer
     * arrives.
     */
    int pageNo = 1;
    final int pageSize = 10;
    boolean isRefresh = true;
    MallUtils mallUtils = new MallUtils();
    

    //required ...
    public VipProductFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VipProductFragment.
     */
    public static VipProductFragment newInstance(String param1, String param2) {
        // The values go through setArguments rather than a constructor, so the system can rebuild
        // the fragment through the empty constructor and still hand back the same arguments.
        VipProductFragment fragment = new VipProductFragment();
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
        View view = inflater.inflate(R.layout.fragment_vip_product, container, false);
        ButterKnife.bind(this, view);
        initView();
        // Paging resets each time the view is rebuilt, so coming back to this page starts again at
        // page one instead of the page reached earlier.
        pageNo = 1;
        isRefresh = true;
        getProductData();
        return view;
    }

    private void initView() {
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        pullRefreshGrid.setEmptyView(tv);
        productGridAdapter = new ProductGridAdapter(getActivity());
        pullRefreshGrid.setAdapter(productGridAdapter);
        pullRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getProductData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                isRefresh = false;
                // The page number advances before the request; if that page comes back empty,
                // CallBack steps it back.
                pageNo++;
                getProductData();
            }
        });
        pullRefreshGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                // The click position indexes the adapter's list as is, and the product id goes to
                // the detail screen under the key "ID".
                bundle.putString("ID", productGridAdapter.getmListBeans().get(position).getProductId());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });
    }

    class CallBack implements HttpCallBack{

        @Override
        public void onResponseSuccess(JSONObject response) {
            // The page's view may be gone (the pager dropped it) before the answer comes.
            if (pullRefreshGrid == null) {
                return;
            }
            pullRefreshGrid.onRefreshComplete();
            LogUtils.i("hh",response.toString());
            if (response.optInt("msgState") != 1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                // The anonymous TypeReference subclass keeps ReturnValueBean's type argument
                // available at runtime, so fastjson can build ProductListBean elements.
                ReturnValueBean<ProductListBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<ProductListBean>>() {
                });
                if (isRefresh) {
                    productGridAdapter.setmListBeans(mReturnValue.getReturnValue());
                } else {
                    if (mReturnValue.getReturnValue().size()==0){
                        // An empty further page undoes the increment: a pull-up to page 3 that
                        // returns nothing leaves pageNo at 2, so the next pull-up asks for page 3
                        // again.
                        pageNo--;

                        ToastUtil.showMessage("没有更多内容");
                    }
                    // Items are appended directly into the adapter's own list and then shown by
                    // the notify call below.
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++)
                        productGridAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                }
                productGridAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            if (pullRefreshGrid == null) {
                return;
            }
            pullRefreshGrid.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }
    

    private void getProductData() {

        HashMap<String, String> paramMap = new HashMap<String, String>();
        // Every value is sent as a string; the query asks for member products in the app's current
        // area, sorted by sales in ascending order.
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", "10");
        paramMap.put("productType", "");//productType传空
        paramMap.put("by", "asc");
        paramMap.put("order", "sales");
        paramMap.put("areaId", AppApplication.areaId);
        paramMap.put("isVIP", "1");
        // Each request gets a fresh CallBack, but all of them share the fragment's fields, so an
        // answer is judged by isRefresh as it stands when the answer arrives.
        mallUtils.productSearch(API.MALL_SEARCH,getActivity(),paramMap,new CallBack());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets pullRefreshGrid to null through the generated binder, which is the signal
        // CallBack checks for.
        ButterKnife.unbind(this);
    }
}
