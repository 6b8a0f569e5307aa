/*
 * Shows a paged, pull-to-refresh grid of mall products that can be filtered by product type and
 * sorted by price, sales or date. Each pull, filter or sort first sets the shared fields pageNo,
 * isRefresh, productType, order and by, then calls getProductData, which sends them all to the
 * search endpoint. CallBack reads isRefresh when the reply arrives: it either replaces the grid's
 * list or appends the next page, and it steps pageNo back when a load-more fails or returns
 * nothing. Product types are requested once when the view is built; CallBackType fills the
 * top-level spinner and productTypeBeanList, and picking a type feeds its children into the
 * spinner's sub-grid.
 */
package com.syrator.forest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrator.forest.bean.ProductListBean;
import com.syrator.forest.bean.ProductTypeBean;
import com.syrator.forest.http.MallUtils;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.sale.ProductDetailActivity;
import com.syrator.forest.mall.ProductGridAdapter;
import com.syrator.forest.mine.MessageActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Config;
import com.syrator.forest.util.Helper;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.multi.DataWrap;
import org.angmarch.views.multi.MultiGridSpinner;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MallFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MallFragment extends Fragment implements View.OnClickListener {

    private TextView txtSales;
    private TextView txtComment;
    private MultiGridSpinner multiGridSpinner;
    private PullToRefreshGridView productGrid;
    private GridView mGridView;
    private LinkedList<String> mListItems;
    ProductGridAdapter productGridAdapter;
    LinearLayout buyCar;
    /**
     * One-based page number of the last request. A pull-up raises it before the request is sent,
     * and CallBack lowers it again when that page fails or comes back empty, so the next pull-up
     * asks for the same page.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * Decides what CallBack does with the reply: true replaces the grid, false appends to it.
     * Every trigger sets it before calling getProductData, because CallBack reads it only when the
     * response arrives.
     */
    boolean isRefresh = true;
    /**
     * The sort key ("price", "sales" or "date") and its direction ("asc" or "desc") are sent with
     * every search. Both stay empty until a sort spinner is used.
     */
    String order = "";
    String by = "";
    /**
     * Null until CallBackType succeeds, so the type spinner's positions above 0 need that reply to
     * have arrived.
     */
    List<ProductTypeBean> productTypeBeanList;
    /**
     * Type id used as the search filter. Empty means all types; it is set by a sub-grid click and
     * cleared by the spinner's 'All' entry.
     */
    String productType = "";
    MallUtils mallUtils = new MallUtils();
    NiceSpinner spinnerPrice;
    NiceSpinner spinnerSale;
    NiceSpinner spinnerComment;
    Context mContext;
    /**
     * Reused by CallBackTypeSub: it is cleared and refilled on each reply and then handed to the
     * sub-grid.
     */
    List<DataWrap> listSub = new ArrayList<DataWrap>();
    /**
     * Appended to the type URL by getProductTypeSub; while it stays empty, that request has the
     * same query as getProductType.
     */
    String categoryId = "";
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MallFragment.
     */
    public static MallFragment newInstance() {
        MallFragment fragment = new MallFragment();
        return fragment;
    }

    public MallFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the context for every MallUtils request. It is taken here, while the fragment is
        // attached to its activity.
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mall, container,
                false);
        initView(contentView);
        // Asynchronous: the type spinner stays empty until CallBackType handles the reply.
        getProductType();

        // Puts the grid into its refreshing state one second after the view is built, the same
        // state a pull-down gives.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                productGrid.setRefreshing();
            }
        }, 1000);



        return contentView;
    }

    private void initView(View contentView) {
        FrameLayout relatFramMessage = (FrameLayout) contentView
                .findViewById(R.id.fram_message);
        relatFramMessage.setOnClickListener(this);
        txtSales = (TextView)contentView.findViewById(R.id.sales);
        txtComment = (TextView)contentView.findViewById(R.id.comment);
        multiGridSpinner = (MultiGridSpinner)contentView.findViewById(R.id.grid_spinner);
        buyCar = (LinearLayout) contentView.findViewById(R.id.line_car);

        buyCar.setOnClickListener(this);

        productGrid = (PullToRefreshGridView) contentView.findViewById(
                R.id.pull_refresh_grid);
        // Lets the user keep scrolling the grid while a request is in flight.
        productGrid.setScrollingWhileRefreshingEnabled(true);

        // The adapter goes on the inner GridView that the pull-to-refresh wrapper holds.
        mGridView = productGrid.getRefreshableView();
        productGridAdapter = new ProductGridAdapter(getActivity());
        mGridView.setAdapter(productGridAdapter);
        productGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // A pull-down always restarts at page 1 and replaces the whole list.
                isRefresh = true;
                pageNo = 1;
                getProductData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The page is raised before the request. For example, with pageNo 3 a pull-up asks
                // for page 4, and if page 4 fails or is empty CallBack sets pageNo back to 3.
                isRefresh = false;
                pageNo++;
                getProductData();
            }
        });

        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent=new Intent(getActivity(),ProductDetailActivity.class);
                Bundle mBundle=new Bundle();
                // The click position indexes the adapter's current list; the product's id is
                // passed under the key "ID".
                mBundle.putString("ID",productGridAdapter.getmListBeans().get(position).getProductId());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        });

        mListItems = new LinkedList<String>();
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");

        // This centred text is shown instead of the grid whenever the adapter has no items.
        productGrid.setEmptyView(tv);
        List<DataWrap> mDataWraps= new ArrayList<DataWrap>();

        for (int i = 0; i < 10; i++) {
            DataWrap mDataWrap = new DataWrap();
            mDataWrap.setName("" + i);
            mDataWrap.setId("" + i);
            if(i<5) {
                mDataWraps.add(mDataWrap);
            }
        }

        mListItems.add("价格");
        mListItems.add("价高");
        mListItems.add("价低");

        // Position 0 is the 'All' entry; position n indexes productTypeBeanList at n - 1, which
        // CallBackType fills in the same order as the spinner's data after that entry. That list
        // is only set once that callback succeeds. Position 0 clears the
        // type filter, reloads and closes the drop-down. Any other position only fills the
        // sub-grid with that type's children, or with an empty list when it has none.
        multiGridSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    productType = "";
                    isRefresh = true;
                    pageNo = 1;
                    getProductData();
                    multiGridSpinner.dismissDropDown();
                }else if(productTypeBeanList.get(position - 1).getChildren()==null){
                    multiGridSpinner.setSubData(new ArrayList<DataWrap>());
                }else {
                    multiGridSpinner.setSubData(productTypeBeanList.get(position - 1).getChildren());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        multiGridSpinner.setSubOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen child type's id becomes the productType filter. The current order and
                // by are kept, and the list restarts from page 1.
                ToastUtil.showMessage(multiGridSpinner.getSubData().get(position).getName());
                productType = multiGridSpinner.getSubData().get(position).getId();
                isRefresh = true;
                pageNo = 1;
                getProductData();
            }
        });

        spinnerPrice = (NiceSpinner)contentView.findViewById(R.id.spinner_price);
        spinnerSale = (NiceSpinner)contentView.findViewById(R.id.sales);
        spinnerComment = (NiceSpinner)contentView.findViewById(R.id.comment);

        // Called last, because it needs the three spinner fields found just above.
        setNicespinner();
    }

    private void setNicespinner(){
        // The three drop-downs take their entries from the lists held in Config.
        spinnerPrice.attachDataSource(Config.listPrice);
        spinnerSale.attachDataSource(Config.listSale);
        spinnerComment.attachDataSource(Config.listTime);

        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 sorts ascending and position 2 descending. Position 0 only switches
                // order to "price" and keeps the previous direction: after sales with desc,
                // picking price at position 0 sends order=price&by=desc.
                isRefresh = true;
                pageNo = 1;
                order = "price";
                if (position==1){
                    by = "asc";
                }else if(position == 2){
                    by = "desc";
                }

               getProductData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same position rules as the price spinner, with order "sales".
                isRefresh = true;
                pageNo = 1;
                order = "sales";
                if (position==1){
                    by = "asc";
                }else if(position == 2){
                    by = "desc";
                }

                getProductData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerComment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same position rules as the price spinner, with order "date".
                isRefresh = true;
                pageNo = 1;
                order = "date";
                if (position==1){
                    by = "asc";
                }else if(position == 2){
                    by = "desc";
                }

                getProductData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fram_message:
                // The message screen opens only when Helper.checkLogin returns true.
                if (Helper.checkLogin(getActivity())) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), MessageActivity.class);
                    startActivity(i);
                }
                break;
            case R.id.line_car:
                // The cart entry only shows a toast message and opens nothing.
                ToastUtil.showMessage("功能未开通");
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getProductData(){


        // Every parameter is sent as a string. productType, by and order go out as empty strings
        // until they are set.
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("pageNo",pageNo+"");
        paramMap.put("pageSize",pageSize+"");
        paramMap.put("productType",productType);
        paramMap.put("by",by);
        paramMap.put("order",order);

        // Returns at once; the reply is handled on the callback by CallBack.
        mallUtils.productSearch(API.MALL_SEARCH,mContext,paramMap,new CallBack());

    }

    private void getProductType(){
        // With nothing after the empty categoryId parameter, this asks for the top-level types.
        mallUtils.getProductType(API.MALL_PRODUCT_TYPE +"?categoryId=",mContext,new CallBackType());
    }
    private void getProductTypeSub(){
        // Asks for the types under categoryId; CallBackTypeSub turns the reply into the sub-grid's
        // data.
        mallUtils.getProductType(API.MALL_PRODUCT_TYPE +"?categoryId="+categoryId,mContext,new CallBackTypeSub());
    }
    List<DataWrap> dataWrapList = new ArrayList<DataWrap>();

    /**
     * On msgState 1, each returned type becomes a DataWrap holding its category name and id.
     * listSub is rebuilt in the server's order and set as the sub-grid's data. Any other state
     * shows the server message and leaves the sub-grid as it was.
     */
    class CallBackTypeSub implements HttpCallBack{

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            if (response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                ReturnValueBean<ProductTypeBean> mReturnValue= JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<ProductTypeBean>>() {});
                listSub.clear();
                DataWrap dataWrap = new DataWrap();

                for (int i=0;i<mReturnValue.getReturnValue().size();i++){
                    dataWrap = new DataWrap();
                    dataWrap.setName(mReturnValue.getReturnValue().get(i).getCategoryName());
                    dataWrap.setId(mReturnValue.getReturnValue().get(i).getCategoryId());
                    listSub.add(dataWrap);
                }
                multiGridSpinner.setSubData(listSub);
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Ends the refresh indicator, which may still be running from a grid load.
            productGrid.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }


    /**
     * Replaces productTypeBeanList and rebuilds dataWrapList with an 'All' entry first and then the
     * types in the same order, so spinner position n matches list index n - 1. A msgState other
     * than 1 shows the server message and
     * changes nothing.
     */
    class CallBackType implements HttpCallBack{

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh",response.toString());
            if (response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
            }else {
                ReturnValueBean<ProductTypeBean> mReturnValue= JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<ProductTypeBean>>() {});
                dataWrapList.clear();
                DataWrap dataWrap1 = new DataWrap();
                dataWrap1.setId("");
                dataWrap1.setName("全部");
                dataWrapList.add(dataWrap1);
                productTypeBeanList = mReturnValue.getReturnValue();
                for (int i=0;i<mReturnValue.getReturnValue().size();i++){
                    dataWrap1 = new DataWrap();
                    dataWrap1.setName(mReturnValue.getReturnValue().get(i).getCategoryName());
                    dataWrap1.setId(mReturnValue.getReturnValue().get(i).getCategoryId());
                    dataWrapList.add(dataWrap1);
                }
                multiGridSpinner.attachDataSource(dataWrapList);
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            productGrid.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
        }
    }
    /**
     * Handles every product search reply. The refresh indicator is stopped first, so it stops on
     * every outcome, success or failure.
     */
    class CallBack implements HttpCallBack{

        @Override
        public void onResponseSuccess(JSONObject response) {
            productGrid.onRefreshComplete();
            Log.i("hh",response.toString());
            if (response.optInt("msgState")!=1){
                ToastUtil.showMessage(response.optString("msgContent"));
                // A rejected load-more gives back the page it had taken.
                if (!isRefresh){
                    pageNo--;
                }
            }else {
                ReturnValueBean<ProductListBean> mReturnValue= JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<ProductListBean>>() {});
                if (isRefresh){
                    // On a refresh, the returned page becomes the adapter's whole list.
                    productGridAdapter.setmListBeans(mReturnValue.getReturnValue());
                }else {
                    // An empty load-more page lowers pageNo, shows a no-more-content message and
                    // appends nothing, so a later pull-up retries the same page.
                    if (mReturnValue.getReturnValue().size()==0){
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i=0;i<mReturnValue.getReturnValue().size();i++){
                        // New items are added onto the adapter's own list in place, after the ones
                        // already shown.
                        productGridAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                }

                // Runs after both the replace and the append branches, so the grid redraws with
                // the new data.
                productGridAdapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            productGrid.onRefreshComplete();
            ToastUtil.showMessage(error.toString());
            // A failed pull-down keeps pageNo at 1; only a load-more is rolled back.
            if (!isRefresh){
                pageNo--;
            }

        }
    }

}
