/*
 * Shows the detail page of one gift bundle, picked by the "ID" intent extra, with follow, share,
 * customer-service and exchange actions. onCreate binds views, sets up the gallery, tabs, WebView
 * and scroll-driven title bar, then sends a GET whose JSON CampaginDetailListener parses into
 * giftBagDetailBean and spreads over the layout. Click handlers read that bean and skip or reduce
 * their work while it is still null. The int follow field holds the follow state: checkFollow sets
 * it from the server on each resume while logged in, and FollowCallBack flips it after a
 * successful toggle.
 */
package com.syrator.forestqd.index.gift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.index.AdBean;
import com.syrator.forestqd.index.adapter.GiftRecAdapter;
import com.syrator.forestqd.index.bean.GiftBagDetailBean;
import com.syrator.forestqd.index.platformact.ExchangeGoodBean;
import com.syrator.forestqd.index.platformact.SubmitExchangeActivity;
import com.syrator.forestqd.index.sale.CommentDetailActivity;
import com.syrator.forestqd.index.sale.CustomSerDialog;
import com.syrator.forestqd.index.sale.PageAdapter;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives scroll offsets from its own scroll view to fade the title bar, and item selections from
 * its gallery to update the page counter, through the two interfaces it implements.
 */
public class GiftDetailActivity extends BaseActivity implements MyDetailScrollView.OnmxScrollListener ,MyAdGallery.MyOnItemSelectListener{
    /**
     * Gift id from the launching intent. It keys the detail request, the share url and both follow
     * requests, and is null if the activity starts without the extra.
     */
    String ID;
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
    @Bind(R.id.txt_from)
    TextView txtFrom;
    @Bind(R.id.txt_producter_name)
    TextView txtProducterName;
    @Bind(R.id.txt_producter_com)
    TextView txtProducterCom;
    @Bind(R.id.txt_producter_job)
    TextView txtProducterJob;
    @Bind(R.id.txt_producter_say)
    TextView txtProducterSay;
    @Bind(R.id.img_producter)
    ImageView imgProducter;
    @Bind(R.id.line_bussiness_say)
    LinearLayout lineBussinessSay;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.line_detail)
    LinearLayout lineDetail;
    @Bind(R.id.line_product_bill)
    LinearLayout lineProductBill;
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
    @Bind(R.id.img_user)
    ImageView imgUser;
    @Bind(R.id.txt_user_say)
    TextView txtUserSay;
    @Bind(R.id.recyclerview_sale)
    RecyclerView recyclerviewSale;
    @Bind(R.id.grid_float)
    MyGridView gridFloat;
    @Bind(R.id.txt_bottom)
    TextView txtBottom;
    @Bind(R.id.img_see_more)
    ImageView imgSeeMore;
    @Bind(R.id.scroll_view)
    MyDetailScrollView scrollView;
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
    @Bind(R.id.activity_new_plant_deatil)
    RelativeLayout activityNewPlantDeatil;

    /**
     * Holders for the back, share and cart icons, each built from a view and two drawable ids;
     * onScroll switches all of them together with setImg1 or setImg2.
     */
    ArrayList<PageAdapter.ToolBrHodler> imgs = new ArrayList<>();
    /**
     * Overwritten with the tab strip's current bounds on each tab selection.
     */
    private Rect originalRect = new Rect();
    Handler handler = new Handler();
    /**
     * Follow state as this class tracks it. CheckFollowCallBack sets 1 when the server returns 0
     * and 0 otherwise, follow() sends status "1" when it is 0, and FollowCallBack flips it after a
     * success.
     */
    int follow = 0;
    MallUtils mallUtils = new MallUtils();
    /**
     * Type codes compared with giftBagDetailBean.getType() to choose how the bundle contents are
     * drawn into lineProductBill; "1" and "2" share the same product-row layout.
     */
    static final String GIFT_PRODUCT = "1";
    static final String GIFT_SALE = "2";
    static final String GIFT_PLANT = "3";
    static final String GIFT_FAMILY = "4";

    /**
     * Stores the id under "ID", the same key onCreate reads back, and starts the screen from the
     * given context.
     */
    public static void launch(Context ctx, String ID) {
        Intent mIntent = new Intent(ctx, GiftDetailActivity.class);
        mIntent.putExtra("ID", ID);
        ctx.startActivity(mIntent);
    }

    /**
     * Order matters: ButterKnife.bind must run before initView, which uses the bound fields, and
     * ID must be read before getData builds the request url. The progress view stays up until the
     * response or error listener replaces it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);
        ButterKnife.bind(this);
        ID = getIntent().getStringExtra("ID");
        initView();
        showProgressView();
        getData();
    }

    /**
     * Re-checks the follow state each time the screen returns to the front, so logging in
     * elsewhere and coming back refreshes the icon. While logged out, follow keeps its current
     * value, which is 0 on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppApplication.isLogin)
            checkFollow();
    }

    /**
     * Configures widgets only. No server data is used here, because onCreate sends the detail
     * request after this method returns.
     */
    private void initView() {
        txtBuyImd.setText("兑换");
        Helper.initBar(relatBarParent, this);
        Helper.setRecyclerview(recyclerviewSale, this);
        galleryAds.setmMyOnItemSelectListener(this);

        // Cleared before adding so the list holds exactly the three holders below.
        imgs.clear();
        PageAdapter.ToolBrHodler toolBrHodler1 = new PageAdapter.ToolBrHodler(imgBack, R.mipmap.back_notrans, R.mipmap.back);
        PageAdapter.ToolBrHodler toolBrHodler2 = new PageAdapter.ToolBrHodler(imagNotice, R.mipmap.share_notrans, R.mipmap.share_tran);
        PageAdapter.ToolBrHodler toolBrHodler3 = new PageAdapter.ToolBrHodler(imgShopCar, R.mipmap.car_notrans, R.mipmap.car);
        imgs.add(toolBrHodler1);
        imgs.add(toolBrHodler2);
        imgs.add(toolBrHodler3);
        scrollView.setOnScrollListener(this);

        // The cart frame is hidden and the dot indicator made invisible. galleryAds.ratio is set
        // before the response handler calls start on the gallery.
        framCar.setVisibility(View.GONE);
        galleryAds.ratio = 1;
        ovalLayout.setVisibility(View.INVISIBLE);


        // Script, file access and zoom are enabled for the HTML description that is loaded later
        // with loadDataWithBaseURL; the on-screen zoom buttons are hidden while zoom itself stays
        // enabled.
        WebSettings webSettings = webView.getSettings();
        //设置运行js
        webSettings.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //使用支持js
        webSettings.setJavaScriptEnabled(true);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //比例缩放
        webSettings.setBuiltInZoomControls(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        Helper.webViewHttps(webView,this);
        // This call sets the final layout algorithm, replacing SINGLE_COLUMN from above:
        // TEXT_AUTOSIZING from KitKat on, NORMAL on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Two fixed tabs. The first is selected as it is added, which matches hiding
        // lineProductBill below so that the description section shows first.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("商品介绍"), true);
        tabs.addTab(tabs.newTab().setText("套餐详情"), false);
        List<String> mTitleList = new ArrayList<String>();
        mTitleList.add("商品介绍");
        mTitleList.add("套餐详情");
        // Posted so the indicator helper runs on a later pass of the main thread, after the tab
        // strip has been laid out.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Helper.setIndicator(GiftDetailActivity.this.tabs, mTitleList, GiftDetailActivity.this, 13);
            }
        });
        lineProductBill.setVisibility(View.GONE);
        // Tab position 0 shows the description section (lineDetail) and any other position shows
        // the bundle contents (lineProductBill), so only one of the two is visible at a time.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.i("hh1", "" + scrollView.getScrollY());
                int y = scrollView.getScrollY();
                originalRect.set(tabs.getLeft(), tabs.getTop(), tabs.getRight(), tabs.getBottom());
                webView.setFocusable(false);
                if (tab.getPosition() == 0) {
                    lineDetail.setVisibility(View.VISIBLE);
                    lineProductBill.setVisibility(View.GONE);
                } else {
                    lineDetail.setVisibility(View.GONE);
                    lineProductBill.setVisibility(View.VISIBLE);
                }
                LogUtils.i("hh2", "" + scrollView.getScrollY());
                LogUtils.i("hh3", "" + scrollView.getScrollY());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    /**
     * Reached through retry after MyErrorListener has shown the error view. It repeats the same
     * progress-then-request sequence as onCreate.
     */
    @Override
    public void onClickRetry() {
        showProgressView();
        getData();
    }


    /**
     * One handler for the five views the binder wires up, told apart by id.
     */
    @OnClick({R.id.img_follow, R.id.txt_buy_imd, R.id.img_back, R.id.imag_notice, R.id.img_custom_ser})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.img_follow:
                // Helper.checkLogin gates the toggle; follow() then asks the server for the
                // opposite of the current state.
                if (Helper.checkLogin(this))
                    follow();
                break;
            case R.id.txt_buy_imd:
                // Ignored until the detail has loaded. A logged-out user is sent to login instead.
                // A logged-in user gets an ExchangeGoodBean built from the loaded bean, with the
                // labels string passed as sales.
                if (giftBagDetailBean != null) {
                    if (!AppApplication.isLogin) {
                        Intent i = new Intent();
                        i.setClass(GiftDetailActivity.this, LoginActivity.class);
                        startActivity(i);
                    } else {
                        ExchangeGoodBean exchangeGoodBean = new ExchangeGoodBean();
                        exchangeGoodBean.setName(giftBagDetailBean.getName());
                        exchangeGoodBean.setImg(giftBagDetailBean.getReportimage());
                        exchangeGoodBean.setBuyinfoName(giftBagDetailBean.getShopName());
                        exchangeGoodBean.setSales(giftBagDetailBean.getLabels());
                        exchangeGoodBean.setProductId(giftBagDetailBean.getID());
                        SubmitExchangeActivity.launch(this, exchangeGoodBean);
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.imag_notice:
                Intent i = new Intent();
                // The share url is always API.GIFT_BAG_H5 plus the id. Name, description and image
                // are added only once the detail has loaded, so an early tap shares the bare link.
                i.putExtra("url", API.GIFT_BAG_H5 + ID);
                if (giftBagDetailBean != null) {
                    i.putExtra("name", giftBagDetailBean.getName());
                    i.putExtra("dis", giftBagDetailBean.getContent());
                    i.putExtra("imgUrl", giftBagDetailBean.getReportimage());
                }
                i.setClass(GiftDetailActivity.this, ShareActivity.class);
                startActivity(i);
                break;
            case R.id.img_custom_ser:
                callPeople();
                break;
        }
    }

    /**
     * Set only by a detail response whose msgState is 1; it stays null before that and after a
     * failed response.
     */
    GiftBagDetailBean giftBagDetailBean;

    /**
     * Builds the GET url from API.Gift_BAG_DETAIL with the id as giftId, tags the request with
     * this activity so it can be cancelled by tag, and queues it on the shared Volley queue.
     * Results arrive in the two listener classes below.
     */
    public void getData() {

        CustomRequest request = new CustomRequest(Request.Method.GET,
                StringUtil.preUrl((API.Gift_BAG_DETAIL + "?giftId=" + ID).trim()), null,
                new CampaginDetailListener(), new MyErrorListener());
        LogUtils.i("hh", API.CAMPAGIN_DETAIL + "?giftId=" + ID);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance())
                .add(request);

    }


    /**
     * Handles the detail JSON. A msgState other than 1 only toasts msgContent. Otherwise
     * returnValue is parsed into giftBagDetailBean, and the gallery, texts, tags, web content,
     * bundle contents and comment preview are filled from it in turn.
     */
    class CampaginDetailListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(final JSONObject response) {
            // Switches to content first, so even a server-reported failure leaves the content view
            // showing rather than the progress view.
            showContentView();
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                giftBagDetailBean = JSON.parseObject(response.optString("returnValue"), GiftBagDetailBean.class);
                GiftRecAdapter allSeeRecAdapter = new GiftRecAdapter(GiftDetailActivity.this);
                recyclerviewSale.setAdapter(allSeeRecAdapter);
                allSeeRecAdapter.setmData(giftBagDetailBean.getGiftRecommend());

                int gallerytime = -1;
                // Builds the gallery list from the comma-separated url string, then inserts the
                // cover in front. For example "a.jpg,b.jpg" becomes [cover, a.jpg, b.jpg], giving
                // AdBeans numbered 1 to 3; a value that StringUtil.isEmpty reports as empty gives
                // just [cover].
                if (StringUtil.isEmpty(giftBagDetailBean.getUrlList())) {
                    urlList = new ArrayList<>();
                } else {
                    String[] arryUrl = giftBagDetailBean.getUrlList().split(",");
                    urlList = new ArrayList<>(Arrays.asList(arryUrl));

                }
                // the cover image is always shown first
                urlList.add(0, giftBagDetailBean.getReportimage());

                List<AdBean> listAd = new ArrayList<>();
                txtPagNum.setText("1/" + urlList.size());

                for (int i = 0; i < urlList.size(); i++) {
                    AdBean adBean = new AdBean(i + 1, null, urlList.get(i), null);
                    listAd.add(adBean);
                }

                // The counter reads "1/1" after this line until onItemSelected rewrites it from
                // urlList.
                txtPagNum.setText("1/" + 1);
                if (null != listAd && listAd.size() > 0) {
                    galleryAds.start(GiftDetailActivity.this, listAd, listAd, gallerytime, ovalLayout, R.mipmap.icon_big, R.mipmap.icon_small);
                }

                // The site text drives both txtLocalTag and txtFrom: each is hidden when it is
                // empty and shows the text otherwise.
                if (StringUtil.isEmpty(giftBagDetailBean.getTheSite())) {
                    txtLocalTag.setVisibility(View.GONE);
                } else {
                    txtLocalTag.setVisibility(View.VISIBLE);
                    txtLocalTag.setText(giftBagDetailBean.getTheSite());
                }
                txtProductName.setText(giftBagDetailBean.getName());
                txtDetail.setText(giftBagDetailBean.getSummary());

                // Labels come as one comma-separated string, and each piece becomes one inflated
                // product_tag view; "fresh,local", for example, gives two tags.
                if (StringUtil.isEmpty(giftBagDetailBean.getLabels())) {
                    idFlowlayout.setVisibility(View.GONE);
                } else {
                    String[] typicals = giftBagDetailBean.getLabels().split(",");
                    idFlowlayout.setAdapter(new TagAdapter<String>(typicals) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) LayoutInflater.from(GiftDetailActivity.this).inflate(R.layout.product_tag,
                                    idFlowlayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });
                }

                txtUserSay.setText(giftBagDetailBean.getTrialTubeSpeakContent());
                ImageLoader.getInstance().displayImage(giftBagDetailBean.getTrialTubeSpeakImg(), imgUser,
                        ImageLoaderUtils.getOptions());

                if (!StringUtil.isEmpty(giftBagDetailBean.getTheSite())) {
                    txtFrom.setText(giftBagDetailBean.getTheSite());
                } else {
                    txtFrom.setVisibility(View.GONE);
                }

                ImageLoader.getInstance().displayImage(giftBagDetailBean.getEntrepreneurAvatar(), imgProducter,ImageLoaderUtils.getOptions());
                txtProducterName.setText(giftBagDetailBean.getEntrepreneurName());
                txtProducterCom.setText(giftBagDetailBean.getEnterpreneurCompany());
                txtProducterJob.setText(giftBagDetailBean.getEntrepreneurTitle());
                txtProducterSay.setText(giftBagDetailBean.getEntrepreneurSpeak());

                // The description is wrapped by Helper.getHtmlData and loaded with an empty base
                // url into the WebView configured in initView.
                webView.loadDataWithBaseURL("", Helper.getHtmlData(giftBagDetailBean.getContent()), "text/html", "utf-8", "");
                LayoutInflater mInfalter = LayoutInflater.from(GiftDetailActivity.this);
                // Cleared first so that a reload after retry does not append a second copy of the
                // bundle rows.
                lineProductBill.removeAllViews();
                // Product and sale bundles add one row per product with its name, weight and "x"
                // plus the number, so a product with number 2 shows "x2".
                if (GIFT_PRODUCT.equals(giftBagDetailBean.getType())  || GIFT_SALE.equals(giftBagDetailBean.getType())) {

                    for (int i = 0; i < giftBagDetailBean.getProduct().size(); i++) {
                        View view = mInfalter.inflate(R.layout.gift_product_standard_item, lineProductBill, false);

                        TextView txtName = (TextView) view.findViewById(R.id.standard_label);
                        TextView txtLabel = (TextView) view.findViewById(R.id.standard_name);
                        TextView txtNum = (TextView) view.findViewById(R.id.standard_num);

                        txtName.setText(giftBagDetailBean.getProduct().get(i).getLproductName());
                        txtLabel.setText(giftBagDetailBean.getProduct().get(i).getWeight());
                        txtNum.setText("x" + giftBagDetailBean.getProduct().get(i).getNumber());
                        lineProductBill.addView(view);
                    }

                } else if (GIFT_PLANT.equals(giftBagDetailBean.getType())) {
                    // Plant bundles show a single card filled from the first breed entry only, so
                    // getBreed() needs at least one entry for this type.
                    final View view = mInfalter.inflate(R.layout.gift_plant_item, lineProductBill, false);
                    TextView txtRule = (TextView) view.findViewById(R.id.txt_rule);
                    TextView txtPro = (TextView) view.findViewById(R.id.txt_promise);
                    TextView txtIll = (TextView) view.findViewById(R.id.txt_illustrate);
                    TextView txtSendRule = (TextView) view.findViewById(R.id.txt_send_rule);
                    int postition = 0;
                    txtRule.setText(giftBagDetailBean.getBreed().get(postition).getBreederRight());
                    txtPro.setText(giftBagDetailBean.getBreed().get(postition).getBreedPromise());
                    txtIll.setText(giftBagDetailBean.getBreed().get(postition).getBuytips());
                    txtSendRule.setText(giftBagDetailBean.getBreed().get(postition).getDistributionRules());
                    lineProductBill.addView(view);
                } else if (GIFT_FAMILY.equals(giftBagDetailBean.getType())) {
                    // Family bundles add one card per plan group, each listing its products with
                    // "x" plus the count. Any other type code leaves the contents section empty.
                    for (int i = 0; i < giftBagDetailBean.getFamilyPlan().size(); i++) {
                        final View view = mInfalter.inflate(R.layout.gift_family_item, lineProductBill, false);
                        final TextView txtPhaseName = (TextView) view.findViewById(R.id.txt_phase_name);
                        final LinearLayout lineList = (LinearLayout) view.findViewById(R.id.line_list);
                        txtPhaseName.setText(giftBagDetailBean.getFamilyPlan().get(i).getGroupName());

                        for (int j = 0; j < giftBagDetailBean.getFamilyPlan().get(i).getGroupDatas().size(); j++) {
                            final View convertView = mInfalter.inflate(R.layout.family_product_item, lineList, false);
                            TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
                            TextView txtType = (TextView) convertView.findViewById(R.id.txt_type);
                            TextView txtShop = (TextView) convertView.findViewById(R.id.txt_shop);
                            txtShop.setText("x"+giftBagDetailBean.getFamilyPlan().get(i).getGroupDatas().get(j).getCount());
                            txtName.setText(giftBagDetailBean.getFamilyPlan().get(i).getGroupDatas().get(j).getProductName());
                            lineList.addView(convertView);
                        }
                        lineProductBill.addView(view);
                    }

                }

                // Reads giftBagDetailBean at click time and passes orderType "9". When at least
                // one comment exists, it also passes evanum and havaImgEvaNum from the first
                // comment.
                relatProductComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(GiftDetailActivity.this, CommentDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ID", giftBagDetailBean.getID());
                        bundle.putString("orderType", "9");
                        if ( giftBagDetailBean.getGiftComment() != null && giftBagDetailBean.getGiftComment().size() > 0) {
                            bundle.putString("evanum",  giftBagDetailBean.getGiftComment().get(0).getEvanum());
                            bundle.putString("havaImgEvaNum", giftBagDetailBean.getGiftComment().get(0).getHavaImgEvaNum());
                        }
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                });
                // Only the first comment is previewed; when there is none, the whole comment item
                // is hidden.
                if (giftBagDetailBean.getGiftComment() == null || giftBagDetailBean.getGiftComment().size() == 0) {
                    commentItem.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().displayImage(giftBagDetailBean.getGiftComment().get(0).getPortrait(), imagHead, ImageLoaderUtils.getRoundOptions(360));
                    txtName.setText(giftBagDetailBean.getGiftComment().get(0).getCommentUserName());
                    txtTime.setText(giftBagDetailBean.getGiftComment().get(0).getCreatedate());
                    txtCommentContent.setText(giftBagDetailBean.getGiftComment().get(0).getInfo());
                    txtBuyType.setVisibility(View.GONE);
                    lineImg.removeAllViews();
                    int i1 = (Helper.getDisplayWidth() - Helper.dp2px(12)) / 3;
                    String commentUrl = giftBagDetailBean.getGiftComment().get(0).getUrl();
                    String[] imgUrl = (commentUrl == null || commentUrl.length() == 0) ? new String[0] : commentUrl.split(",");
                    // at most three pictures, then a "more" image
                    int num = imgUrl.length;
                    // For example, 5 urls give 3 pictures plus the more_list image, and 2 urls
                    // give 2 pictures. An empty or missing url gives none.
                    if (imgUrl.length > 3) {
                        num = 3;
                    }
                    for (int i = 0; i < num; i++) {
                        View viewComm = LayoutInflater.from(GiftDetailActivity.this).inflate(R.layout.picture_three, lineImg, false);
                        final ImageView imgPic = (ImageView) viewComm.findViewById(R.id.img_head);
                        ImageLoader.getInstance().displayImage(imgUrl[i], imgPic, ImageLoaderUtils.getOptions());
                        lineImg.addView(viewComm);
                    }
                    if (imgUrl.length > num) {
                        View viewComm = LayoutInflater.from(GiftDetailActivity.this).inflate(R.layout.picture_three, lineImg, false);
                        final ImageView imgPic = (ImageView) viewComm.findViewById(R.id.img_head);
                        imgPic.setImageResource(R.mipmap.more_list);
                        lineImg.addView(viewComm);
                    }
                }

            }
        }


    }


    /**
     * Any Volley failure on the detail request switches to the error view, whose retry leads to
     * onClickRetry, and toasts the error text.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            showErrorView();
            ToastUtil.showMessage(error.toString());
        }

    }

    /**
     * Maps the scroll offset to title-bar alpha over imageHeight pixels. With a 1080-pixel display
     * width, imageHeight is 540. scrollY 270 gives scale 0.5 and alpha 127 and keeps the second
     * icon set. scrollY 405 gives scale 0.75 and alpha 191 and switches to the first set. Anything
     * above 540 is fully opaque.
     */
    @Override
    public void onScroll(int scrollY) {

        // fade the title bar in over the first half screen width of scrolling
        int imageHeight = Helper.getDisplayWidth() / 2;
        if (scrollY <= 0) {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg2();
            }
            relatBarParent.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (scrollY > 0 && scrollY <= imageHeight) {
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
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).setImg1();
            }
            relatBarParent.setBackgroundColor(Color.argb(255, 255, 255, 255));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Gallery urls including the cover at index 0. The detail response fills this list, and
     * onItemSelected uses it to format the counter.
     */
    ArrayList<String> urlList;

    /**
     * The position is taken modulo the list size, so a gallery position past the last image wraps.
     * With 3 urls, position 4 gives 4 % 3 + 1 = 2 and the text "2/3"; the integer addition happens
     * before the string concatenation.
     */
    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, long id) {
        if (txtPagNum != null) {
            final String str = (position) % urlList.size() + 1 + "/"
                    + urlList.size();
            txtPagNum.setText(str);
        }
    }

    /**
     * Queries the follow state with type "7" and the gift id against API.ATTENTION_SEARCH;
     * CheckFollowCallBack applies the answer to follow and the icon.
     */
    void checkFollow() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "7");
        paramMap.put("tableid", ID);
        mallUtils.follow(API.ATTENTION_SEARCH, this, paramMap, new CheckFollowCallBack());
    }

    /**
     * Sends the toggle with type "10" and status "1" when follow is 0, "0" otherwise. follow
     * itself changes only in FollowCallBack, after the server answers.
     */
    void follow() {
        String s = "" + follow;
        String status;
        if (follow == 0) {
            status = "1";
        } else {
            status = "0";
        }

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "10");
        paramMap.put("tableid", ID);
        paramMap.put("status", status);
        LogUtils.i("hh", status + "    kkkkkkkkkkkkkkk");
        mallUtils.follow(API.ATTENTION_ADD, this, paramMap, new FollowCallBack());

    }

    /**
     * A returnValue of 0 sets follow to 1 with the plain icon; any other value sets follow to 0
     * with the "_yes" icon. A msgState other than 1 leaves follow unchanged and only toasts.
     */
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
     * On returnValue 0 the icon is reset according to follow, which keeps its value. On any other
     * value the icon switches and follow flips between 1 and 0, so the next follow() sends the
     * other status.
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
    
    /**
     * Does nothing until the detail has loaded, because the phone number comes from getServiceTel
     * on the loaded bean.
     */
    private void callPeople() {
        if (giftBagDetailBean == null) {
            return;
        }
        CustomSerDialog customSerDialog = new CustomSerDialog(this, giftBagDetailBean.getServiceTel(), "");
        customSerDialog.show();
        WindowManager.LayoutParams lp = customSerDialog.getWindow().getAttributes(); // 获取对话框当前的参值
        lp.alpha = 1f; // 透明度
        // The transparent background and the attribute changes are applied after show(), on the
        // dialog's own window.
        customSerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customSerDialog.getWindow().setAttributes(lp);
    }

}
