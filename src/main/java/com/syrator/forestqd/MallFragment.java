/*
 * Shows a paged product catalogue that the user can view as a grid or a list, filter by category
 * and sort by sales, price or comment count. Sort taps, category picks and pull gestures each set
 * pageNo and isRefresh and then call getProductData. Its callback either replaces the adapter's
 * items or appends a page to them, and steps pageNo back when a load-more request fails or returns
 * nothing. Both pull views share one ProductGridAdapter, so switching layout only changes which
 * view is visible and the adapter's layout type. The category list is fetched once when the view
 * is created, and the cart and message badges are read from AppApplication in onStart and
 * onResume.
 */
package com.syrator.forestqd;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.bean.ProductListBean;
import com.syrator.forestqd.bean.ProductTypeBean;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.syrator.forestqd.mall.ProductGridAdapter;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.serach.SearchActivity;
import com.syrator.forestqd.shopcar.ShopCarActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.ConditionTextView;
import com.syrator.forestqd.widgit.SpinnerTag;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.multi.DataWrap;
import org.json.JSONObject;

/**
 * Acts as the click listener for the toolbar icons and as the SpinnerTag listener that receives
 * category choices.
 */
public class MallFragment extends Fragment implements View.OnClickListener, SpinnerTag.SpinnerOnItemClickListener {
    private PullToRefreshGridView productGrid;
    private LinkedList<String> mListItems;
    private GridView mGridView;
    ProductGridAdapter productGridAdapter;
    public static final String TAG = "MallFragment";
    private TextView txtComment;
    private TextView txtSales;
    Context mContext;
    PullToRefreshListView pullToRefreshListView;
    ImageView imgSearch;
    TextView txtNum, txtNumBottom, txtMsgNum;
    LinearLayout buyCar;
    /**
     * One-based page index sent to the server. Pull-up increases it before the request is sent,
     * and CallBack lowers it again if that page fails or comes back empty.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * Set before every getProductData call and read later in CallBack: true replaces the adapter's
     * items, false appends the response to them.
     */
    boolean isRefresh = true;
    ImageView imgChLay, imgShopCar;
    /**
     * Indexed by the condition number passed to setCondition: 0 is the default order (empty), then
     * sales, price and comment. Must stay in the same order as condViewList.
     */
    String[] orders = {"", "sales", "price", "comment"};
    List<ProductTypeBean> productTypeBeanList;
    /**
     * order, by and productType are sent as search parameters. Empty strings mean default ordering
     * and no category filter.
     */
    String order = "";
    String by = "";
    String productType = "";
    /**
     * Must be set before onCreateView, because initView checks it to hide the search header. While
     * it is non-empty, getProductData also sends it as a parameter.
     */
    public String isspecialty = "";
    TextView txtAllCon, txtSale, txtEvaluate;
    SpinnerTag spinnerTag;
    LinearLayout linPrice;
    ConditionTextView txtPrice;
    RelativeLayout relatBarParent;
    MallUtils mallUtils = new MallUtils();
    List<DataWrap> listSub = new ArrayList<>();
    /**
     * The four sort headers, where the index equals the condition number. Index 2 is the
     * ConditionTextView for price, which gets its own state handling.
     */
    ArrayList<TextView> condViewList = new ArrayList<>();
    String categoryId = "";
    /**
     * Category entries handed to the spinner. CallBackType always puts an entry with an empty id
     * first, followed by one entry per server category.
     */
    List<DataWrap> dataWrapList = new ArrayList<>();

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
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mall, container, false);
        initView(contentView);
        getProductType();
        // After one second, setRefreshing starts the grid's refresh, which runs
        // onPullDownToRefresh and so loads page 1 with the current sort and filter.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                productGrid.setRefreshing();
            }
        }, 1000);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The badge counts items in both carts together and is capped as text. For example, 60 +
        // 45 = 105 shows "99+", while 0 hides the badge with INVISIBLE, so the layout keeps its
        // space.
        int total = AppApplication.getShopCarBeansSize() + AppApplication.getSendCarBeansSize();
        txtNum.setVisibility(View.VISIBLE);
        if (total > 99) {
            txtNum.setText("99+");
        } else if (total > 0) {
            txtNum.setText(total + "");
        } else {
            txtNum.setVisibility(View.INVISIBLE);
        }
        // The message badge is shown only for a logged-in user and follows the same 99+ cap as the
        // cart badge.
        if (AppApplication.isLogin) {
            txtMsgNum.setVisibility(View.VISIBLE);
            if (AppApplication.msgNum > 99) {
                txtMsgNum.setText("99+");
            } else if (AppApplication.msgNum > 0) {
                txtMsgNum.setText(AppApplication.msgNum + "");
            } else {
                txtMsgNum.setVisibility(View.INVISIBLE);
            }
        } else {
            txtMsgNum.setVisibility(View.INVISIBLE);
        }
    }

    private void initView(View contentView) {
        relatBarParent = (RelativeLayout) contentView.findViewById(R.id.relat_bar_parent);
        Helper.initBar(relatBarParent, getActivity());
        txtNumBottom = (TextView) contentView.findViewById(R.id.txt_num_bottom);
        imgShopCar = (ImageView) contentView.findViewById(R.id.img_shop_car_bottom);
        imgShopCar.setOnClickListener(this);
        View search = contentView.findViewById(R.id.search);
        RelativeLayout layout = (RelativeLayout) search.findViewById(R.id.head);
        if (isspecialty != null && isspecialty.length() > 0) {
            search.setVisibility(View.GONE);
        }
        imgSearch = (ImageView) contentView.findViewById(R.id.img_search);
        imgSearch.setOnClickListener(this);
        FrameLayout relatFramMessage = (FrameLayout) contentView.findViewById(R.id.fram_message);
        txtMsgNum = (TextView) relatFramMessage.findViewById(R.id.txt_msg_num);
        relatFramMessage.setOnClickListener(this);
        txtSales = (TextView) contentView.findViewById(R.id.sales);
        txtComment = (TextView) contentView.findViewById(R.id.comment);

        buyCar = (LinearLayout) contentView.findViewById(R.id.line_car);

        txtNum = (TextView) contentView.findViewById(R.id.txt_num);

        buyCar.setOnClickListener(this);
        productGrid = (PullToRefreshGridView) contentView.findViewById(R.id.pull_refresh_grid);
        // Lets the user keep scrolling while a page is loading, so results already on screen stay
        // usable.
        productGrid.setScrollingWhileRefreshingEnabled(true);
        mGridView = productGrid.getRefreshableView();
        // This one adapter also backs pullToRefreshListView further down, so both views always
        // show the same items.
        productGridAdapter = new ProductGridAdapter(getActivity());
        mGridView.setAdapter(productGridAdapter);
        productGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts from page 1 and marks the response to replace the current
                // items.
                isRefresh = true;
                pageNo = 1;
                getProductData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up asks for the next page and marks the response to be appended. If the
                // request fails or returns no items, CallBack undoes this increment.
                isRefresh = false;
                pageNo++;
                getProductData();
            }
        });

        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In the grid, the tapped position maps straight to an index in the adapter's item
                // list.
                Intent mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", productGridAdapter.getmListBeans().get(position).getProductId());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });

        mListItems = new LinkedList<>();
        TextView tv = new TextView(getActivity());
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        productGrid.setEmptyView(tv);
        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setAdapter(productGridAdapter);

        TextView tvList = new TextView(getActivity());
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        pullToRefreshListView.setEmptyView(tvList);

        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getProductData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                pageNo++;
                getProductData();
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view counts its refresh header as the first row
                Intent mIntent = new Intent(getActivity(), ProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", productGridAdapter.getmListBeans().get(position - 1).getProductId());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        });

        imgChLay = (ImageView) contentView.findViewById(R.id.img_change_layout);
        imgChLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productGridAdapter != null) {
                    // Layout type 1 means the list view is showing and 0 means the grid is. The
                    // icon is set to the image of the layout the next tap will switch to.
                    if (productGridAdapter.getLayoutType() == 1) {
                        productGridAdapter.setLayoutType(0);
                        imgChLay.setImageResource(R.mipmap.change_layout_list);
                        productGrid.setVisibility(View.VISIBLE);
                        pullToRefreshListView.setVisibility(View.GONE);
                    } else {
                        imgChLay.setImageResource(R.mipmap.change_layout_grid);
                        productGridAdapter.setLayoutType(1);
                        productGrid.setVisibility(View.GONE);
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        txtAllCon = (TextView) contentView.findViewById(R.id.txt_all_con);
        txtSale = (TextView) contentView.findViewById(R.id.txt_sale_con);
        txtPrice = (ConditionTextView) contentView.findViewById(R.id.txt_price_con);
        txtEvaluate = (TextView) contentView.findViewById(R.id.txt_evaluate_con);
        linPrice = (LinearLayout) contentView.findViewById(R.id.line_price);

        // Cleared before refilling so that indexes 0–3 keep matching orders if the view is created
        // again.
        condViewList.clear();
        condViewList.add(txtAllCon);
        condViewList.add(txtSale);
        condViewList.add(txtPrice);
        condViewList.add(txtEvaluate);
        txtAllCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCondition(0);
            }
        });

        txtSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCondition(1);
            }
        });

        // Price taps are caught on the surrounding linPrice container rather than on txtPrice
        // itself.
        linPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCondition(2);
            }
        });

        txtEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCondition(3);
            }
        });

        spinnerTag = (SpinnerTag) contentView.findViewById(R.id.spinner_category);
        spinnerTag.setMySpinnerClickListener(this);
    }

    /**
     * Resets every header to the unselected colour, highlights the chosen one, sets order and by
     * from the choice, then reloads from page 1. Non-price conditions always sort descending.
     */
    private void setCondition(int num) {
        for (int i = 0; i < condViewList.size(); i++) {
            if (i == 2) {
                txtPrice.clearState();
            } else {
                condViewList.get(i).setTextColor(getResources().getColor(R.color.condition_unselect));
            }
        }
        condViewList.get(num).setTextColor(getResources().getColor(R.color.red));
        order = orders[num];
        by = "desc";
        // Price state -1 means not chosen, 0 means descending and 1 means ascending. For example,
        // a tap while the state is 0 sets state 1, by "asc" and the increase icon, and the next
        // tap goes back to 0 and "desc".
        if (num == 2) {
            // price toggles between descending and ascending on each click
            txtPrice.setChoice(true);
            Drawable drawable;
            if (txtPrice.getState() == -1) {
                txtPrice.setState(0);
                by = "desc";
                drawable = getResources().getDrawable(R.mipmap.icon_decrease);
            } else if (txtPrice.getState() == 0) {
                txtPrice.setState(1);
                by = "asc";
                drawable = getResources().getDrawable(R.mipmap.icon_increase);
            } else {
                txtPrice.setState(0);
                by = "desc";
                drawable = getResources().getDrawable(R.mipmap.icon_decrease);
            }

            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first or the arrow would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtPrice.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Choosing any other condition returns price to -1, so the next price tap starts at
            // descending.
            txtPrice.setState(-1);
            txtPrice.setChoice(false);
        }
        // A new sort invalidates the loaded pages, so the list is replaced starting from page 1.
        isRefresh = true;
        pageNo = 1;
        getProductData();
    }

    @Override
    public boolean onSpinnerClick(View view, int position, FlowLayout parent, DataWrap dataWrap) {
        isRefresh = true;
        pageNo = 1;
        productType = dataWrap.getId();
        getProductData();
        return false;
    }

    @Override
    public void onClick(View v) {
        // The bottom cart icon and the message icon open their screens only if Helper.checkLogin
        // passes. The search icon and line_car open their screens without that check.
        switch (v.getId()) {
            case R.id.img_shop_car_bottom:
                if (Helper.checkLogin(getActivity())) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), ShopCarActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.fram_message:
                if (Helper.checkLogin(getActivity())) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), MessageActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.img_search:
                Intent mIntent = new Intent(mContext, SearchActivity.class);
                startActivity(mIntent);
                break;

            case R.id.line_car:
                // This reuses the mIntent declared in the img_search case, which is legal because
                // the whole switch body is a single scope.
                mIntent = new Intent(mContext, ShopCarActivity.class);
                startActivity(mIntent);

                break;

            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the bottom cart badge each time the fragment resumes, using the same cap rule,
        // and hides it when logged out.
        if (AppApplication.isLogin) {
            setCarNum(txtNumBottom);
        } else {
            txtNumBottom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds the query from the current fragment state, with every value as a string. For example,
     * the third page sorted by price ascending sends pageNo "3", pageSize "10", order "price" and
     * by "asc", along with productType and the app's areaId.
     */
    private void getProductData() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("pageNo", pageNo + "");
        paramMap.put("pageSize", pageSize + "");
        paramMap.put("productType", productType);
        paramMap.put("by", by);
        paramMap.put("order", order);
        paramMap.put("areaId", AppApplication.areaId);
        LogUtils.i("hh", AppApplication.areaId + "   kkkkkkk");
        if (isspecialty != null && isspecialty.length() > 0) {
            paramMap.put("isspecialty", isspecialty);
        }
        // The response is handled by CallBack, which reads isRefresh when it arrives, so the state
        // must not change between building the query and receiving the reply.
        mallUtils.productSearch(API.MALL_SEARCH, mContext, paramMap, new CallBack());
    }

    private void getProductType() {
        // Sends an empty categoryId, and CallBackType turns the result into the spinner's entries.
        mallUtils.getProductType(API.MALL_PRODUCT_TYPE + "?categoryId=", mContext, new MallFragment.CallBackType());
    }

    private void getProductTypeSub() {
        // Requests the categories under the current categoryId, and CallBackTypeSub stores the
        // result in listSub.
        mallUtils.getProductType(API.MALL_PRODUCT_TYPE + "?categoryId=" + categoryId, mContext, new MallFragment.CallBackTypeSub());
    }

    /**
     * Success is a msgState of 1. Any other value shows the server's msgContent, and listSub is
     * then left as it was.
     */
    class CallBackTypeSub implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ProductTypeBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ProductTypeBean>>() {
                        });
                // Cleared before filling so that repeated responses replace the entries rather
                // than adding duplicates.
                listSub.clear();
                DataWrap dataWrap;
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    dataWrap = new DataWrap();
                    dataWrap.setName(mReturnValue.getReturnValue().get(i).getCategoryName());
                    dataWrap.setId(mReturnValue.getReturnValue().get(i).getCategoryId());
                    listSub.add(dataWrap);
                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Stops the grid's refresh indicator and shows the Volley error text.
            productGrid.onRefreshComplete();
            ToastUtil.showMessage(error.toString());

        }
    }

    /**
     * On success, keeps the raw beans in productTypeBeanList, builds dataWrapList with the leading
     * empty-id entry followed by one name/id pair per category, and passes the list to the
     * spinner.
     */
    class CallBackType implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ProductTypeBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ProductTypeBean>>() {
                        });
                // Cleared first so that a second response does not repeat the categories in the
                // spinner.
                dataWrapList.clear();
                DataWrap dataWrap = new DataWrap();
                dataWrap.setId("");
                dataWrap.setName("分类");
                dataWrapList.add(dataWrap);
                productTypeBeanList = mReturnValue.getReturnValue();
                for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                    dataWrap = new DataWrap();
                    dataWrap.setName(mReturnValue.getReturnValue().get(i).getCategoryName());
                    dataWrap.setId(mReturnValue.getReturnValue().get(i).getCategoryId());
                    dataWrapList.add(dataWrap);
                }
                spinnerTag.setSubData(dataWrapList);
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            productGrid.onRefreshComplete();
            ToastUtil.showMessage(error.toString());

        }
    }

    /**
     * Shows the combined size of both carts on the given view, with "99+" above 99 and the view
     * hidden at zero.
     */
    void setCarNum(TextView txt) {
        txt.setVisibility(View.VISIBLE);
        int num = AppApplication.getShopCarBeansSize() + AppApplication.getSendCarBeansSize();
        if (num > 99) {
            txt.setText("99+");
        } else if (num > 0) {
            txt.setText(num + "");
        } else {
            txt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles every product-page response, whether it came from a pull, a sort change or a
     * category choice.
     */
    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            // Both refresh indicators are stopped before anything else, so neither view stays in
            // its loading state whatever the outcome.
            productGrid.onRefreshComplete();
            pullToRefreshListView.onRefreshComplete();
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                // When the server rejects a load-more request, the earlier pageNo++ is undone so
                // the next pull-up asks for the same page again.
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ReturnValueBean<ProductListBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<ProductListBean>>() {
                        });
                if (isRefresh) {
                    // A refresh replaces the adapter's whole item list with this page.
                    productGridAdapter.setmListBeans(mReturnValue.getReturnValue());
                } else {
                    // An empty page steps pageNo back. For example, with pages 1–2 loaded, a
                    // pull-up requests page 3, gets nothing and returns pageNo to 2, so the next
                    // pull-up asks for page 3 again.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        // Appends to the list returned by getmListBeans and relies on the
                        // notifyDataSetChanged call below to redraw.
                        productGridAdapter.getmListBeans().add(mReturnValue.getReturnValue().get(i));
                    }
                }
                // Because both views share this adapter, one notification updates the grid and the
                // list together.
                productGridAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            productGrid.onRefreshComplete();
            pullToRefreshListView.onRefreshComplete();
            // A network failure during load more undoes the page increment, just as a server
            // rejection does.
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());

        }
    }
}
