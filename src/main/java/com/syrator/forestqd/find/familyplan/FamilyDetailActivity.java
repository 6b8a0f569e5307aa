/*
 * Shows one family plan's details and lets the user share it, follow it, call customer service or
 * buy it. onCreate binds the views, reads the plan id from the launching Intent, sets up the top
 * bar, WebView, tabs and photo gallery, then sends one Volley request. FamilyDetailListener parses
 * the reply into familyDetail and fills the page sections. On failure, MyErrorListener switches to
 * the error view, and onClickRetry repeats the request. familyDetail stays null until a successful
 * reply, and the buy button only gets its click listener then; the follow flag is shared by
 * checkFollow, follow and their callbacks, while onScroll fades the top bar as the page scrolls.
 */
package com.syrator.forestqd.find.familyplan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.bean.FamilyDetail;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.adapter.AllSeeRecAdapter;
import com.syrator.forestqd.index.sale.CommentDetailActivity;
import com.syrator.forestqd.index.sale.CustomSerDialog;
import com.syrator.forestqd.index.sale.PageAdapter;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.shopcar.SubmitOrderActivity;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyAdGallery;
import com.syrator.forestqd.widgit.MyDetailScrollView;
import com.syrator.forestqd.widgit.MyGridView;
import com.syrator.forestqd.widgit.MyListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click handler for the top-bar and action icons, as the scroll listener of the
 * detail scroll view, and as the selection listener of the photo gallery.
 */
public class FamilyDetailActivity  extends BaseActivity implements MyDetailScrollView.OnmxScrollListener, View.OnClickListener, MyAdGallery.MyOnItemSelectListener {
    /**
     * Bundle key under which buyInfo passes the plan's product groups to SubmitOrderActivity.
     */
    public static final String GROUP_DATA = "groupData";
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.imag_notice)
    ImageView imagNotice;
    @Bind(R.id.img_shop_car)
    ImageView imgShopCar;
    @Bind(R.id.txt_num)
    TextView txtNum;
    @Bind(R.id.fram_car)
    FrameLayout framCar;
    @Bind(R.id.line_car)
    LinearLayout lineCar;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.relat_bar_parent)
    RelativeLayout relatBarParent;
    @Bind(R.id.img_custom_ser)
    ImageView imgCustomSer;
    @Bind(R.id.img_follow)
    ImageView imgFollow;
    @Bind(R.id.txt_buy_imd)
    TextView txtBuyImd;

    @Bind(R.id.btn_buy_immediately)
    TextView btnBuyImmediately;
    @Bind(R.id.btn_exchange)
    TextView btnExchange;
    @Bind(R.id.line_buy)
    LinearLayout lineBuy;
    @Bind(R.id.gallery_ads)
    MyAdGallery galleryAds;
    @Bind(R.id.ovalLayout)
    LinearLayout ovalLayout;
    @Bind(R.id.txt_local_tag)
    TextView txtLocalTag;
    @Bind(R.id.txt_pag_num)
    TextView txtPagNum;
    @Bind(R.id.relate_img)
    RelativeLayout relateImg;
    @Bind(R.id.img_product)
    ImageView imgProduct;
    @Bind(R.id.txt_product_name)
    TextView txtProductName;
    @Bind(R.id.txt_detail)
    TextView txtDetail;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.txt_price_float)
    TextView txtPriceFloat;
    @Bind(R.id.line_price)
    LinearLayout linePrice;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @Bind(R.id.line_label)
    LinearLayout lineLabel;
    @Bind(R.id.txt_product_size_name)
    TextView txtProductSizeName;
    @Bind(R.id.relat_product_size)
    RelativeLayout relatProductSize;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.line_deatil)
    LinearLayout lineDetail;
    @Bind(R.id.line_product_bill)
    LinearLayout lineProductBill;
    @Bind(R.id.list)
    MyListView list;


    @Bind(R.id.txt_product_comment_name)
    TextView txtProductCommentName;
    @Bind(R.id.txt_more)
    TextView txtMore;
    @Bind(R.id.relat_product_comment)
    RelativeLayout relatProductComment;
    @Bind(R.id.imag_head)
    ImageView imagHead;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_comment_content)
    TextView txtCommentContent;
    @Bind(R.id.txt_buy_type)
    TextView txtBuyType;
    @Bind(R.id.line_img)
    LinearLayout lineImg;
    @Bind(R.id.txt_like)
    TextView txtLike;
    @Bind(R.id.txt_comment)
    TextView txtComment;
    @Bind(R.id.line_like)
    LinearLayout lineLike;
    @Bind(R.id.view_divid)
    View viewDivid;
    @Bind(R.id.comment_item)
    LinearLayout commentItem;
    @Bind(R.id.grid_float)
    MyGridView gridFloat;
    @Bind(R.id.txt_bottom)
    TextView txtBottom;
    @Bind(R.id.img_see_more)
    ImageView imgSeeMore;
    @Bind(R.id.scroll_view)
    MyDetailScrollView scrollView;
    @Bind(R.id.activity_new_plant_deatil)
    RelativeLayout activityNewPlantDeatil;
    @Bind(R.id.img_user)
    ImageView imgUser;
    @Bind(R.id.recyclerview_sale)
    RecyclerView recyclerviewSale;
    @Bind(R.id.txt_user_say)
    TextView txtUserSay;
    @Bind(R.id.line_family_list)
    LinearLayout lineFamilyList;
    /**
     * Top-bar icons that onScroll switches between two images. initView clears the list before
     * filling it, so running the setup again never duplicates holders.
     */
    ArrayList<PageAdapter.ToolBrHodler> imgs = new ArrayList<>();
    /**
     * Follow state as last reported by the server, or as flipped after a successful change.
     * follow() sends the opposite of it as the status ("1" when 0, otherwise "0"). Starts at 0
     * until checkFollow answers.
     */
    int follow = 0;
    MallUtils mallUtils = new MallUtils();
    FamilyProductAdapter familyProductAdapter;

    /**
     * Plan id from the Intent extra "ID". It is used in the detail URL, the follow requests, the
     * share URL and as the product id when buying.
     */
    String ID;

    /**
     * Null until FamilyDetailListener parses a successful reply; the share and customer-service
     * handlers check for this before reading it.
     */
    FamilyDetail familyDetail;

    /**
     * Order matters: bind must run before initView and intiBar, which use bound fields, and ID
     * must be read before getData builds the request URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_detail);
        ButterKnife.bind(this);
        ID = getIntent().getStringExtra("ID");
        initView();
        intiBar();
        showProgressView();
        getData();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    public void onClickRetry() {
        showProgressView();
        getData();
    }

    /**
     * Makes the 44dp top bar extend under the status bar on Lollipop and later. The status bar
     * height comes from the platform "status_bar_height" dimen; if that lookup finds nothing,
     * statusBarHeight1 keeps its starting value of -1.
     */
    void intiBar() {
        int height = Helper.dp2px(44);
        int statusBarHeight1 = -1;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = this.getResources().getDimensionPixelSize(resourceId);
        }
        // Example: with a 63px status bar and 44dp coming to 132px, the bar becomes 195px tall
        // with 63px of top padding. Its contents then sit below the status bar while its
        // background fills the area behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(Color.argb(100, 0, 0, 0));
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets the content draw behind the semi-transparent status bar, and
            // LAYOUT_STABLE keeps the layout insets steady if the system bars change visibility.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);

            android.widget.RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relatBarParent.getLayoutParams();
            height += statusBarHeight1;
            lp.height = height;
            relatBarParent.setPadding(0, statusBarHeight1, 0, 0);
            relatBarParent.setLayoutParams(lp);
        }

        LogUtils.i("WangJ", "状态栏-方法1:" + statusBarHeight1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppApplication.isLogin) {
            checkFollow();
        }
    }

    private void initView() {
        Helper.setRecyclerview(recyclerviewSale,this);
        txtBuyImd.setText("立即购买");
        // txtBuyImd gets no listener here; it is attached in FamilyDetailListener after
        // familyDetail is set, so buying cannot start before the plan has loaded.
        imgBack.setOnClickListener(this);
        imgFollow.setOnClickListener(this);
        imgCustomSer.setOnClickListener(this);

        imagNotice.setOnClickListener(this);
        imgSeeMore.setOnClickListener(this);

        //获得WebSettings对象
        WebSettings webSettings = webView.getSettings();
//让WebView能够执行javaScript
        webSettings.setJavaScriptEnabled(true);
//让JavaScript可以自动打开windows
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The layout algorithm set here is replaced by the version check below, which picks
        // TEXT_AUTOSIZING on API 19 and later and NORMAL on older versions.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        Helper.webViewHttps(webView, this);
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }



        // Two fixed tabs, with the first one selected; selecting a tab switches between the
        // lineDetail and lineProductBill panels.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("商品介绍"), true);
        tabs.addTab(tabs.newTab().setText("套餐详情"), false);
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("商品介绍");
        mTitleList.add("套餐详情");
        // The indicator is adjusted inside post, so it runs on the UI thread after this setup
        // returns, once the tabs are attached. mTitleList must hold the tab titles in the same
        // order as the tabs.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(tabs, mTitleList, FamilyDetailActivity.this, 13);
            }
        });
        // Registered after the tabs were added, so the initial selection of tab 0 does not fire
        // it; the panels' starting visibility comes from the layout. Position 0 shows the intro
        // panel, and any other position shows the product list.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    lineDetail.setVisibility(View.VISIBLE);
                    lineProductBill.setVisibility(View.GONE);
                } else {
                    lineDetail.setVisibility(View.GONE);
                    lineProductBill.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Each holder pairs a top-bar icon with two drawables; onScroll calls setImg1 or setImg2
        // on all the holders together.
        imgs.clear();
        PageAdapter.ToolBrHodler toolBrHodler1 = new PageAdapter.ToolBrHodler(imgBack, R.mipmap.back_notrans, R.mipmap.back);
        PageAdapter.ToolBrHodler toolBrHodler2 = new PageAdapter.ToolBrHodler(imagNotice, R.mipmap.share_notrans, R.mipmap.share_tran);
        PageAdapter.ToolBrHodler toolBrHodler3 = new PageAdapter.ToolBrHodler(imgShopCar, R.mipmap.car_notrans, R.mipmap.car);

        imgs.add(toolBrHodler1);
        imgs.add(toolBrHodler2);
        imgs.add(toolBrHodler3);

        scrollView.setOnScrollListener(this);
        // The cart frame is hidden on this screen. The page-dot layout is made INVISIBLE, so it
        // keeps its space, and txtPagNum shows the current position instead.
        framCar.setVisibility(View.GONE);
        galleryAds.ratio = 0.71428573f;
        ovalLayout.setVisibility(View.INVISIBLE);
        galleryAds.setmMyOnItemSelectListener(this);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (txtPagNum != null) {
            String str = ((position % familyDetail.getFamilyplanPhoto().size()) + 1) + "/" + familyDetail.getFamilyplanPhoto().size();
            txtPagNum.setText(str);

        }
    }


    /**
     * Builds the detail URL with the plan id as planId, passes it through StringUtil.preUrl, and
     * queues it on the app-wide Volley queue. A null body makes JsonObjectRequest send a GET.
     * Tagging the request with this activity lets it be cancelled by tag.
     */
    public void getData() {
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((API.FAMILY_DETAIL + "?planId=" + ID).trim()), null, new FamilyDetailListener(), new MyErrorListener());
        LogUtils.i("hh", API.FAMILY_DETAIL + "?planId=" + ID);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_follow:
                if (Helper.checkLogin(this)) {
                    follow();
                }
                break;
            // Only reachable after a successful load, because txtBuyImd gets this listener in
            // FamilyDetailListener.
            case R.id.txt_buy_imd:
                buyInfo();
                break;
            case R.id.img_back:
                finish();
                break;
            // The share URL is always built from ID; the title, summary and image extras are added
            // only once the details have loaded.
            case R.id.imag_notice:
                {Intent i = new Intent();
                    i.putExtra("url", API.FAMILY_H5 + ID);
                    if (familyDetail != null) {
                        i.putExtra("name", familyDetail.getFamilyplanDetail().getTitle());
                        i.putExtra("dis", familyDetail.getFamilyplanDetail().getSummary());
                        i.putExtra("imgUrl", familyDetail.getFamilyplanDetail().getReportimage());
                    }
                    i.setClass(FamilyDetailActivity.this, ShareActivity.class);
                    startActivity(i);}
                break;
            case R.id.img_see_more:
                finish();
                break;
            case R.id.img_custom_ser:
                callPeople();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server whether this plan (type "7", tableid ID) is followed; CheckFollowCallBack
     * then sets follow and the icon from the answer.
     */
    void checkFollow() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "7");
        paramMap.put("tableid", ID);
        mallUtils.follow(API.ATTENTION_SEARCH, this, paramMap, new CheckFollowCallBack());
    }

    /**
     * Sends the toggled status: when follow is 0 it sends "1", and for any other value it sends
     * "0". follow itself is not changed here; FollowCallBack flips it only when the server reports
     * success.
     */
    void follow() {
        String str = follow + "";
        if (follow == 0) {
            str = "1";
        } else {
            str = "0";
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "7");
        paramMap.put("tableid", ID);
        paramMap.put("status", str);
        LogUtils.i("hh", str + "    kkkkkkkkkkkkkkk");
        mallUtils.follow(API.ATTENTION_ADD, this, paramMap, new FollowCallBack());
    }

    class CheckFollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue") == 0) {

                    follow = 1;
                    imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                } else {
                    follow = 0;
                    imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);

                }
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * 收藏
     */
    class FollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                if (response.optInt("returnValue") == 0) {
                    if (follow == 1) {
                        ToastUtil.showMessage("关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                    } else {
                        ToastUtil.showMessage("取消关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                    }
                } else {
                    if (follow == 1) {
                        ToastUtil.showMessage("关注成功");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                        follow = 0;
                    } else {
                        ToastUtil.showMessage("取消关注成功");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                        follow = 1;
                    }
                }

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    private void callPeople() {
        // details not loaded yet, no service number to show
        if (familyDetail == null) {
            return;
        }
        // Opens the customer-service dialog with the plan's service phone number, and an empty
        // string as the second text.
        CustomSerDialog customSerDialog = new CustomSerDialog(this, familyDetail.getFamilyplanDetail().getServiceTel(), "");
        customSerDialog.show();
        // The dialog's window attributes are changed only after show has run. alpha 1 keeps the
        // dialog fully opaque, while its window background is made transparent.
        WindowManager.LayoutParams lp = customSerDialog.getWindow().getAttributes();
        lp.alpha = 1f;
        customSerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customSerDialog.getWindow().setAttributes(lp);
    }


    /**
     * Builds a one-item order for this plan and hands it to checkout, with quantity and max both
     * set to 1. AppApplication.shopCarBeansBuy is cleared first, so it holds only this plan.
     * Float.valueOf throws NumberFormatException if the price string is not a number.
     */
    void buyInfo() {
        if (Helper.checkLogin(this)) {
            ShopCarBean shopCarBean = new ShopCarBean();
            shopCarBean.setName("");
            shopCarBean.setShopId(familyDetail.getFamilyplanDetail().getId());
            ShopCarBean.ProductBean productBean = new ShopCarBean.ProductBean();
            productBean.setPrice(Float.valueOf(familyDetail.getFamilyplanDetail().getPrice()));
            productBean.setMax(1);
            productBean.setNum(1);
            productBean.setName(familyDetail.getFamilyplanDetail().getTitle());
            productBean.setImg(familyDetail.getFamilyplanDetail().getReportimage());
            // When StringUtil.isEmpty reports the label name empty, it is set to "" on
            // familyDetail itself, so the product type passed on is that string.
            if (StringUtil.isEmpty(familyDetail.getFamilyplanDetail().getLabelName())) {
                familyDetail.getFamilyplanDetail().setLabelName("");
            }
            productBean.setStrProductType(familyDetail.getFamilyplanDetail().getLabelName());
            productBean.setProductId(ID);
            shopCarBean.getProductBeanList().add(productBean);
            AppApplication.shopCarBeansBuy.clear();
            AppApplication.shopCarBeansBuy.add(shopCarBean);
            // The total is the single item's price formatted with two decimals: a price of 99.5
            // becomes "99.50".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format((1.0F * productBean.getPrice()));
            AppApplication.totalPrice = p;
            // Even though Helper.checkLogin has passed above, a false isLogin still sends the user
            // to LoginActivity with request code 5. Otherwise the user goes to SubmitOrderActivity
            // with sale type "9" and the product groups under GROUP_DATA.
            if (!AppApplication.isLogin) {
                Intent i = new Intent();
                i.setClass(this, LoginActivity.class);
                startActivityForResult(i, 5);
            } else {
                Intent mIntent = new Intent(this, SubmitOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", familyDetail.getFamilyplanDetail().getId());
                bundle.putString("strSaleType", "9");
                // The cast requires the list returned by getFamilyplanProduct to be Serializable
                // at runtime; if it is not, a ClassCastException is thrown here.
                bundle.putSerializable(GROUP_DATA, (Serializable) familyDetail.getFamilyplanProduct());
                mIntent.putExtras(bundle);
                startActivity(mIntent);
            }
        }

    }

    @Override
    public void onScroll(int scrollY) {
        int imageHeight = Helper.getDisplayWidth() / 2;
        // At or above the top, the bar is fully transparent and the icons use setImg2.
        if (scrollY <= 0) {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg2();
            }
            relatBarParent.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (scrollY > 0 && scrollY <= imageHeight) { //滑动距离小于banner图的高度时，设置背景颜色透明度渐变
            // At scrollY 270 of 540, scale is 0.5 and alpha 127, so setImg2 is still used. At
            // scrollY 400, scale is about 0.74 and alpha 188, so setImg1 is used. At the top the
            // icons are setImg2, and past this range setImg1.
            float scale = (float) scrollY / imageHeight;
            float alpha = (255 * scale);
            if (scale > .5) {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg1();
                }
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg2();
                }
            }
            // The float alpha is truncated to int, so it stays between 0 and 255 within this
            // range.
            relatBarParent.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {    //滑动到banner下面设置普通颜色
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg1();
            }
            // Past imageHeight, the bar stays fully opaque white and the icons stay on setImg1,
            // however far the page is scrolled.
            relatBarParent.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            showErrorView();
            ToastUtil.showMessage(error.toString());
        }
    }

    class FamilyDetailListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            showContentView();
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // familyDetail is set here, which makes the buy button below and the null-guarded
                // share and service actions work.
                familyDetail = JSON.parseObject(response.optString("returnValue"), FamilyDetail.class);
                AllSeeRecAdapter allSeeRecAdapter = new AllSeeRecAdapter(FamilyDetailActivity.this);
                allSeeRecAdapter.setmData(familyDetail.getFamilyplanRecommend());
                recyclerviewSale.setAdapter(allSeeRecAdapter);
                txtBuyImd.setOnClickListener(FamilyDetailActivity.this);
                // The cover image is inserted at index 0 of the photo list, so both the gallery
                // and the counter include it: 3 photos give 4 pages, and the counter starts at
                // "1/4".
                familyDetail.getFamilyplanPhoto().add(0, familyDetail.getFamilyplanDetail().getReportimage());
                List<AdBean> listAd = new ArrayList<>();
                txtPagNum.setText("1" + "/" + familyDetail.getFamilyplanPhoto().size());
                for (int i = 0; i < familyDetail.getFamilyplanPhoto().size(); i++) {
                    // AdBean ids are 1-based page numbers, following the order of the photo list.
                    AdBean adBean = new AdBean(i + 1, null, familyDetail.getFamilyplanPhoto().get(i), null);
                    listAd.add(adBean);
                }
                int galleryTime = -1;
                // The list holds at least the inserted cover entry, so the gallery is started on
                // every successful load.
                if (listAd != null && listAd.size() > 0) {

                    galleryAds.start(FamilyDetailActivity.this, listAd, listAd, galleryTime, ovalLayout, R.mipmap.icon_big, R.mipmap.icon_small);
                }
                // The location tag is shown only when theSite is non-empty.
                if (StringUtil.isEmpty(familyDetail.getFamilyplanDetail().getTheSite())) {
                    txtLocalTag.setVisibility(View.GONE);
                } else {
                    txtLocalTag.setVisibility(View.VISIBLE);
                    txtLocalTag.setText(familyDetail.getFamilyplanDetail().getTheSite());
                }
                txtProductName.setText(familyDetail.getFamilyplanDetail().getTitle());
                txtPrice.setText(Helper.getPriceFormat(familyDetail.getFamilyplanDetail().getPrice()));
                // Labels come as one comma-separated string, and each part becomes a tag: "a,b"
                // gives two tags. With a null or empty label name, the flow layout is hidden
                // instead.
                if (!(familyDetail.getFamilyplanDetail().getLabelName() == null || familyDetail.getFamilyplanDetail().getLabelName().length() == 0)) {
                    String[] typicals = familyDetail.getFamilyplanDetail().getLabelName().split(",");
                    idFlowlayout.setAdapter(new TagAdapter<String>(typicals) {

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {

                            TextView tv = (TextView) LayoutInflater.from(FamilyDetailActivity.this).inflate(R.layout.product_tag,
                                    idFlowlayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                } else {
                    idFlowlayout.setVisibility(View.GONE);
                }
                txtUserSay.setText(familyDetail.getFamilyplanDetail().getTrialTubeSpeakContent());
                ImageLoader.getInstance().displayImage(familyDetail.getFamilyplanDetail().getTrialTubeSpeakImg(), imgUser, ImageLoaderUtils.getOptions());
                lineImg.setVisibility(View.VISIBLE);
                // The plan's content is wrapped by Helper.getHtmlData and loaded with an empty
                // base URL as UTF-8 HTML.
                webView.loadDataWithBaseURL("", Helper.getHtmlData(familyDetail.getFamilyplanDetail().getContent())
                        , "text/html", "utf-8", "");
                // Rebuilds the product groups from scratch; removing the old views first keeps a
                // reload from duplicating them. Each group shows its name and one row per item,
                // with the item's name, count and product name.
                lineFamilyList.removeAllViews();
                final LayoutInflater mInfalter = LayoutInflater.from(FamilyDetailActivity.this);
                for (int i = 0; i < familyDetail.getFamilyplanProduct().size(); i++) {
                    View view = mInfalter.inflate(R.layout.family_good_list_detail_item, lineFamilyList, false);
                    TextView txtPhaseName = (TextView) view.findViewById(R.id.txt_phase_name);
                    LinearLayout lineList = (LinearLayout) view.findViewById(R.id.line_list);
                    txtPhaseName.setText(familyDetail.getFamilyplanProduct().get(i).getGroupName());
                    for (int j = 0; j < familyDetail.getFamilyplanProduct().get(i).getGroupDatas().size(); j++) {
                        View convertView = mInfalter.inflate(R.layout.family_product_item, lineList, false);
                        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
                        TextView txtType = (TextView) convertView.findViewById(R.id.txt_type);
                        TextView txtShop = (TextView) convertView.findViewById(R.id.txt_shop);
                        txtShop.setText(familyDetail.getFamilyplanProduct().get(i).getGroupDatas().get(j).getName());
                        txtType.setText(familyDetail.getFamilyplanProduct().get(i).getGroupDatas().get(j).getCount());
                        txtName.setText(familyDetail.getFamilyplanProduct().get(i).getGroupDatas().get(j).getProductName());
                        lineList.addView(convertView);
                    }
                    lineFamilyList.addView(view);
                }

                // Opens the comment details with the plan id and order type "9". The evaluation
                // counts are added only when at least one evaluation exists.
                relatProductComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(FamilyDetailActivity.this, CommentDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", familyDetail.getFamilyplanDetail().getId());
                        bundle.putString("orderType", "9");
                        if (familyDetail.getFamilyplanEva() != null && familyDetail.getFamilyplanEva().size() > 0) {
                            bundle.putString("evanum", familyDetail.getFamilyplanEva().get(0).getEvanum());
                            bundle.putString("havaImgEvaNum", familyDetail.getFamilyplanEva().get(0).getHavaImgEvaNum());
                        }

                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                });
                // Only the first evaluation is previewed; when there is none, the whole comment
                // item is hidden.
                if (familyDetail.getFamilyplanEva() != null && familyDetail.getFamilyplanEva().size() != 0) {
                    ImageLoader.getInstance().displayImage(familyDetail.getFamilyplanEva().get(0).getPortrait(), imagHead, ImageLoaderUtils.getRoundOptions(360));
                    txtName.setText(familyDetail.getFamilyplanEva().get(0).getCommentUserName());
                    txtTime.setText(familyDetail.getFamilyplanEva().get(0).getCreatedate());
                    txtCommentContent.setText(familyDetail.getFamilyplanEva().get(0).getInfo());
                    txtBuyType.setVisibility(View.GONE);
                    lineImg.removeAllViews();
                    int picWidth = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;
                    String evaUrl = familyDetail.getFamilyplanEva().get(0).getUrl();
                    // Image URLs are comma-separated, and null or empty gives no images. At most
                    // three are shown, plus a "more" tile when there are extra ones: 5 URLs show 3
                    // images and the more tile.
                    String[] imgUrl = (evaUrl == null || evaUrl.length() == 0) ? new String[0] : evaUrl.split(",");
                    int num = imgUrl.length;
                    if (imgUrl.length > 3) {
                        num = 3;
                    }
                    for (int i = 0; i < num; i++) {
                        View view = LayoutInflater.from(FamilyDetailActivity.this).inflate(R.layout.picture_three, lineImg, false);
                        ImageView imgPic = (ImageView) view.findViewById(R.id.img_head);

                        ImageLoader.getInstance().displayImage(imgUrl[i], imgPic, ImageLoaderUtils.getOptions());
                        lineImg.addView(view);
                    }
                    if (imgUrl.length > num) {
                        View view = LayoutInflater.from(FamilyDetailActivity.this).inflate(R.layout.picture_three, lineImg, false);
                        ImageView imgPic = (ImageView) view.findViewById(R.id.img_head);
                        imgPic.setImageResource(R.mipmap.more_list);
                        lineImg.addView(view);
                    }
                } else {
                    commentItem.setVisibility(View.GONE);
                }

            }
        }
    }

}
