/*
 * Shows one product's detail pages and lets the user add it to the shopping cart or the gift cart,
 * buy it at once, send it, or exchange it. onCreate reads the product ID and sale type from the
 * intent, builds the vertical pager and toolbar, then requests the detail. CallBack parses the
 * reply into mReturnValue, hands it to PageAdapter, builds the BuyCarPopupWindow and wires the buy
 * buttons. In the popup, tag clicks fill selectList, calculate() matches those picks against the
 * price entries to set price, saleId and stock, and buyInfo() turns the result into cart beans
 * held in AppApplication's static lists. Follow state is fetched on each resume and toggled
 * through the follow endpoint, and onDestroy saves both carts per account into
 * AppApplication.config as JSON.
 */
package com.syrator.forestqd.index.sale;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.index.platformact.SubmitExchangeActivity;
import com.syrator.forestqd.index.sendgift.SendSubmitActivity;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.shopcar.ShopCarActivity;
import com.syrator.forestqd.shopcar.SubmitOrderActivity;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.shopcar.bean.ShopCarSaveBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.verticalviewpager.VerticalViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品明细
 */
public class ProductDetailActivity extends AppCompatActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Floor for the page transformer's scale factor, compared with Math.max against 1 -
     * |position|.
     */
    public static final float MIN_SCALE = 1.0f;
    public static final float MIN_ALPHA = 0.75f;
    /**
     * The two values held in follow: FOLLOW means the product is followed and UN_FOLLOW means it
     * is not, as set by the two follow callbacks.
     */
    public static final int FOLLOW = 0;
    public static final int UN_FOLLOW = 1;
    Context mContext;
    Intent i;
    String ID;
    /**
     * Starts as UN_FOLLOW, so the product counts as not followed until CheckFollowCallBack or
     * FollowCallBack updates it.
     */
    int follow = 1;

    ImageView imgBack, imgCall, imgFollow, imgShopCar, imgShopCarBar, imgShopCarBottom, imgShare;
    TextView btnBuyCar, btnBuy, btnSend, btnExchange;

    PageAdapter mPagerAdapter;
    Dialog mDialog;
    /**
     * Parsed detail reply. It stays null until CallBack succeeds, and the popup, calculate() and
     * the comment click all read it, so they must only run after the load.
     */
    ProductBean mReturnValue;
    /**
     * Toolbar icon holders passed to PageAdapter; initView clears and refills the list.
     */
    ArrayList<PageAdapter.ToolBrHodler> imgs = new ArrayList<>();
    MallUtils mallUtils = new MallUtils();
    /**
     * Stock cap for the quantity picker: first the product's total stock, then replaced by the
     * matched price entry's number each time calculate() finds a match.
     */
    int numTotal;
    /**
     * Created only in CallBack after the detail loads. calculate() calls its setPrice, so
     * calculate must not run before then.
     */
    BuyCarPopupWindow menuWindow;
    /**
     * saleId is filled by calculate() from the matched price entry. name, dis and imgUrl feed the
     * share screen and keep their defaults until the detail arrives. strSaleType comes from the
     * intent extra and drives the price formula and the gift submit screen.
     */
    String saleId = "", phone, qq, name = "重返森林", dis = "重返森林", imgUrl, strSaleType, strExchangeGoodBean;
    RelativeLayout relativeLayout;
    TextView txtNum, txtNumBottom, txtTitl;
    /**
     * Holds one chosen child per sale attribute, index-aligned with getProductSale(). An entry
     * whose value is null stands for an attribute with no tag selected.
     */
    List<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean> selectList = new ArrayList<>();
    /**
     * Set by the tag listener: true only when every attribute has a non-empty selected value.
     */
    boolean choiceCom = false;
    /**
     * Selects the flow the popup serves: 0 adds to the shopping cart, 1 buys at once, and 2 is the
     * gift flow, where sendType picks add-to-gift-cart or send now.
     */
    int buyType = 0;
    /**
     * Toolbar height in px. intiBar resets it to 44 dp before adding the status bar height, so a
     * second call does not add the inset twice.
     */
    int height = Helper.dp2px(44);
    LinearLayout lineCar;
    VerticalViewPager verticalViewPager;
    View view;
    /**
     * Result of the last calculate(): whether the current selections matched a price entry.
     * buyInfo refuses to proceed while it is false.
     */
    boolean selectAll = false;

    /**
     * Values for the saletype extra; when the extra is absent, onCreate falls back to SALE_NORMAL.
     */
    public static final String SALE_NORMAL = "1";//普通销售
    public static final String SALE_TIME = "2";
    public static final String SALE_SIZE = "3";
    public static final String SALE_EXCHANGE = "4";
    public static final String SALE_TYPE = "saletype";//商品类型

    /**
     * Starts the screen with only the ID extra, so onCreate sets strSaleType to SALE_NORMAL and
     * strExchangeGoodBean to "{}".
     */
    public static void launch(Context context, String ID) {
        Intent mIntent = new Intent(context, ProductDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ID", ID);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail02);
        ActivityCompat.postponeEnterTransition(this);
        mContext = this;
        // The progress dialog is an empty AlertDialog that DialogHelper shows while the detail
        // loads. Touching outside does not dismiss it, and both CallBack outcomes close it.
        mDialog = new AlertDialog.Builder(this).create();
        mDialog.setCanceledOnTouchOutside(false);

        // getExtras() is read without a null check, so the intent must carry extras, as launch()
        // does.
        i = getIntent();
        Bundle bundle = i.getExtras();
        ID = bundle.getString("ID");
        strSaleType = bundle.getString(ProductDetailActivity.SALE_TYPE, ProductDetailActivity.SALE_NORMAL);
        strExchangeGoodBean = bundle.getString("strExchangeGoodBean", "{}");
        // initView must run first because it creates mPagerAdapter, which CallBack writes into
        // when the detail arrives.
        initView();
        getProductDetail();
    }

    void intiBar() {
        // Resets to the plain 44 dp bar so that the status bar height below is added to a fresh
        // value.
        height = Helper.dp2px(44);

        int statusBarHeight1 = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The identifier lookup returns 0 when the platform has no such dimen, which leaves
        // statusBarHeight1 at -1.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }

        // From Lollipop on, the window draws under a semi-transparent status bar, so the bar is
        // made taller and padded by the status bar height to keep its icons below it. For example,
        // with dp2px(44) = 132 and a 72 px status bar, height becomes 204 and the content starts
        // 72 px down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Black at alpha 100 out of 255.
            getWindow().setStatusBarColor(Color.argb(100, 0, 0, 0));
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content extend under the status
            // bar while the bar stays visible.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            height += statusBarHeight1;
            lp.height = height;
            relativeLayout.setPadding(0, statusBarHeight1, 0, 0);
            relativeLayout.setLayoutParams(lp);
        }
        LogUtils.i("WangJ", "状态栏-方法1:" + statusBarHeight1);
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.imag_notice);
        lineCar = (LinearLayout) findViewById(R.id.line_car);
        // img_shop_car is looked up again below as imgShopCar, so imgShopCarBar and imgShopCar
        // refer to the same view.
        imgShopCarBar = (ImageView) findViewById(R.id.img_shop_car);
        imgShopCarBottom = (ImageView) findViewById(R.id.img_shop_car_bottom);
        relativeLayout = (RelativeLayout) findViewById(R.id.relat_bar_parent);
        view = findViewById(R.id.line_buy1);
        lineCar.setVisibility(View.VISIBLE);
        // Only back and the bottom cart get listeners here. Call, follow, top cart and share are
        // wired in CallBack after the detail loads, so taps on them before then do nothing.
        imgBack.setOnClickListener(this);
        imgShopCarBottom.setOnClickListener(this);
        btnBuyCar = (TextView) findViewById(R.id.btn_add_buy_car);
        btnSend = (TextView) findViewById(R.id.btn_add_send);
        btnExchange = (TextView) findViewById(R.id.btn_exchange);
        imgFollow = (ImageView) findViewById(R.id.img_collect);
        imgCall = (ImageView) findViewById(R.id.img_custom_ser);
        imgShopCar = (ImageView) findViewById(R.id.img_shop_car);
        imgShopCar.setVisibility(View.VISIBLE);
        txtNum = (TextView) findViewById(R.id.txt_num);
        txtNumBottom = (TextView) findViewById(R.id.txt_num_bottom);
        VerticalViewPager verticalViewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);


        verticalViewPager.setOnPageChangeListener(this);
        // intiBar must run before PageAdapter is constructed so the adapter receives the height
        // with the status bar added.
        intiBar();
        imgs.clear();
        // Each holder pairs a toolbar icon view with two drawable resources and is passed on to
        // PageAdapter with the bar layout.
        PageAdapter.ToolBrHodler toolBrHodler1 = new PageAdapter.ToolBrHodler(
                imgBack,
                R.mipmap.back_notrans,
                R.mipmap.back
        );

        PageAdapter.ToolBrHodler toolBrHodler2 = new PageAdapter.ToolBrHodler(
                imgShare,
                R.mipmap.share_notrans,
                R.mipmap.share_tran
        );

        PageAdapter.ToolBrHodler toolBrHodler3 = new PageAdapter.ToolBrHodler(
                imgShopCarBar,
                R.mipmap.car_notrans,
                R.mipmap.car
        );

        imgs.add(toolBrHodler1);
        imgs.add(toolBrHodler2);
        imgs.add(toolBrHodler3);
        // PageAdapter gets the intent's strSaleType here; CallBack later replaces
        // mPagerAdapter.strSaleType with the product's type from the reply.
        mPagerAdapter = new PageAdapter(this, strSaleType, height, relativeLayout, imgs, view);
        verticalViewPager.setAdapter(mPagerAdapter);
        verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.padding_20));//设置page间间距，自行根据需求设置
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.more_driver_color)));//设置page间间距的drawable
        // Hides pages more than one page away by setting alpha to 0, and keeps the neighbouring
        // pages opaque with the scale and offset computed below.
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void transformPage(View view, float position) {
                // position is the page's offset from the current page in page units: 0 is centred,
                // and -1 and 1 are one page away.
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Math.max against MIN_SCALE (1.0) keeps scaleFactor at 1 across this range.
                    // For example, position -0.5 gives max(1.0, 0.5) = 1.0, so both margins are 0
                    // and the translation and scale leave the page unchanged.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    if (position < 0) {
                        // Pages before the current one (negative position) shift by vertMargin -
                        // horzMargin / 2, and pages after it shift by the negation. Both are 0
                        // while scaleFactor is 1.
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    // Restores full opacity, because a page may have been set to alpha 0 while it
                    // was out of range.
                    view.setAlpha(1);

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    view.setAlpha(0);
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Follow status is refreshed on each resume, and only for a logged-in user, so returning
        // from login updates the icon.
        if (AppApplication.isLogin)
            checkFollow();
        // The badge counts the shopping cart and the gift cart together. Totals above 99 are
        // shown as "99+".
        int total = AppApplication.getShopCarBeansSize() + AppApplication.getSendCarBeansSize();
        txtNum.setVisibility(View.VISIBLE);
        txtNumBottom.setVisibility(View.VISIBLE);

        if (total > 99) {
            txtNum.setText("99+");
            txtNumBottom.setText("99+");
        } else if (total > 0) {
            txtNum.setText("" + total);
            txtNumBottom.setText("" + total);
        } else {
            txtNum.setVisibility(View.INVISIBLE);
            txtNumBottom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the same badge rule as onResume to one view: above 99 shows "99+", 1 to 99 shows the
     * count, and 0 hides the badge. buyInfo calls it for both badges after adding to a cart.
     */
    void setCarNum(TextView txt) {

        txt.setVisibility(View.VISIBLE);
        int num = AppApplication.getShopCarBeansSize() + AppApplication.getSendCarBeansSize();
        if (num > 99) {
            txt.setText("99+");
        } else if (num > 0) {
            txt.setText("" + num);
        } else {
            txt.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // The bundle is filled only for the comment screen.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.imag_notice: {
                Intent i = new Intent();
                // The share screen gets the H5 product URL built from ID, plus the name, summary
                // and first image captured in CallBack, or the defaults if the detail has not
                // loaded.
                i.putExtra("url", API.PRODUCT_ALL_H5 + ID);
                i.putExtra("name", name);
                i.putExtra("dis", dis);
                i.putExtra("imgUrl", imgUrl);
                i.setClass(this, ShareActivity.class);
                startActivity(i);
                break;
            }
            case R.id.img_custom_ser:
                callPeople();
                break;
            case R.id.relat_product_comment: {
                Intent mIntent = new Intent(this, CommentDetailActivity.class);
                bundle.putString("ID", ID);
                // Comments go to CommentDetailActivity as a JSON array string, or "[]" when the
                // reply has none. mReturnValue must already be loaded here.
                String str = "[]";
                if (mReturnValue.getReturnValue().getProductComment() != null)
                    str = JSON.toJSONString(mReturnValue.getReturnValue().getProductComment());
                LogUtils.i("hh", str);
                bundle.putString("comment", str);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            }
            case R.id.img_shop_car_bottom:
            case R.id.img_shop_car:
                // Helper.checkLogin gates the cart screen and following; when it returns false,
                // nothing opens.
                if (Helper.checkLogin(this)) {
                    Intent mIntent = new Intent(mContext, ShopCarActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.img_collect:
                if (Helper.checkLogin(this))
                    follow();
                break;
            default:
                break;
        }
    }


    private void callPeople() {
        // The dialog gets the shop's service phone and its last QQ number; both stay null until
        // the detail loads.
        CustomSerDialog customSerDialog = new CustomSerDialog(mContext, phone, qq);
        customSerDialog.show();
        // The window's attributes and background are changed after show(), once the dialog window
        // exists; its background is made transparent.
        WindowManager.LayoutParams lp = customSerDialog.getWindow().getAttributes();
        lp.alpha = 1.0f;     //设置本身透明度
        customSerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customSerDialog.getWindow().setAttributes(lp);
    }

    void getProductDetail() {
        // The progress dialog stays up until CallBack closes it on success or failure.
        DialogHelper.showRoundProcessDialog(mDialog);
        // The URL is the detail endpoint with the product ID appended; the reply arrives in
        // CallBack.
        mallUtils.productDetail(API.MALL_PRODUCT_DETAIL + ID, mContext, new CallBack());
        LogUtils.i("hh", API.MALL_PRODUCT_DETAIL + ID);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // PageAdapter's viewBar gets an opaque white background on page 1 and a fully transparent
        // one on any other page.
        if (mPagerAdapter != null) {
            if (position == 1) {
                mPagerAdapter.viewBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            } else {
                mPagerAdapter.viewBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Bottom sheet for choosing attributes and quantity, which then runs buyInfo. Its constructor
     * reads mReturnValue, so it is built only after CallBack has parsed the detail. Building it
     * resets selectList and the saved sale type selections.
     */
    class BuyCarPopupWindow extends PopupWindow {
        /**
         * Chosen quantity. It starts at 1 and ImgListener keeps it between 1 and numTotal.
         */
        int num = 1;
        ImgListener myListtener = new ImgListener();
        LayoutInflater inflater;
        private View mMenuView;

        TextView txtPrice, txtName, txtSelect, txtLeftNum, txtBtnSend, txtBtnSendCar, txtProductNum, txtBtnConfirm;
        ImageView imgProduct, imgCancel, imgAdd, imgReduce;
        LinearLayout lineType, lineSend;

        public BuyCarPopupWindow(Activity context) {
            super(context);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // CallBack later sets width and height again, with WRAP_CONTENT replacing this height
            // of 60% of the display width.
            this.setHeight((int) (Helper.getDisplayWidth() * 0.6));
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.add_buy_car, null, false);
            this.setContentView(mMenuView);
            lineSend = (LinearLayout) mMenuView.findViewById(R.id.line_send);
            txtBtnSendCar = (TextView) mMenuView.findViewById(R.id.add_send_car);
            txtBtnSend = (TextView) mMenuView.findViewById(R.id.send_immediately);
            txtLeftNum = (TextView) mMenuView.
                    findViewById(R.id.txt_left_num);
            txtName = (TextView) mMenuView.
                    findViewById(R.id.txt_name);
            txtPrice = (TextView) mMenuView.
                    findViewById(R.id.txt_price_profit);
            txtSelect = (TextView) mMenuView.
                    findViewById(R.id.txt_select);

            txtBtnConfirm = (TextView) mMenuView.findViewById(R.id.btn_buy_immediately);
            imgProduct = (ImageView) mMenuView.
                    findViewById(R.id.img_product);

            // Shows the detail's favorable price until calculate() replaces it with the matched
            // entry's price.
            txtPrice.setText("¥" + mReturnValue.getReturnValue().getProductDetail().getFavorablePrice() + "");
            txtName.setText(mReturnValue.getReturnValue().getProductDetail().getName());

            // buyType 2 shows the gift row (add to gift cart, send now) instead of the single
            // confirm button. The three activity buy buttons apply this rule again each time they
            // open the popup.
            if (buyType == 2) {
                lineSend.setVisibility(View.VISIBLE);
                txtBtnConfirm.setVisibility(View.GONE);
            } else {
                lineSend.setVisibility(View.GONE);
                txtBtnConfirm.setVisibility(View.VISIBLE);
            }


            // The first product image is shown only when the image list is non-empty.
            if (mReturnValue.getReturnValue().getProductImg() != null &&
                    mReturnValue.getReturnValue().getProductImg().size() > 0)
                ImageLoader.getInstance().displayImage(
                        mReturnValue.getReturnValue().getProductImg().get(0),
                        imgProduct,
                        ImageLoaderUtils.getOptions()

                );

            // Integer.valueOf throws NumberFormatException if stock is not a decimal integer
            // string.
            numTotal = Integer.valueOf(mReturnValue.getReturnValue().getProductDetail().getStock());
            txtLeftNum.setText("剩余库存" + numTotal + "件");

            lineType = (LinearLayout) mMenuView.findViewById(R.id.line_type);
            // Rebuilding clears the old attribute rows, the saved tag indices and selectList, then
            // refills them with one entry per sale attribute.
            lineType.removeAllViews();
            // len fixes the attribute count that the tag listener's completeness check walks.
            final int len = mReturnValue.getReturnValue().getProductSale().size();
            mReturnValue.getReturnValue().getSaleTypeSelects().clear();
            selectList.clear();
            for (int i = 0; i < mReturnValue.getReturnValue().getProductSale().size(); i++) {
                // Placeholder entry, replaced below by the attribute's first child.
                ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean childrenBean = new ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean();
                selectList.add(childrenBean);
                // Each attribute's saved tag index starts at 0, matching the preselected first
                // tag.
                mReturnValue.getReturnValue().getSaleTypeSelects().add(0);
                View view = inflater.inflate(R.layout.sale_type_item, lineType, false);
                GridView gridType = (GridView) view.findViewById(R.id.grid_type);
                final TagFlowLayout mFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
                // The attribute row uses the tag flow layout; the grid in the same layout stays
                // hidden.
                gridType.setVisibility(View.GONE);
                mFlowLayout.setVisibility(View.VISIBLE);
                TextView txtTypeName = (TextView) view.findViewById(R.id.txt_type_name);
                txtTypeName.setText(mReturnValue.getReturnValue().getProductSale().get(i).getSellKey());

                // The tags are the attribute's children, each shown as a text view holding its
                // value.
                final TagAdapter mTagAdapter = new TagAdapter<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean>(mReturnValue.getReturnValue().getProductSale().get(i).getChildren()) {
                    @Override
                    public View getView(FlowLayout parent, int position, ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean s) {
                        TextView tv = (TextView) inflater.inflate(R.layout.product_type_tag, mFlowLayout, false);
                        tv.setText(s.getValue());
                        return tv;
                    }
                };

                mFlowLayout.setAdapter(mTagAdapter);
                // The first tag of each attribute is preselected and recorded in selectList, so
                // the popup opens with a full default choice. getItem(0) needs at least one child
                // per attribute.
                mTagAdapter.setSelectedList(0);

                selectList.set(i, (ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean) mTagAdapter.getItem(0));
                // Copies the loop index so the listener updates this attribute's own slot.
                final int pos = i;
                mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {

                          // The listener reads the selection after the tap. An empty set means the
                          // tap cleared the only selected tag, so the slot gets an empty child and
                          // index -1. Otherwise it records the tapped child and its index.
                          if (mFlowLayout.getSelectedList().size() == 0) {
                            ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean childrenBean = new ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean();
                            selectList.set(pos, childrenBean);
                            mReturnValue.getReturnValue().getSaleTypeSelects().set(pos, -1);
                        } else {
                            selectList.set(pos, (ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean) mTagAdapter.getItem(position));
                            mReturnValue.getReturnValue().getSaleTypeSelects().set(pos, position);
                        }


                        // Prices are recomputed only when every one of the first len slots has a
                        // non-empty value; otherwise the old price, saleId and stock remain.
                        choiceCom = true;
                        for (int j = 0; j < len; j++) {
                            if (selectList.get(j).getValue() == null || selectList.get(j).getValue().equals("")) {
                                choiceCom = false;
                                break;
                            }
                        }
                        if (choiceCom) {
                            calculate();
                        }

                        // Builds the label from the chosen values joined with "+", skipping
                        // unselected attributes; for example, values Red and XL give "Red+XL".
                        String strSelect = "";
                        for (int j = 0; j < selectList.size(); j++) {
                            if (selectList.get(j).getValue() != null)
                                strSelect = strSelect + selectList.get(j).getValue() + "+";
                        }

                        // strip the trailing "+" separator, if any
                        txtSelect.setText("" + (strSelect.isEmpty() ? "" : strSelect.substring(0, strSelect.length() - 1)));


                        return false;
                    }
                });

                lineType.addView(view);
            }
            txtProductNum = (TextView) mMenuView.
                    findViewById(R.id.txt_num);
            imgCancel = (ImageView) mMenuView.
                    findViewById(R.id.img_cancel);
            imgAdd = (ImageView) mMenuView.
                    findViewById(R.id.img_add);
            imgReduce = (ImageView) mMenuView.
                    findViewById(R.id.img_reduce);


            // ImgListener handles close, plus and minus.
            imgCancel.setOnClickListener(myListtener);
            imgAdd.setOnClickListener(myListtener);
            imgReduce.setOnClickListener(myListtener);

            //设置监听器


            txtBtnConfirm.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The single confirm button passes sendType 2; outside the gift flow, buyInfo
                    // ignores sendType.
                    buyInfo(2);
                }
            });
            txtBtnSendCar.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Gift row: sendType 0 adds the product to the gift cart.
                    buyInfo(0);

                }
            });

            txtBtnSend.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // sendType 1 sends the product at once through the gift submit screen.
                    buyInfo(1);
                }
            });


        }

        /**
         * Called by calculate() with the formatted price and the selection label; it also
         * refreshes the stock text with the current numTotal.
         */
        public void setPrice(String price, String strType) {
            txtLeftNum.setText("剩余库存" + numTotal + "件");
            if (txtPrice != null)
                txtPrice.setText(price);
            if (txtSelect != null)
                txtSelect.setText("已选：" + strType);
        }

        /**
         * Checks login, then reruns calculate() so that price, saleId, labels and stock are
         * current before the bean is built. When no price entry matches, it only shows a toast.
         */
        void buyInfo(int sendType) {
            if (Helper.checkLogin(mContext)) {
                calculate();
                if (!selectAll) {
                    ToastUtil.showMessage("产品请选择规格");
                } else {
                    ShopCarBean shopCarBean = new ShopCarBean();
                    shopCarBean.setName(mReturnValue.getReturnValue().getShop().getName());
                    shopCarBean.setShopId(mReturnValue.getReturnValue().getShop().getShopId());

                    ShopCarBean.ProductBean productBean = new ShopCarBean.ProductBean();
                    // The tag indices are copied into a new list, so later tag changes in the
                    // popup do not alter the bean stored in a cart.
                    productBean.setSaleTypeSelects(new ArrayList<>(mReturnValue.getReturnValue().getSaleTypeSelects()));
                    productBean.setPrice(price);
                    productBean.setMax(numTotal);
                    // The quantity is parsed from the counter text that ImgListener writes.
                    productBean.setNum(Integer.valueOf(txtProductNum.getText().toString()));
                    productBean.setName(mReturnValue.getReturnValue().getProductDetail().getName());
                    // The reply must contain at least one product image here.
                    productBean.setImg(mReturnValue.getReturnValue().getProductImg().get(0));

                    // strSelectType is the "+"-joined label and strTypeCar the ","-joined form;
                    // calculate() builds both.
                    productBean.setStrProductType(strSelectType);
                    productBean.setProductId(ID);
                    productBean.setStrProductTypeCar(strTypeCar);
                    productBean.setSaleId(saleId);
                    productBean.setCategoryId(mReturnValue.getReturnValue().getProductDetail().getCategoryId());
                    productBean.setPreSaleType(strSaleType);
                    shopCarBean.getProductBeanList().add(productBean);

                    // Shopping cart: the bean is merged into an existing cart entry with the same
                    // shop ID. A product whose type is "1" breaks out of the search at once, so it
                    // always gets its own new shop entry, as does a product from a shop not yet in
                    // the cart.
                    if (buyType == 0) {
                        ToastUtil.showMessage("成功加入购物车");
                        boolean isOk = false;
                        for (int i = 0; i < AppApplication.shopCarBeans.size(); i++) {
                            if ("1".equals(mReturnValue.getReturnValue().getProductDetail().getType()))
                                break;
                            LogUtils.i("hh", AppApplication.shopCarBeans.get(i).getShopId() + "    " + shopCarBean.getShopId());
                            if (AppApplication.shopCarBeans.get(i).getShopId().equals(shopCarBean.getShopId())) {
                                AppApplication.shopCarBeans.get(i).getProductBeanList().add(productBean);
                                isOk = true;
                                break;
                            }

                        }
                        if (!isOk)
                            AppApplication.shopCarBeans.add(shopCarBean);
                        setCarNum(txtNum);
                        setCarNum(txtNumBottom);
                        dismiss();

                    } else if (buyType == 1) {

                        // Immediate purchase replaces shopCarBeansBuy with this one-product bean,
                        // and the total goes to AppApplication.totalPrice for the order screen.
                        AppApplication.shopCarBeansBuy.clear();
                        AppApplication.shopCarBeansBuy.add(shopCarBean);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String p;
                        // When strSaleType is "0", the total uses the presale deposit per unit
                        // instead of the matched price. DecimalFormat "0.00" gives two decimals;
                        // for example, price 12.5 and num 3 give "37.50".
                        if (strSaleType.equals("0")) {
                            Float parPrice = Float.valueOf(mReturnValue.getReturnValue().getProductDetail().getPresaledeposit());
                            p = decimalFormat.format(parPrice * num);//format 返回的是字符串
                        } else {
                            p = decimalFormat.format(price * num);//format 返回的是字符串
                        }

                        AppApplication.totalPrice = p;
                        // Without login, the order screen opens later from onActivityResult, after
                        // LoginActivity returns RESULT_OK with request code 5.
                        if (!AppApplication.isLogin) {
                            Intent i = new Intent();
                            i.setClass(mContext, LoginActivity.class);
                            startActivityForResult(i, 5);
                        } else {
                            Intent mIntent = new Intent(mContext, SubmitOrderActivity.class);
                            startActivity(mIntent);
                        }

                    } else if (buyType == 2) {
                        // Gift flow: sendType 0 merges into the gift cart using the same shop-ID
                        // and type "1" rules as the shopping cart. Any other sendType replaces the
                        // gift purchase list and goes to the gift submit screen.
                        if (sendType == 0) {
                            ToastUtil.showMessage("成功加入赠送车");
                            boolean isOk = false;
                            for (int i = 0; i < AppApplication.getSendCarBeans().size(); i++) {
                                if ("1".equals(mReturnValue.getReturnValue().getProductDetail().getType()))
                                    break;
                                LogUtils.i("hh", AppApplication.getSendCarBeans().get(i).getShopId() + "    " + shopCarBean.getShopId());
                                if (AppApplication.getSendCarBeans().get(i).getShopId().equals(shopCarBean.getShopId())) {
                                    AppApplication.getSendCarBeans().get(i).getProductBeanList().add(productBean);
                                    isOk = true;
                                    break;
                                }

                            }
                            if (!isOk)
                                AppApplication.getSendCarBeans().add(shopCarBean);
                            setCarNum(txtNum);
                            setCarNum(txtNumBottom);
                            dismiss();
                        } else {

                            AppApplication.getSendCarBeansBuy().clear();
                            AppApplication.getSendCarBeansBuy().add(shopCarBean);
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String p;
                            // The total here is price × num in either branch, formatted to two
                            // decimals.
                            if (strSaleType.equals("0")) {
                                p = decimalFormat.format(price * num);//format 返回的是字符串
                            } else {
                                p = decimalFormat.format(price * num);//format 返回的是字符串
                            }
                            AppApplication.totalPrice = p;

                            // Without login, the gift submit screen opens later from
                            // onActivityResult with request code 6.
                            if (!AppApplication.isLogin) {
                                Intent i = new Intent();
                                i.setClass(mContext, LoginActivity.class);
                                startActivityForResult(i, 6);
                            } else {
                                Intent mIntent = new Intent(mContext, SendSubmitActivity.class);
                                // The submit screen receives the intent's sale type.
                                mIntent.putExtra("strSaleType", strSaleType);
                                startActivity(mIntent);
                            }

                        }
                    }

                }
            }
        }

        /**
         * Close dismisses the popup, and the dismiss listener then restores the window alpha. Plus
         * stops at numTotal with a toast and minus floors at 1. Each change is written to the
         * counter that buyInfo reads.
         */
        class ImgListener implements OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_cancel:
                        dismiss();
                        break;
                    case R.id.img_add:
                        // For example, with numTotal 3 and num 3, plus shows the toast and leaves
                        // num at 3.
                        if (num >= numTotal) {
                            ToastUtil.showMessage("已是最大数量");
                            return;
                        }
                        num++;
                        txtProductNum.setText("" + num);

                        break;

                    case R.id.img_reduce:
                        num--;
                        if (num < 1)
                            num = 1;
                        txtProductNum.setText("" + num);
                        break;
                    default:
                        break;
                }
            }

        }
    }


    /**
     * Restores the activity window to full opacity whenever the popup closes, undoing the 0.2 dim
     * applied after it opens.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Written by calculate() and read by buyInfo(): the "+" label, the "," label and the matched
     * unit price.
     */
    String strSelectType = "", strTypeCar = "";
    float price = 0;

    /**
     * Finds the price entry whose dictionaryIds contain each selected child's dictionaryId. It
     * then sets price, saleId and numTotal from that entry, pushes the price and label to the
     * popup, and returns whether a match was found. With no match, price and saleId keep their old
     * values and numTotal is unchanged.
     */
    boolean calculate() {
        selectAll = false;
        String strPrice = "¥", strSelect = "";
        // selecNum starts as the current stock, so numTotal keeps its value when nothing matches.
        int selecNum = numTotal;
        boolean find = false;
        // Entries are tried in order, and the first full match wins.
        for (int i = 0; i < mReturnValue.getReturnValue().getProductSalePrice().size(); i++) {
            find = false;
            for (int j = 0; j < selectList.size(); j++) {
                // For slot j, the entry's j-th dictionary ID must equal the ID of some selected
                // child in any slot; for example, selections with IDs 12 and 34 match an entry
                // listing 34, 12. Each entry needs at least selectList.size() IDs, or get(j)
                // throws IndexOutOfBoundsException.
                String strOr = mReturnValue.getReturnValue().getProductSalePrice().get(i).getDictionaryIds().get(j);
                find = false;
                for (int k = 0; k < selectList.size(); k++) {
                    if (selectList.get(k).getDictionaryId() != null && selectList.get(k).getDictionaryId().equals(strOr)) {
                        find = true;
                        break;
                    }
                }
                // One missing ID rejects the entry, and reaching the last slot with every ID found
                // marks a match. With an empty selectList the inner loop never runs and find stays
                // false.
                if (!find)
                    break;
                if (j == selectList.size() - 1)
                    find = true;

            }
            selectAll = find;
            if (find) {
                saleId = mReturnValue.getReturnValue().getProductSalePrice().get(i).getSaleId();
                // Float.valueOf and Integer.valueOf throw NumberFormatException when the entry's
                // price or number is not numeric.
                price = Float.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getPrice());
                // The popup price label is "¥" followed by Helper's format of the price; with no
                // match it stays as "¥" alone.
                strPrice += Helper.getPriceFormatNo(price + "");
                selecNum = Integer.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getNumber());
                break;

            }
        }

        // Unselected attributes (null value) are left out of both labels, and the trailing
        // separator is cut below; for example, "Red+XL+" becomes "Red+XL" and "Red,XL," becomes
        // "Red,XL".
        strTypeCar = "";
        for (int j = 0; j < selectList.size(); j++) {
            if (selectList.get(j).getValue() != null) {
                strSelect = strSelect + selectList.get(j).getValue() + "+";
                strTypeCar = strTypeCar + selectList.get(j).getValue() + ",";
            }
        }
        numTotal = selecNum;
        strTypeCar = strTypeCar.isEmpty() ? "" : strTypeCar.substring(0, strTypeCar.length() - 1);
        strSelectType = strSelect.isEmpty() ? "" : strSelect.substring(0, strSelect.length() - 1);
        // menuWindow must exist here, which is why CallBack creates the popup before its first
        // calculate().
        menuWindow.setPrice(strPrice, strSelectType);
        selectAll = find;
        return find;
    }

    /**
     * Opens the popup for immediate purchase: buyType becomes 1 whatever type is passed, and the
     * popup background alpha is set to 0 before showing.
     */
    public void showBuy(int type) {
        buyType = 1;
        menuWindow.getBackground().setAlpha(0);
        menuWindow.showAtLocation((View) findViewById(R.id.line_buy),
                Gravity.BOTTOM, 0, 0);
        // The activity window behind the popup is dimmed to 20% after 300 ms, if the popup is
        // still open. poponDismissListener sets it back to 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips the dim when the popup was closed within the 300 ms, because the
                // dismiss listener would not run again to undo it.
                if (menuWindow.isShowing())
                    backgroundAlpha(0.2f);
            }
        }, 300);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // This changes the alpha of the whole activity window, not the popup's.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels PageAdapter's countdown so it stops firing once the screen is gone.
        // mPagerAdapter is always set during onCreate.
        if (mPagerAdapter.countDownTimer != null)
            mPagerAdapter.countDownTimer.cancel();
        // When an account is set, both carts are saved per account: the entry whose name equals
        // the account gets the current cart list, or else a new entry is appended. Both lists are
        // then written as JSON to config under "shopCarBeans_List" and "SendshopCarBeans_List".
        if (AppApplication.account != null) {
            boolean have = false;
            ShopCarSaveBean shopCarSaveBean;
            for (int i = 0; i < AppApplication.shopCarBeansBuyList.size(); i++) {
                shopCarSaveBean = AppApplication.shopCarBeansBuyList.get(i);
                if (AppApplication.account != null && AppApplication.account.equals(shopCarSaveBean.getName())) {
                    shopCarSaveBean.setShopCarBeans(AppApplication.shopCarBeans);
                    have = true;
                    break;
                }
            }
            if (!have) {
                shopCarSaveBean = new ShopCarSaveBean();
                shopCarSaveBean.setName(AppApplication.account);
                shopCarSaveBean.setShopCarBeans(AppApplication.shopCarBeans);
                AppApplication.shopCarBeansBuyList.add(shopCarSaveBean);
            }

            // Same lookup, now for the gift cart list.
            have = false;
            for (int i = 0; i < AppApplication.sendCarBeansBuyList.size(); i++) {
                shopCarSaveBean = AppApplication.sendCarBeansBuyList.get(i);
                if (AppApplication.account != null && AppApplication.account.equals(shopCarSaveBean.getName())) {
                    shopCarSaveBean.setShopCarBeans(AppApplication.getSendCarBeans());
                    have = true;
                    break;
                }
            }
            if (!have) {
                shopCarSaveBean = new ShopCarSaveBean();
                shopCarSaveBean.setName(AppApplication.account);
                shopCarSaveBean.setShopCarBeans(AppApplication.getSendCarBeans());
                AppApplication.sendCarBeansBuyList.add(shopCarSaveBean);
            }
            Log.i("hh", JSON.toJSONString(AppApplication.shopCarBeansBuyList));
            AppApplication.getInstance();
            AppApplication.config.putString("shopCarBeans_List", JSON.toJSONString(AppApplication.shopCarBeansBuyList));
            AppApplication.getInstance();
            AppApplication.config.putString("SendshopCarBeans_List", JSON.toJSONString(AppApplication.sendCarBeansBuyList));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes the purchase that waited for login: 5 is the shopping purchase from buyInfo and
        // 6 is the gift send. A cancelled login does nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5) {
                Intent mIntent = new Intent(mContext, SubmitOrderActivity.class);
                startActivity(mIntent);
            } else if (requestCode == 6) {
                Intent mIntent = new Intent(mContext, SendSubmitActivity.class);
                startActivity(mIntent);
            }
        }
    }

    /**
     * Sends the opposite of the current state: a followed product (FOLLOW) sends status "1" and
     * any other state sends "0", with type "0" and tableid naming the product. FollowCallBack
     * updates follow only on success.
     */
    void follow() {
        String status = "" + follow;
        if (follow == FOLLOW) {
            status = "1";
        } else {
            status = "0";

        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "0");
        paramMap.put("tableid", ID);
        paramMap.put("status", status);
        LogUtils.i("hh", status + "    kkkkkkkkkkkkkkk");
        mallUtils.follow(API.ATTENTION_ADD, mContext, paramMap, new FollowCallBack());
    }

    /**
     * Asks the server whether this product is followed; CheckFollowCallBack sets follow and the
     * icon from the answer.
     */
    void checkFollow() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "0");
        paramMap.put("tableid", ID);
        mallUtils.follow(API.ATTENTION_SEARCH, mContext, paramMap, new CheckFollowCallBack());
    }

    class FollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            // A msgState other than 1 is a server error, shown as its msgContent, and follow stays
            // unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue 0 means the change failed, so the icon is reset to the current
                // state. Any other value flips follow and the icon; for example, UN_FOLLOW becomes
                // FOLLOW with the filled icon.
                if (response.optInt("returnValue") == 0) {
                    if (follow == UN_FOLLOW) {
                        ToastUtil.showMessage("关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                    } else {
                        ToastUtil.showMessage("取消关注失败");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                    }
                } else {
                    if (follow == UN_FOLLOW) {
                        ToastUtil.showMessage("关注成功");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom_yes);
                        follow = FOLLOW;
                    } else {
                        ToastUtil.showMessage("取消关注成功");
                        imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                        follow = UN_FOLLOW;
                    }
                }

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    class CheckFollowCallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i(this.toString() + "hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // returnValue 0 means not followed; any other value means followed.
                if (response.optInt("returnValue") == 0) {
                    follow = UN_FOLLOW;
                    imgFollow.setImageResource(R.mipmap.icon_collect_bottom);
                } else {
                    follow = FOLLOW;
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
     * Handles the detail reply: parses it, passes it to PageAdapter, fills the share and service
     * fields, builds the popup and wires the purchase buttons. Until it succeeds no popup exists
     * and the buy-to-cart, send and exchange buttons have no listeners.
     */
    class CallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            // The progress dialog is closed before the result is checked, so it also goes away on
            // errors.
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh" + this.toString(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // fastjson maps the whole reply onto ProductBean, and a null result closes the
                // screen.
                mReturnValue = JSON.parseObject(response.toString(), ProductBean.class);
                if (mReturnValue == null) {
                    ToastUtil.showMessage("请求错误");
                    finish();
                } else {
                    // PageAdapter's sale type is replaced by the product's type from the reply.
                    mPagerAdapter.strSaleType = mReturnValue.getReturnValue().getProductDetail().getType();
                    mPagerAdapter.setProductBean(mReturnValue);
                    // Products of type "5" show only the exchange button.
                    if ("5".equals(mReturnValue.getReturnValue().getProductDetail().getType())) {
                        btnBuyCar.setVisibility(View.GONE);
                        btnSend.setVisibility(View.GONE);
                        btnExchange.setVisibility(View.VISIBLE);
                    }

                    phone = mReturnValue.getReturnValue().getShop().getServiceTel();
                    // The shop's QQ field may hold several numbers separated by commas, and the
                    // last one is used; "111,222" gives "222". split drops trailing empty strings,
                    // so "111,222," also gives "222".
                    String[] qqAr = mReturnValue.getReturnValue().getShop().getQq().split(",");
                    qq = qqAr[qqAr.length - 1];
                    name = mReturnValue.getReturnValue().getProductDetail().getName();
                    dis = mReturnValue.getReturnValue().getProductDetail().getSummary();
                    // The first image becomes the share image, so the reply must contain at least
                    // one image.
                    imgUrl = mReturnValue.getReturnValue().getProductImg().get(0);

                    mReturnValue.getReturnValue();
                    // The popup is built here, after mReturnValue is set, because its constructor
                    // reads the detail.
                    menuWindow = new BuyCarPopupWindow(ProductDetailActivity.this);

                    // Versions before 21 get a separate drop-shadow drawable in place of
                    // elevation.
                    if (Build.VERSION.SDK_INT >= 21) {//要为popWindow设置一个背景才有阴影
                        menuWindow.setElevation(16);//设置阴影
                        menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.spinner_drawable));
                    } else {
                        menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.drop_down_shadow));
                    }
                    menuWindow.setAnimationStyle(R.style.popWindow_animation);
                    // Focusable plus outside-touchable lets a tap outside close the popup, which
                    // fires poponDismissListener.
                    menuWindow.setFocusable(true);
                    menuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    menuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                    // The first calculate() prices the preselected first tags, so the popup opens
                    // with a price, saleId and stock.
                    calculate();
                    imgCall.setOnClickListener(ProductDetailActivity.this);
                    imgFollow.setOnClickListener(ProductDetailActivity.this);
                    imgShopCar.setOnClickListener(ProductDetailActivity.this);
                    imgShare.setOnClickListener(ProductDetailActivity.this);

                    // Sale types "4" and "2" also switch to the exchange-only button.
                    if (mReturnValue.getReturnValue().getProductDetail().getSaleType().equals("4")) {
                        btnBuyCar.setVisibility(View.GONE);
                        btnSend.setVisibility(View.GONE);
                        btnExchange.setVisibility(View.VISIBLE);
                    }
                    if (mReturnValue.getReturnValue().getProductDetail().getSaleType().equals("2")) {
                        btnBuyCar.setVisibility(View.GONE);
                        btnSend.setVisibility(View.GONE);
                        btnExchange.setVisibility(View.VISIBLE);
                    }

                    btnExchange.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exchange opens login when needed. Otherwise the exchange screen gets
                            // the JSON string from the intent, or "{}" when none was given.
                            if (!AppApplication.isLogin) {
                                Intent i = new Intent();
                                i.setClass(mContext, LoginActivity.class);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(mContext, SubmitExchangeActivity.class);
                                i.putExtra("exchangeGoodBean",strExchangeGoodBean);
                                mContext.startActivity(i);
                            }
                        }
                    });
                    btnBuyCar.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Cart flow: buyType 0 shows the single confirm button and hides the
                            // gift row before the popup opens.
                            buyType = 0;
                            if (buyType == 2) {
                                menuWindow.lineSend.setVisibility(View.VISIBLE);
                                menuWindow.txtBtnConfirm.setVisibility(View.GONE);
                            } else {
                                menuWindow.lineSend.setVisibility(View.GONE);
                                menuWindow.txtBtnConfirm.setVisibility(View.VISIBLE);
                            }
                            // The popup sits at the bottom of line_buy's window, and the window
                            // behind it dims to 0.2 after 300 ms if the popup is still open.
                            menuWindow.showAtLocation((View) findViewById(R.id.line_buy),
                                    Gravity.BOTTOM, 0, 0);
                            menuWindow.getBackground().setAlpha(0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (menuWindow.isShowing())
                                        backgroundAlpha(0.2f);
                                }
                            }, 300);

                        }
                    });
                    // Looks in the activity layout; the popup's button with the same ID is a
                    // separate view inside mMenuView.
                    btnBuy = (TextView) findViewById(R.id.btn_buy_immediately);
                    btnBuy.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Immediate purchase: buyType 1, with the single confirm button.
                            buyType = 1;
                            if (buyType == 2) {
                                menuWindow.lineSend.setVisibility(View.VISIBLE);
                                menuWindow.txtBtnConfirm.setVisibility(View.GONE);
                            } else {
                                menuWindow.lineSend.setVisibility(View.GONE);
                                menuWindow.txtBtnConfirm.setVisibility(View.VISIBLE);
                            }
                            menuWindow.getBackground().setAlpha(0);
                            menuWindow.showAtLocation((View) findViewById(R.id.line_buy),
                                    Gravity.BOTTOM, 0, 0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (menuWindow.isShowing())
                                        backgroundAlpha(0.2f);
                                }
                            }, 300);


                        }
                    });
                    btnSend.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Gift flow: buyType 2 shows the gift row in place of the confirm
                            // button.
                            buyType = 2;
                            if (buyType == 2) {
                                menuWindow.lineSend.setVisibility(View.VISIBLE);
                                menuWindow.txtBtnConfirm.setVisibility(View.GONE);
                            } else {
                                menuWindow.lineSend.setVisibility(View.GONE);
                                menuWindow.txtBtnConfirm.setVisibility(View.VISIBLE);
                            }
                            menuWindow.getBackground().setAlpha(0);
                            menuWindow.showAtLocation((View) findViewById(R.id.line_buy),
                                    Gravity.BOTTOM, 0, 0);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (menuWindow.isShowing())
                                        backgroundAlpha(0.2f);
                                }
                            }, 300);

                        }
                    });
                    menuWindow.setOutsideTouchable(true);
                    // Dismissal restores the window alpha, however the popup closes.
                    menuWindow.setOnDismissListener(new poponDismissListener());
                }

            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // On network failure the dialog closes and the error text is shown as a toast; the
            // popup is never built.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
