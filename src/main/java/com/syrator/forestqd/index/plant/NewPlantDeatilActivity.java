/*
 * Shows one adoptable plant item and lets the user follow it, share it, call customer service and
 * start an adoption order. onCreate binds the views, reads the item id from the "ID" extra, sets
 * up the tabs, the web view and the scroll-driven title bar, then requests the detail JSON.
 * PlantDetailListener fills every section from the parsed PlantDetail and only then builds the
 * BuyCarPopupWindow, which reads that same plantDetail. Follow state lives in the follow field:
 * checkFollow refreshes it on each resume while logged in, and FollowCallBack flips it after a
 * successful toggle. The popup shares numTotal and price with the activity, and on confirm it
 * writes the order into global AppApplication fields before opening the login or order screen.
 */
package com.syrator.forestqd.index.plant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.adapter.AllSeeRecAdapter;
import com.syrator.forestqd.index.bean.plantdetail.PlantDetail;
import com.syrator.forestqd.index.sale.CustomSerDialog;
import com.syrator.forestqd.index.sale.PageAdapter;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NewPlantDeatilActivity extends BaseActivity implements MyDetailScrollView.OnmxScrollListener, View.OnClickListener, MyAdGallery.MyOnItemSelectListener {

    /**
     * Item id taken from the launching intent. It is sent as breedId in the detail request and as
     * tableid in both follow requests. It is also appended to the share url and stored as the
     * product id of an order.
     */
    String ID;
    /**
     * Scroll distance over which the title bar fades in, equal to half the display width. On a
     * 1080-pixel-wide screen it is 540, so the bar is fully opaque once the page has scrolled past
     * 540 pixels.
     */
    int imageHeight = Helper.getDisplayWidth() / 2;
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
    @Bind(R.id.txt_left_num)
    TextView txtLeftNum;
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
    @Bind(R.id.line_img)
    LinearLayout lineImg;
    @Bind(R.id.line_rule)
    LinearLayout lineRule;
    @Bind(R.id.txt_rule)
    TextView txtRule;
    @Bind(R.id.txt_promise)
    TextView txtPromise;
    @Bind(R.id.txt_illustrate)
    TextView txtIllustrate;
    @Bind(R.id.txt_send_rule)
    TextView txtSendRule;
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
    @Bind(R.id.txt_unit)
    TextView txtUnit;
    @Bind(R.id.img_user)
    ImageView imgUser;
    @Bind(R.id.txt_user_say)
    TextView txtUserSay;

    @Bind(R.id.recyclerview_sale)
    RecyclerView recyclerviewSale;
    /**
     * Holds the back, share and cart icons. onScroll switches each of them between the two
     * drawables given to its holder.
     */
    ArrayList<PageAdapter.ToolBrHodler> imgs = new ArrayList<>();
    /**
     * Available stock, set when the popup is built. It caps the quantity the popup's add button
     * allows and is stored as the max in the order.
     */
    int numTotal;
    /**
     * Null until the detail request succeeds. onItemSelected, calculate and the popup constructor
     * dereference it without a check, so they must only run after a successful load.
     */
    PlantDetail plantDetail;
    /**
     * 1 means the last server answer left the item unfollowed, with the plain icon shown; 0 means
     * followed. It starts at 0 before any answer arrives. follow() sends status "1" when this is 0
     * and "0" otherwise.
     */
    int follow = 0;
    MallUtils mallUtils = new MallUtils();
    /**
     * Created in PlantDetailListener, so it is null until the detail loads, and the buy button
     * does nothing before then.
     */
    BuyCarPopupWindow menuWindow;
    @Override
    protected boolean hasBaseLayout() {
        return true;
    }
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must come after setContentView, because it searches the inflated layout for every
        // bound id.
        setContentView(R.layout.activity_new_plant_deatil);
        ButterKnife.bind(this);
        // getExtras() returns null when the intent carries no extras, so launching this screen
        // without an "ID" extra crashes here.
        ID = this.getIntent().getExtras().getString("ID");
        initView();
        intiBar();
        // The progress view stays up until PlantDetailListener shows the content or
        // MyErrorListener shows the error view.
        showProgressView();
        getData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Follow state is fetched again on every resume, but only for a logged-in user; otherwise
        // the icon keeps its current image.
        if (AppApplication.isLogin)
            checkFollow();
    }

    /**
     * Makes the title bar sit under a translucent status bar on Lollipop and later, growing the
     * bar by the status bar height.
     */
    void intiBar() {
        //智能设置透明栏，方案1
        int statusHeight = Helper.dp2px(44);
        int temp = -1;
        // Looks up the platform's status bar height. temp stays -1 if that dimension is not found,
        // and that value is then used as is below.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            temp = getResources().getDimensionPixelSize(resourceId);
        }
        // The bar's height becomes 44dp plus the status bar height, and its top padding equals the
        // status bar height, keeping the icons below the status bar. At density 3, 44dp is 132px;
        // with a 72px status bar the result is 204px height and 72px padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.argb(100, 0, 0, 0));
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relatBarParent.getLayoutParams();
            layoutParams.height = statusHeight + temp;
            relatBarParent.setPadding(0, temp, 0, 0);
            relatBarParent.setLayoutParams(layoutParams);
        }
        LogUtils.i("WangJ", "状态栏-方法1:" + temp);
    }

    private void initView() {
        imgBack.setOnClickListener(this);
        txtBuyImd.setOnClickListener(this);
        imgFollow.setOnClickListener(this);
        imgCustomSer.setOnClickListener(this);
        imgSeeMore.setOnClickListener(this);
        Helper.setRecyclerview(recyclerviewSale, this);
        // The layout algorithm is set more than once. The version check further down makes the
        // final choice.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);  //支持js
        webSettings.setAllowFileAccess(true);  //设置可以访问文件
        webSettings.setBuiltInZoomControls(true); //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        Helper.webViewHttps(webView, this);
        // Overrides the SINGLE_COLUMN value set above: TEXT_AUTOSIZING on API 19 and later, NORMAL
        // before that.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("认养详情"), true);
        tabs.addTab(tabs.newTab().setText("认养规则"), false);
        final List<String> mTitleList = new ArrayList<>();
        mTitleList.add("认养详情");
        mTitleList.add("认养规则");
        // Deferred with post, so the indicator is adjusted after the tab strip has been measured
        // and laid out.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(tabs, mTitleList, NewPlantDeatilActivity.this, 13);
            }
        });
        // The TabLayout's first child is its strip of tab views. Giving that strip a middle
        // divider draws a vertical line between the two tabs.
        LinearLayout linearLayout = (LinearLayout) tabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab__divider_vertical));
        linearLayout.setDividerPadding(Helper.dp2px(3));
        // Tab 0 shows the detail section (lineImg) and hides the rules (lineRule); the other tab
        // does the reverse. The response handler resets the pair to the tab-0 state after loading.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    lineImg.setVisibility(View.VISIBLE);
                    lineRule.setVisibility(View.GONE);
                } else {
                    lineImg.setVisibility(View.GONE);
                    lineRule.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Cleared first, so the list holds exactly these three holders even if this code runs
        // again.
        imgs.clear();
        PageAdapter.ToolBrHodler toolBrHodler1 = new PageAdapter.ToolBrHodler(imgBack, R.mipmap.back_notrans, R.mipmap.back);
        PageAdapter.ToolBrHodler toolBrHodler4 = new PageAdapter.ToolBrHodler(imagNotice, R.mipmap.share_notrans, R.mipmap.share_tran);
        PageAdapter.ToolBrHodler toolBrHodler5 = new PageAdapter.ToolBrHodler(imgShopCar, R.mipmap.car_notrans, R.mipmap.car);
        imgs.add(toolBrHodler1);
        imgs.add(toolBrHodler4);
        imgs.add(toolBrHodler5);
        scrollView.setOnScrollListener(this);
        framCar.setVisibility(View.GONE);
        // Aspect ratio handed to the gallery, 5/7 ≈ 0.714. The float cast keeps the division from
        // being done in integers, which would yield 0.
        galleryAds.ratio = (float) 5 / 7;
        ovalLayout.setVisibility(View.INVISIBLE);
        // Selecting a gallery item calls back into onItemSelected, which updates the page counter.
        galleryAds.setmMyOnItemSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_follow:
                if (Helper.checkLogin(this))
                    follow();
                break;
            case R.id.txt_buy_imd:
                if (menuWindow != null) {
                    // The popup is anchored to line_buy1 at the bottom, with its own background
                    // drawable made fully transparent. 300 ms later, if it is still showing, the
                    // window behind is dimmed to 20% alpha. poponDismissListener restores full
                    // alpha when the popup closes.
                    menuWindow.showAtLocation((View) findViewById(R.id.line_buy1), Gravity.BOTTOM, 0, 0);
                    menuWindow.getBackground().setAlpha(0);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (menuWindow.isShowing())
                                backgroundAlpha(0.2f);
                        }
                    }, 300);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            // The share icon gets this listener only after a successful load. The null check still
            // lets the share screen open with just the url.
            case R.id.imag_notice:
                Intent i = new Intent();
                i.putExtra("url", API.BREED_ALL + ID);
                if (plantDetail != null) {
                    i.putExtra("name", plantDetail.getBreedDetail().getTitle());
                    i.putExtra("dis", plantDetail.getBreedDetail().getDis());
                    i.putExtra("imgUrl", plantDetail.getBreedDetail().getImg());
                }
                i.setClass(this, ShareActivity.class);
                startActivity(i);
                break;
            case R.id.img_see_more:
                finish();
                break;
            case R.id.img_custom_ser:
                callPeople();
                break;
        }
    }

    /**
     * The phone number falls back to an empty string before the detail loads. The dialog's window
     * attributes are changed after show(), once the window is displayed.
     */
    private void callPeople() {
        String tel = "";
        if (plantDetail != null)
            tel = plantDetail.getBreedDetail().getServiceTel();
        CustomSerDialog customSerDialog = new CustomSerDialog(this, tel, "");
        customSerDialog.show();
        WindowManager.LayoutParams lp = customSerDialog.getWindow().getAttributes();
        lp.alpha = 1f; // 透明度
        customSerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customSerDialog.getWindow().setAttributes(lp);
    }

    void follow() {
        // The follow request sends the opposite of the follow flag as status: 0 sends "1", 1 sends
        // "0". FollowCallBack then reads the flag again to decide which message and icon to show.
        String fo = follow + "";
        String status = "";
        if (follow == 0)
            status = "1";
        else status = "0";
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "5");
        paramMap.put("tableid", ID);
        paramMap.put("status", status);
        LogUtils.i("hh", status + "    kkkkkkkkkkkkkkk");
        mallUtils.follow(API.ATTENTION_ADD, this, paramMap, new NewPlantDeatilActivity.FollowCallBack());
    }

    /**
     * Asks ATTENTION_SEARCH for this item's follow state, using the same type "5" and tableid pair
     * that follow() sends. The answer is handled in CheckFollowCallBack.
     */
    void checkFollow() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "5");
        paramMap.put("tableid", ID);
        mallUtils.follow(API.ATTENTION_SEARCH, this, paramMap, new NewPlantDeatilActivity.CheckFollowCallBack());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (txtPagNum != null) {
            // The position is wrapped by the photo count to give a 1-based counter. With 4 photos,
            // position 5 gives 5 % 4 + 1 = 2, shown as "2/4". The count is never zero, because the
            // main image is always inserted first.
            String str = ((position) % plantDetail.getBreedPhoto().size() + 1) + "/" + plantDetail.getBreedPhoto().size();
            txtPagNum.setText(str);
        }
    }


    class PlantDetailListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            showContentView();
            LogUtils.i("hh", response.toString());
            // msgState 1 means success. Any other value shows the server's msgContent and leaves
            // the page as it is.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                plantDetail = JSON.parseObject(response.optString("returnValue"), PlantDetail.class);
                AllSeeRecAdapter allSeeRecAdapter = new AllSeeRecAdapter(NewPlantDeatilActivity.this);
                allSeeRecAdapter.setmData(plantDetail.getBreedRecommend());
                recyclerviewSale.setAdapter(allSeeRecAdapter);
                // Sharing is enabled only now that plantDetail holds the title, description and
                // image that the share intent carries.
                imagNotice.setOnClickListener(NewPlantDeatilActivity.this);
                final ImageView imgUser = (ImageView) findViewById(R.id.img_user);
                TextView txtUserSay = (TextView) findViewById(R.id.txt_user_say);
                txtUserSay.setText(plantDetail.getBreedDetail().getTrialTubeSpeakContent());
                ImageLoader.getInstance().displayImage(plantDetail.getBreedDetail().getTrialTubeSpeakImg(), imgUser, ImageLoaderUtils.getOptions());
                if (StringUtil.isEmpty(plantDetail.getBreedDetail().getTheSite())) {
                    txtLocalTag.setVisibility(View.GONE);
                } else {
                    txtLocalTag.setVisibility(View.VISIBLE);
                    txtLocalTag.setText(plantDetail.getBreedDetail().getTheSite());
                }
                // Puts the main image at the front of the photo list, so the gallery opens on it
                // and the list has at least one entry. With 3 extra photos the counter starts at
                // "1/4".
                plantDetail.getBreedPhoto().add(0, plantDetail.getBreedDetail().getImg());
                List<AdBean> listAd = new ArrayList<>();
                txtPagNum.setText("1/" + plantDetail.getBreedPhoto().size());
                AdBean adBean = null;
                for (int i = 0; i < plantDetail.getBreedPhoto().size(); i++) {
                    // Ad entries are numbered from 1, in the same order as the photos.
                    adBean = new AdBean(i + 1, null, plantDetail.getBreedPhoto().get(i), null);
                    listAd.add(adBean);
                }
                int galleryTime = -1;
                if (listAd != null && listAd.size() > 0) {
                    galleryAds.start(NewPlantDeatilActivity.this, listAd, listAd,
                            galleryTime, ovalLayout, R.mipmap.icon_big, R.mipmap.icon_small);
                }
                txtProductName.setText(plantDetail.getBreedDetail().getTitle());
                txtDetail.setText(plantDetail.getBreedDetail().getDis());
                txtPrice.setText(Helper.getPriceFormat(plantDetail.getBreedDetail().getPrice()));
                // Integer.valueOf throws NumberFormatException if the stock string is not a plain
                // integer. The popup constructor parses the same value.
                Helper.setNumNoVisable(txtLeftNum, Integer.valueOf(plantDetail.getBreedDetail().getStock()));
                if (plantDetail.getBreedDetail().getLabelName() != null && plantDetail.getBreedDetail().getLabelName().length() != 0) {
                    // The label string is split on commas, one tag per part: "a,b" gives two tags.
                    // An empty or null label hides the flow layout instead.
                    final String[] type = plantDetail.getBreedDetail().getLabelName().split(",");

                    idFlowlayout.setAdapter(new TagAdapter<String>(type) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            final TextView tv = (TextView) LayoutInflater.from(NewPlantDeatilActivity.this).inflate(R.layout.product_tag, idFlowlayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                } else idFlowlayout.setVisibility(View.GONE);
                Helper.setNumNoVisable(txtLeftNum, Integer.valueOf(plantDetail.getBreedDetail().getStock()));
                txtUnit.setText(plantDetail.getBreedDetail().getBreedcompany());
                txtRule.setText(plantDetail.getBreedDetail().getBreederRight());
                txtPromise.setText(plantDetail.getBreedDetail().getBreedPromise());
                txtIllustrate.setText(plantDetail.getBreedDetail().getBuytips());
                txtSendRule.setText(plantDetail.getBreedDetail().getDistributionRules());
                lineImg.setVisibility(View.VISIBLE);
                lineRule.setVisibility(View.GONE);
                // The HTML body is wrapped by getHtmlData so that images fit the screen width,
                // then loaded as utf-8 text.
                webView.loadDataWithBaseURL("", getHtmlData(plantDetail.getBreedDetail().getContent()), "text/html", "utf-8", "");
                // Built only now because its constructor reads plantDetail. The setHeight call
                // below replaces the constructor's height with WRAP_CONTENT.
                menuWindow = new BuyCarPopupWindow(NewPlantDeatilActivity.this);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    menuWindow.setElevation(16);
                    menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(NewPlantDeatilActivity.this, R.drawable.spinner_drawable));
                } else
                    menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(NewPlantDeatilActivity.this, R.drawable.drop_down_shadow));
                menuWindow.setAnimationStyle(R.style.popWindow_animation);
                menuWindow.setFocusable(true);
                menuWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                menuWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                menuWindow.setOutsideTouchable(true);
                menuWindow.setOnDismissListener(new poponDismissListener());
                // Must run after menuWindow exists, because calculate writes the formatted price
                // into it.
                NewPlantDeatilActivity.this.calculate();
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Replaces the progress view with the error view and shows the Volley error text.
            showErrorView();
            ToastUtil.showMessage(error.toString());
        }
    }


    public void getData() {
        // Builds a GET request for the detail with the item id as breedId. The combined url is
        // trimmed and then passed through StringUtil.preUrl.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(StringUtil.preUrl((API.PLANT_DETAIL + "?breedId=" + ID).trim()),
                null, new PlantDetailListener(), new NewPlantDeatilActivity.MyErrorListener());
        // Tagging with this activity lets the request be cancelled from the queue by tag.
        jsonObjectRequest.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(jsonObjectRequest);
    }

    @Override
    public void onScroll(int scrollY) {
        // At the top of the page, every holder gets its second drawable and the bar background is
        // fully transparent white.
        if (scrollY <= 0) {   //设置标题的背景颜色
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg2();
            }
            relatBarParent.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (scrollY > 0 && scrollY <= imageHeight) { //滑动距离小于banner图的高度时，背景透明度渐变并切换图标
            // Alpha grows linearly with scroll. With imageHeight 540 and scrollY 270, scale is 0.5
            // and alpha is (int) 127.5 = 127, and the icons stay on the second drawable. At
            // scrollY 300, scale is about 0.556, so the icons switch to the first drawable and
            // alpha is 141.
            float scale = (float) scrollY / imageHeight;
            float alpha = (255 * scale);
            if (scale > 0.5) {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg1();
                }
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    imgs.get(i).setImg2();
                }
            }
            relatBarParent.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            // Past the fade range, the first drawable is shown and the bar is opaque white.
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg1();
            }
            relatBarParent.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }


    /**
     * 将html文本内容中包含img标签的图片大小设置为适应屏幕宽度
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag fixes the width to the device, and the style caps every img at
        // 100% of that width.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style type=\"text/css\">img{max-width: 100%; width:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Unit price parsed by calculate. buyInfo uses it as the product price and multiplies it by
     * the quantity for the order total.
     */
    float price = 0.0F;

    boolean calculate() {
        // Float.valueOf throws NumberFormatException if the price text is not numeric. The sum is
        // just the unit price, so the popup always shows the price for a quantity of one.
        price = Float.valueOf(plantDetail.getBreedDetail().getPrice());
        float sum = price;
        menuWindow.setPrice(Helper.getPriceFormat(sum + ""));
        return true;
    }

    /**
     * Purchase popup with a quantity picker. Its constructor reads plantDetail and sets numTotal,
     * so it can only be built after the detail has loaded.
     */
    class BuyCarPopupWindow extends PopupWindow {

        LayoutInflater inflater;
        private View mMenuView;
        LinearLayout lineSend, lineType;
        TextView txtBtnSendCar, txtBtnSend, txtName, txtPrice, txtSelect, txtBtnConfirm, txtLeftNum, txtProductNum;
        ImageView imgProduct, imgCancel, imgAdd, imgReduce;
        /**
         * Chosen quantity, starting at 1. The add and reduce buttons change it and copy it into
         * txtProductNum.
         */
        int num = 1;
        NewPlantDeatilActivity.BuyCarPopupWindow.ImgListener myListtener = new NewPlantDeatilActivity.BuyCarPopupWindow.ImgListener();

        class ImgListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_reduce:
                        // The quantity never drops below 1: reducing from 1 leaves it at 1.
                        num--;
                        if (num < 1) {
                            num = 1;
                        }
                        txtProductNum.setText(num + "");
                        break;
                    case R.id.img_add:
                        // The quantity cannot exceed numTotal. If the stock is 0 or 1, the count
                        // stays at 1 and the add button only shows a maximum-reached toast.
                        if (num >= numTotal) {
                            ToastUtil.showMessage("已是最大数量");
                            break;
                        }
                        num++;
                        txtProductNum.setText(num + "");
                        break;
                    case R.id.img_cancel:
                        dismiss();
                        break;
                }
            }
        }

        public BuyCarPopupWindow(Activity context) {
            super(context);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // This height is later replaced with WRAP_CONTENT by the response handler.
            this.setHeight((int) (Helper.getDisplayWidth() * 0.6));
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.add_buy_car, null, false);
            this.setContentView(mMenuView);
            lineSend = (LinearLayout) mMenuView.findViewById(R.id.line_send);
            txtBtnSendCar = (TextView) mMenuView.findViewById(R.id.add_send_car);
            txtBtnSend = (TextView) mMenuView.findViewById(R.id.send_immediately);
            txtLeftNum = (TextView) mMenuView.findViewById(R.id.txt_left_num);
            txtName = (TextView) mMenuView.findViewById(R.id.txt_name);
            txtPrice = (TextView) mMenuView.findViewById(R.id.txt_price_profit);
            txtSelect = (TextView) mMenuView.findViewById(R.id.txt_select);
            txtBtnConfirm = (TextView) mMenuView.findViewById(R.id.btn_buy_immediately);
            imgProduct = (ImageView) mMenuView.findViewById(R.id.img_product);
            txtBtnConfirm.setText("立即认养");
            txtPrice.setText("¥" + plantDetail.getBreedDetail().getPrice());
            txtName.setText(plantDetail.getBreedDetail().getTitle());
            // The send line is hidden, so of the three action buttons only the confirm button,
            // which calls buyInfo(2), can be tapped.
            lineSend.setVisibility(View.GONE);
            txtBtnConfirm.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(plantDetail.getBreedDetail().getImg(),imgProduct,
                    ImageLoaderUtils.getOptions());
            // Stores the stock in the activity's numTotal, which the add button compares against.
            numTotal = Integer.valueOf(plantDetail.getBreedDetail().getStock());
            txtLeftNum.setText("剩余库存" + numTotal + "件");

            lineType = (LinearLayout) mMenuView.findViewById(R.id.line_type);
            // The type area is emptied, so no product type choices are shown.
            lineType.removeAllViews();
            txtProductNum = (TextView) mMenuView.findViewById(R.id.txt_num);
            imgCancel = (ImageView) mMenuView.findViewById(R.id.img_cancel);
            imgAdd = (ImageView) mMenuView.findViewById(R.id.img_add);
            imgReduce = (ImageView) mMenuView.findViewById(R.id.img_reduce);
            imgCancel.setOnClickListener(myListtener);
            imgAdd.setOnClickListener(myListtener);
            imgReduce.setOnClickListener(myListtener);

            txtBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyInfo(2);
                }
            });
            txtBtnSendCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyInfo(0);
                }
            });
            txtBtnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyInfo(1);
                }
            });
        }

        public void setPrice(String price) {
            // Refreshes the stock text along with the price, since both come from the loaded
            // detail.
            txtLeftNum.setText("剩余库存" + numTotal + "件");
            if (txtPrice != null)
                txtPrice.setText(price);
        }

        void buyInfo(int sendType) {
            // Nothing is recorded unless Helper.checkLogin succeeds.
            if (Helper.checkLogin(NewPlantDeatilActivity.this)) {
                ShopCarBean shopCarBean = new ShopCarBean();
                shopCarBean.setName("");
                shopCarBean.setShopId(plantDetail.getBreedDetail().getBreedId());
                ShopCarBean.ProductBean productBean = new ShopCarBean.ProductBean();
                productBean.setPrice(price);
                productBean.setMax(numTotal);
                // The quantity is read back from the label, which the add and reduce buttons keep
                // equal to num after any click.
                productBean.setNum(Integer.valueOf(txtProductNum.getText().toString()));
                productBean.setName(plantDetail.getBreedDetail().getTitle());
                productBean.setImg(plantDetail.getBreedDetail().getImg());
                productBean.setStrProductType("认养时长：" + plantDetail.getBreedDetail().getCycle() + "天");
                productBean.setProductId(ID);
                shopCarBean.getProductBeanList().add(productBean);
                // The global purchase list is cleared and then holds exactly this one shop entry
                // with one product.
                AppApplication.shopCarBeansBuy.clear();
                AppApplication.shopCarBeansBuy.add(shopCarBean);
                DecimalFormat df = new DecimalFormat("0.00");
                // The total is formatted with two decimals: a price of 12.5 and a quantity of 3
                // give "37.50".
                String tempPrice = df.format(price * num);
                AppApplication.totalPrice = tempPrice;
                // With no login, LoginActivity is started with request code 5. Otherwise
                // PlantOrderActivity2 receives the breed id and the quantity as a string.
                if (!AppApplication.isLogin) {
                    Intent i = new Intent();
                    i.setClass(NewPlantDeatilActivity.this, LoginActivity.class);
                    NewPlantDeatilActivity.this.startActivityForResult(i, 5);
                } else {
                    Intent mIntent = new Intent(NewPlantDeatilActivity.this, PlantOrderActivity2.class);
                    mIntent.putExtra("ID", plantDetail.getBreedDetail().getBreedId());
                    mIntent.putExtra("quantity", num + "");
                    NewPlantDeatilActivity.this.startActivity(mIntent);
                }
            }

        }
    }

    //设置屏幕背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha. The buy button passes 0.2 to dim the screen behind the
        // popup, and the dismiss listener passes 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //弹出层关闭监听
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the dimming applied after the popup opened.
            backgroundAlpha(1f);
        }
    }

    class CheckFollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1)
                ToastUtil.showMessage(response.optString("msgContent"));
            else {
                // A returnValue of 0 is treated as not followed: follow becomes 1 and the plain
                // icon is shown. Any other value sets follow to 0 and shows the filled icon.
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

    class FollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1)
                ToastUtil.showMessage(response.optString("msgContent"));
            else {
                // A returnValue of 0 means the toggle failed: the icon is reset to match the
                // unchanged follow flag. Otherwise the icon and flag flip. For example, with
                // follow 1 the request sent status "0"; on success the filled icon appears and
                // follow becomes 0.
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
}
