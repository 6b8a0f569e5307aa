/*
 * Shows a pre-sale product's detail page and runs its buy flow. onCreate reads the product ID,
 * initView sets up the vertical pager, and getProductDetail fetches the detail. CallBack parses
 * the reply into mReturnValue, hands it to the pager adapter, builds BuyCarPopupWindow and only
 * then wires the bottom buttons. In the popup the user picks one option per sale group into
 * selectList; once every group has a pick, calculate matches a price entry that supplies saleId,
 * price and stock. Confirm puts a ShopCarBean into the application-wide cart or buy list, then
 * opens login or order submission.
 */
package com.syrator.forestqd.index.presale;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.syrator.forestqd.index.sale.CommentDetailActivity;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.shopcar.ShopCarActivity;
import com.syrator.forestqd.shopcar.SubmitOrderActivity;
import com.syrator.forestqd.shopcar.bean.ShopCarBean;
import com.syrator.forestqd.testclass.PopGridAdapter;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.verticalviewpager.VerticalViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 预售产品详情
 */
public class PreSaleDetailActivitydeprecated extends BaseActivity implements View.OnClickListener {
    /**
     * Sends every request on this page: detail, follow search and follow update.
     */
    MallUtils mallUtils = new MallUtils();
    /**
     * Product id taken from the launching intent; used in every request and in the share URL.
     */
    String ID;
    /*商品详情页面及顶部*/
    ImageView imgBack, imgShopCar, imgCall, imgFollow;/*点击事件*/
    TextView btnBuyCar, btnBuy/*立即购买*/;
    TextView txtTitl;
    /*商品信息****/
    Context mContext;
    Dialog mDialog;
    /**
     * Parsed detail response; null until CallBack succeeds, and most handlers and the popup
     * constructor read it without a check.
     */
    ProductBean mReturnValue;
    /**
     * Created in CallBack after a successful detail load, so showBuy and the buy buttons only work
     * after that.
     */
    BuyCarPopupWindow menuWindow;
    Intent i;
    /**
     * With a minimum scale of 1.0 the page transformer never shrinks a page.
     */
    private final static float MIN_SCALE = 1.0f;
    private final static float MIN_ALPHA = 0.75f;
    VerticalViewPager verticalViewPager;
    SaleVerticalAdapter saleVerticalAdapter;
    /**
     * Service phone number from the shop in the detail response, used by callPeople.
     */
    String phone;
    RelativeLayout relateCar;/*购物车相关*/
    ImageView imgShare;
    /**
     * Stock for the chosen combination. It starts at 0 and is set by calculate from the matched
     * price entry. It is the upper bound for the popup's quantity.
     */
    int numTotal;
    /**
     * Share title and summary defaults, replaced by the product name and summary once the detail
     * loads.
     */
    String name = "示例商城", dis = "示例商城", imgUrl;
    /**
     * Fixed to "1" in onCreate. It selects the deposit-based total at confirm and is passed to the
     * adapter and the order screen.
     */
    String strSaleType;/*0是购买 1是预定*/
    /**
     * One slot per sale group, in group order, filled with an empty placeholder when the popup is
     * built. A click replaces slot pos with the chosen child.
     */
    List<ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean> selectList = new ArrayList<>();/*用户选择的产品值*/
    /**
     * Status value sent by follow(): set to 1 when the item is not yet followed and 0 when it is,
     * as decided in CheckFollowCallBack.
     */
    int follow = 0;/*是否收藏*/
    boolean choiceCom = false;/*选择是否完整*/
    int buyType = 0;/*加入购物车还是直接购买 0加入  1直接购买*/
    float price = 0;/*所选择商品的价格*/
    /**
     * Set only by calculate. The popup's confirm button refuses to proceed while it is false.
     */
    boolean selectAll = false;/*是否选择了所有类型使其能添加购物车*/
    String saleId = "",/*选择的产品id*/
            strSelectType = "";/*已选择类型*/
    /**
     * Selected values joined with commas, e.g. "red,L". The "+"-joined strSelectType with the same
     * values is the display form.
     */
    String strTypeCar = "";/*选择的类型值，逗号分隔*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mDialog alert is only used as the round progress dialog during the detail request.
        setContentView(R.layout.activity_pre_sale_detail);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.setCanceledOnTouchOutside(false);
        i = getIntent();
        // getExtras() must be non-null and carry "ID", otherwise this line throws before the page
        // is built.
        ID = i.getExtras().getString("ID");
        /*type	Integer	*	类型（0是普通销售 1是预售）
         */
        strSaleType = "1";

        /*之后要传入类型！*/

        initView();
        // initView must run before the request so that saleVerticalAdapter exists when CallBack
        // delivers the data.
        getProductDetail();
        showContentView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.imag_notice);
        relateCar = (RelativeLayout) findViewById(R.id.relate_car);
        // The add-and-send button is hidden and the buy-now button shown. Together with hiding
        // relate_car, this leaves only direct purchase on this page.
        findViewById(R.id.btn_add_send).setVisibility(View.GONE);
        btnBuy = (TextView) findViewById(R.id.btn_buy_immediately);
        btnBuy.setVisibility(View.VISIBLE);
        /*预售详情不显示购物车*/
        relateCar.setVisibility(View.GONE);
        imgBack.setOnClickListener(this);
        // This local variable shadows the field of the same name, so the verticalViewPager field
        // stays null.
        VerticalViewPager verticalViewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);

        saleVerticalAdapter = new SaleVerticalAdapter(this, strSaleType);
        verticalViewPager.setAdapter(saleVerticalAdapter);
        verticalViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.padding_20));
        verticalViewPager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.more_driver_color)));
        // The transformer hides pages that are more than one page away and keeps nearer pages at
        // full alpha and full size.
        verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void transformPage(View view, float position) {
                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                // Position is relative to the current page: 0 is centred, -1 and 1 are one page
                // off. For example, position 1.5 gets alpha 0.
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    view.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Because scaleFactor is at least MIN_SCALE (1.0), both margins are 0. For
                    // example, position 0.5 gives max(1, 0.5) = 1, so the height times 0 over 2 is
                    // 0 and the translation is 0.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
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
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        Bundle bundle = new Bundle();
        // img_back is wired in initView. The service, collect, cart and share icons are only wired
        // after CallBack succeeds.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.relat_product_comment:
                /*评论*/
                mIntent = new Intent(this, CommentDetailActivity.class);
                bundle.putString("ID", ID);
                String str = "[]";
                // The comment screen gets a JSON array string. It falls back to "[]" when the
                // detail has no comments, so the receiver always gets parseable JSON.
                if (mReturnValue.getReturnValue().getProductComment() != null) {
                    str = JSON.toJSONString(mReturnValue.getReturnValue().getProductComment());
                }
                LogUtils.i("hh", str);
                bundle.putString("comment", str);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            case R.id.img_custom_ser:
                /*联系客服*/
                callPeople();
                break;
            case R.id.img_collect:
                /*关注*/

                if (Helper.checkLogin(this)) {
                    checkFollow();

                }
                break;
            case R.id.img_shop_car:
                /*购物车*/

                mIntent = new Intent(mContext, ShopCarActivity.class);
                startActivity(mIntent);
                break;
            case R.id.imag_notice:
                Intent i = new Intent();
                // The share target gets the product H5 URL built from ID plus the name, summary
                // and first image taken from the detail response.
                i.putExtra("url", API.PRODUCT_ALL_H5 + ID);
                i.putExtra("name", name);
                i.putExtra("dis", dis);
                i.putExtra("imgUrl", imgUrl);
                i.setClass(this, ShareActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }

    }


    private void callPeople() {
        // Asks for confirmation before dialling the phone value loaded with the detail.
        new android.support.v7.app.AlertDialog.Builder(mContext).setTitle("拨打客服" + phone + "?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // ACTION_CALL requires the CALL_PHONE permission. Without it the confirm button
                // closes the dialog and nothing is dialled, and no permission request is made
                // here.
                if (ActivityCompat.checkSelfPermission(PreSaleDetailActivitydeprecated.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 获取产品详情
     */
    void getProductDetail() {
        // The progress dialog is dismissed in both CallBack branches, success and failure.
        DialogHelper.showRoundProcessDialog(mDialog);
        mallUtils.productDetail(API.MALL_PRODUCT_DETAIL + ID, mContext, new CallBack());
        LogUtils.i("hh", API.MALL_PRODUCT_DETAIL + ID);
    }

    /**
     * 关注
     */
    void follow() {
        HashMap<String, String> paramMap = new HashMap<>();
        // type "0" and tableid ID identify the product. status carries the target state decided by
        // CheckFollowCallBack.
        paramMap.put("type", "0");
        paramMap.put("tableid", ID);
        paramMap.put("status", follow + "");
        mallUtils.follow(API.ATTENTION_ADD, mContext, paramMap, new FollowCallBack());
    }

    /**
     * 查找是否关注商品
     */
    void checkFollow() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "0");
        paramMap.put("tableid", ID);
        // Uses the same follow transport with the search endpoint; CheckFollowCallBack reads
        // returnValue 1 as already followed.
        mallUtils.follow(API.ATTENTION_SEARCH, mContext, paramMap, new CheckFollowCallBack());
    }

    /**
     * 计算价格
     */
    boolean calculate() {
        // Finds the price entry whose dictionary ids all appear among the selected children. It
        // updates saleId, price and numTotal from that entry and refreshes the popup's price and
        // selection text.
        String price1 = "￥", strSelect = "";
        boolean select = false;
        int selecNum = numTotal;
        // Outer loop over price entries; it stops at the first entry that matches. For example,
        // with selections {A, B}, an entry with ids [B, A] matches because each of its first two
        // ids is found among the selections.
        for (int i = 0; i < mReturnValue.getReturnValue().getProductSalePrice().size(); i++) {
            for (int j = 0; j < selectList.size(); j++) {
                /*返回的产品售价价格与产品选择的价格比较*/
                String strOr = mReturnValue.getReturnValue().getProductSalePrice().get(i).getDictionaryIds().get(j);
                boolean isEqual = false;
                for (int k = 0; k < selectList.size(); k++) {
                    if (selectList.get(k).getDictionaryId().equals(strOr)) {
                        isEqual = true;
                        break;
                    }
                }
                if (!isEqual) {
                    select = false;
                    break;
                } else {
                    // select becomes true only after the last id of this entry has matched. The
                    // break above resets it to false as soon as one id is missing.
                    if (j == selectList.size() - 1) {
                        select = true;
                    }
                }
            }
            if (select) {
                saleId = mReturnValue.getReturnValue().getProductSalePrice().get(i).getSaleId();
                // saleId and price are only overwritten on a match. Without a match, price1 stays
                // "￥" alone and selecNum keeps the old numTotal.
                price = Float.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getPrice());
                price1 = price1 + price;
                selecNum = Integer.valueOf(mReturnValue.getReturnValue().getProductSalePrice().get(i).getNumber());
                break;
            }
        }
        strTypeCar = "";/*对应数据库根据数字来取值*/
        // Placeholders with null value are skipped. For picks red and L this gives strSelect
        // "red+L+" and strTypeCar "red,L,", and the trailing separator is cut off below.
        for (int j = 0; j < selectList.size(); j++) {
            if (selectList.get(j).getValue() != null) {
                strSelect = strSelect + selectList.get(j).getValue() + "+";
                strTypeCar = strTypeCar + selectList.get(j).getValue() + ",";
            }

        }
        numTotal = selecNum;
        strTypeCar = strTypeCar.substring(0, strTypeCar.length() - 1);
        strSelectType = strSelect.substring(0, strSelect.length() - 1);
        // menuWindow must already exist. calculate is only reached from the popup's grid clicks,
        // so that holds.
        menuWindow.setPrice(price1, strSelectType);
        selectAll = select;
        return select;

    }

    /**
     * Dims or restores the whole activity window behind the popup: 0.2 while it is open and 1 in
     * poponDismissListener.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's countdown timer so it does not keep firing after the activity is
        // gone.
        if (saleVerticalAdapter.countDownTimer != null) {
            saleVerticalAdapter.countDownTimer.cancel();
        }
        // Saves the application-wide cart as JSON under "shopCarBeans", so items added to it
        // survive the activity.
        AppApplication.getInstance().config.putString("shopCarBeans", JSON.toJSONString(AppApplication.shopCarBeans));
    }

    class CallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh" + toString(), response.toString());
            // msgState 1 marks success. Any other value shows the server's msgContent, and none of
            // the buttons below get wired.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                mReturnValue = JSON.parseObject(response.toString(), ProductBean.class);
                /*显示数据*/
                saleVerticalAdapter.setProductBean(mReturnValue);
                // phone, name, dis and imgUrl feed callPeople and the share intent. imgUrl takes
                // the first product image, so the image list must be non-empty here.
                phone = mReturnValue.getReturnValue().getShop().getEntityphone();
                name = mReturnValue.getReturnValue().getProductDetail().getName();
                dis = mReturnValue.getReturnValue().getProductDetail().getSummary();
                imgUrl = mReturnValue.getReturnValue().getProductImg().get(0);
                mReturnValue.getReturnValue();
                // The popup is built after mReturnValue is set because its constructor reads the
                // sale groups and images from it.
                menuWindow = new BuyCarPopupWindow(PreSaleDetailActivitydeprecated.this);
                if (Build.VERSION.SDK_INT >= 21) {
                    menuWindow.setElevation(16);
                    menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.spinner_drawable));
                } else {
                    menuWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.drop_down_shadow));
                }
                menuWindow.setAnimationStyle(R.style.popWindow_animation);  //设置动画效果
                menuWindow.setFocusable(true);
                // These width and height calls replace the constructor's fixed height, which was
                // 60% of the display width, with wrap-content.
                menuWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                menuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

                btnBuyCar = (TextView) findViewById(R.id.btn_add_buy_car);
                imgFollow = (ImageView) findViewById(R.id.img_collect);
                imgCall = (ImageView) findViewById(R.id.img_custom_ser);
                imgShopCar = (ImageView) findViewById(R.id.img_shop_car);
                imgCall.setOnClickListener(PreSaleDetailActivitydeprecated.this);
                imgFollow.setOnClickListener(PreSaleDetailActivitydeprecated.this);
                imgShopCar.setOnClickListener(PreSaleDetailActivitydeprecated.this);
                imgShare.setOnClickListener(PreSaleDetailActivitydeprecated.this);
                /*预售不显示购物车*/
                btnBuyCar.setVisibility(View.GONE);
                btnBuyCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buyType = 0;
                        menuWindow.showAtLocation((View) findViewById(R.id.line_buy), Gravity.BOTTOM, 0, 0);
                        menuWindow.getBackground().setAlpha(0);

                        // Dims the activity window to 20% opacity 300 ms after the popup appears,
                        // if it is still open. poponDismissListener restores it to 1 on dismiss.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (menuWindow.isShowing())
                                    backgroundAlpha(0.2f);
                            }
                        }, 300);


                    }
                });
                btnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // buyType 1 makes the popup's confirm button go to direct purchase instead
                        // of adding to the cart.
                        buyType = 1;
                        // The popup's own background is made fully transparent, and the dimming is
                        // done on the activity window 300 ms later.
                        menuWindow.getBackground().setAlpha(0);
                        menuWindow.showAtLocation((View) findViewById(R.id.line_buy), Gravity.BOTTOM, 0, 0);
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
                // Restores the window alpha whenever the popup closes, including when the user
                // taps outside it.
                menuWindow.setOnDismissListener(new poponDismissListener());
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    /*关注信息*/
    class CheckFollowCallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // A returnValue other than 1 means not followed, so the request will follow
                // (status 1). Otherwise it will unfollow (status 0). The icon keeps showing the
                // current state until FollowCallBack answers.
                if (response.optInt("returnValue") != 1){
                    follow = 1;
                    imgFollow.setImageResource(R.mipmap.collect);
                }
               else {
                    follow = 0;
                    imgFollow.setImageResource(R.mipmap.collect_yes);
                }

                // The toggle request is sent only after the search succeeds, so follow() always
                // carries the freshly decided status.
                follow();

            }

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    /*关注*/
    class FollowCallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // A returnValue of 0 means the change did not apply, and the icon is put back
                // according to follow. Any other value confirms the status that was sent.
                if (response.optInt("returnValue") == 0) {
                    /*关注失败*/
                    if (follow == 1) {
                        ToastUtil.showMessage("关注失败");
                        imgFollow.setImageResource(R.mipmap.collect);
                    } else {
                        ToastUtil.showMessage("取消关注失败");
                        imgFollow.setImageResource(R.mipmap.collect_yes);
                    }
                } else {
                    // On success the icon switches to the new state: follow 1 shows the followed
                    // icon and 0 shows the plain one.
                    if (follow == 1) {
                        /*未关注时*/
                        ToastUtil.showMessage("关注成功");
                        imgFollow.setImageResource(R.mipmap.collect_yes);
                        follow = 1;
                    } else {
                        /*请求成功*/
                        ToastUtil.showMessage("取消关注成功");
                        imgFollow.setImageResource(R.mipmap.collect);
                        follow = 0;
                    }
                }
            }

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }


    /**---------------------------------立即购买购物机-----------------------------**/
    class BuyCarPopupWindow extends PopupWindow {
        private View mMenuView;
        TextView txtLeftNum, txtPrice, txtSelect, txtBtnConfirm;
        ImageView imgProduct;
        LinearLayout lineType;
        TextView txtProductNum;
        ImageView imgCancel, imgAdd, imgReduce;
        /**
         * Quantity chosen in the popup. It is kept between 1 and numTotal by ImgListener, and the
         * confirm handler multiplies the unit price by it.
         */
        int num = 1;
        ImgListener myListtener = new ImgListener();

        public BuyCarPopupWindow(Activity context) {
            super(context);
            //导入布局
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            /**屏幕宽度的百分比设置*/
            int height = (int) (Helper.getDisplayWidth() * 0.6);
            this.setHeight(height);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.add_buy_car, null, false);
            this.setContentView(mMenuView);
            /*在加载布局时就设置值，最后一次性的插入view*/
            txtLeftNum = (TextView) mMenuView.findViewById(R.id.txt_left_num);/*剩余库存*/
            txtPrice = (TextView) mMenuView.findViewById(R.id.txt_price_profit);/*选择商品的价格和收益*/
            txtSelect = (TextView) mMenuView.findViewById(R.id.txt_select);/*选择的产品的数据*/
            txtBtnConfirm = (TextView) mMenuView.findViewById(R.id.btn_buy_immediately);/*立即购买按钮*/
            imgProduct = (ImageView) mMenuView.findViewById(R.id.img_product);/*商品图片*/
            txtBtnConfirm.setText("立即购买");  /*加载图片*/
            if (mReturnValue.getReturnValue().getProductImg() != null && mReturnValue.getReturnValue().getProductImg().size() > 0) {
                ImageLoader.getInstance().displayImage(mReturnValue.getReturnValue().getProductImg().get(0), imgProduct, ImageLoaderUtils.getOptions());
            }
            // numTotal is still 0 when the popup is first built; setPrice rewrites this text after
            // calculate.
            txtLeftNum.setText("剩余" + numTotal + "件");
            lineType = (LinearLayout) mMenuView.findViewById(R.id.line_type);
            lineType.removeAllViews();
            // len is the number of sale groups, and the click handler checks exactly this many
            // slots for completeness.
            final int len = mReturnValue.getReturnValue().getProductSale().size();
            for (int i = 0; i < mReturnValue.getReturnValue().getProductSale().size(); i++) {
                // pos fixes this group's index for the click handler, so a pick in group pos
                // replaces slot pos of selectList.
                final int pos = i;
                /*设置选择集合的初值*/
                ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean childrenBean = new ProductBean.ReturnValueBean.ProductSaleBean.ChildrenBean();
                // Adds one empty placeholder per group so that selectList indexes line up with the
                // groups before anything is picked.
                selectList.add(childrenBean);
                View view = inflater.inflate(R.layout.sale_type_item, lineType, false);
                GridView gridType = (GridView) view.findViewById(R.id.grid_type);/*产品颜色等类型*/
                TextView txtTypeName = (TextView) view.findViewById(R.id.txt_type_name);/*产品类型名称*/
                txtTypeName.setText(mReturnValue.getReturnValue().getProductSale().get(i).getSellKey());
                /**Grid的Adapter循环加载多个*/
                final PopGridAdapter popGridAdapterType = new PopGridAdapter(PreSaleDetailActivitydeprecated.this, R.layout.pop_grid_choice_item);
                popGridAdapterType.setmProductBeansType(mReturnValue.getReturnValue().getProductSale().get(i).getChildren());
                gridType.setAdapter(popGridAdapterType);
                gridType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The clicked child replaces this group's slot. choiceCom becomes true
                        // only if all len slots then have a non-empty value.
                        selectList.set(pos, popGridAdapterType.getmProductBeansType().get(i));
                        choiceCom = true;
                        for (int j = 0; j < len; j++) {
                            if (selectList.get(j).getValue() == null || selectList.get(j).getValue().equals("")) {
                                choiceCom = false;
                                break;
                            }
                        }
                        // calculate runs only with a full selection, so price and stock are only
                        // looked up once every group has a pick.
                        if (choiceCom) {
                            calculate();
                        }
                        String strSelect = "";/*选择的内容*/
                        // Shows the picks made so far, skipping empty slots. With groups colour
                        // and size, picking red shows "red", and then picking L shows "red+L".
                        for (int j = 0; j < selectList.size(); j++) {
                            if (selectList.get(j).getValue() != null) {
                                strSelect = strSelect + selectList.get(j).getValue() + "+";
                            }
                        }
                        // This runs after calculate, so it overwrites the "已选：" text that setPrice
                        // just set with the bare joined values.
                        txtSelect.setText(strSelect.substring(0, strSelect.length() - 1));

                        // Tells the group's adapter which cell was picked so it can redraw with
                        // that cell marked.
                        popGridAdapterType.currentChoice = i;
                        popGridAdapterType.notifyDataSetChanged();
                    }
                });
                lineType.addView(view);
            }

            txtProductNum = (TextView) mMenuView.findViewById(R.id.txt_num);/*商品数量*/
            imgCancel = (ImageView) mMenuView.findViewById(R.id.img_cancel);/*返回*/
            imgAdd = (ImageView) mMenuView.findViewById(R.id.img_add);/*添加*/
            imgReduce = (ImageView) mMenuView.findViewById(R.id.img_reduce);/*减少*/
            imgCancel.setOnClickListener(myListtener);
            imgAdd.setOnClickListener(myListtener);
            imgReduce.setOnClickListener(myListtener);
            /***********************************立即购买*************************/
            /**点击立即购买**/
            txtBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**判断是否选择了*/
                    if (!selectAll) {
                        ToastUtil.showMessage("请选择产品种类");
                    } else {
                        // Builds one shop entry holding a single product line with the matched
                        // saleId, price, stock and the quantity shown in txtProductNum.
                        ShopCarBean shopCarBean = new ShopCarBean();
                        shopCarBean.setName(mReturnValue.getReturnValue().getShop().getName());    /*店铺*/
                        shopCarBean.setShopId(mReturnValue.getReturnValue().getShop().getShopId());
                        ShopCarBean.ProductBean productBean = new ShopCarBean.ProductBean();
                        productBean.setPrice(price);
                        productBean.setMax(numTotal);
                        productBean.setNum(Integer.valueOf(txtProductNum.getText().toString()));
                        productBean.setName(mReturnValue.getReturnValue().getProductDetail().getName());
                        productBean.setImg(mReturnValue.getReturnValue().getProductImg().get(0));
                        productBean.setStrProductType(strSelectType);/*展示界面时的类型*/
                        productBean.setProductId(ID);
                        /*用于传给服务器的类型*/
                        productBean.setStrProductTypeCar(strTypeCar);
                        productBean.setSaleId(saleId);/*选择类型的最终id*/
                        productBean.setCategoryId(mReturnValue.getReturnValue().getProductDetail().getCategoryId());
                        /*当时是预售还是直接购买*/
                        productBean.setPreSaleType(strSaleType);
                        shopCarBean.getProductBeanList().add(productBean);
                        // In cart mode the product joins an existing entry with the same shopId,
                        // or a new shop entry is added. Adding the same product twice adds two
                        // lines.
                        if (buyType == 0) {
                            boolean isOk = false;
                            for (int i = 0; i < AppApplication.shopCarBeans.size(); i++) {
                                /*判断集合中是否已经有该店铺*/
                                LogUtils.i("hh", AppApplication.shopCarBeans.get(i).getShopId() + "    " + shopCarBean.getShopId());
                                if (AppApplication.shopCarBeans.get(i).getShopId().equals(shopCarBean.getShopId())) {
                                    AppApplication.shopCarBeans.get(i).getProductBeanList().add(productBean);
                                    isOk = true;
                                    break;
                                }
                            }
                            if (!isOk) {
                                AppApplication.shopCarBeans.add(shopCarBean);
                            }
                            BuyCarPopupWindow.this.dismiss();
                        } else {/**直接购买时*/
                            // Direct purchase replaces the buy list with just this shop entry.
                            AppApplication.shopCarBeansBuy.clear();
                            AppApplication.shopCarBeansBuy.add(shopCarBean);
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String p;
                            // Pre-sale charges the deposit per item. For example, a deposit of
                            // "12.5" with num 3 gives "37.50" with the 0.00 format; otherwise it
                            // is price times num.
                            if (strSaleType.equals("1")) {
                                float parPrice = Float.valueOf(mReturnValue.getReturnValue().getProductDetail().getPresaledeposit());
                                p = decimalFormat.format(num * parPrice);
                            } else {
                                p = decimalFormat.format(price * num);
                            }
                            AppApplication.totalPrice = p;
                            // Not logged in: login opens with request code 5, and onActivityResult
                            // goes on to the order screen when login returns RESULT_OK.
                            if (!AppApplication.isLogin) {
                                /*未登录重定向到登陆界面，之后登录成功后再回来*/
                                Intent i = new Intent();
                                i.setClass(mContext, LoginActivity.class);
                                startActivityForResult(i, 5);
                            } else {
                                /**重定向到提交订单界面*/
                                Intent mIntent = new Intent(mContext, SubmitOrderActivity.class);
                                mIntent.putExtra("strSaleType", strSaleType);
                                startActivity(mIntent);
                            }
                        }


                    }
                }
            });
        }
        /*展示价格*/

        public void setPrice(String price, String strType) {
            // Refreshes the stock line with the numTotal that calculate has just set.
            txtLeftNum.setText("剩余" + numTotal + "件");
            if (txtPrice != null) {
                txtPrice.setText(price);
            }
            if (txtSelect != null) {

                txtSelect.setText("已选：" + strType);
            }

        }

        class ImgListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    /*数量减少*/
                    case R.id.img_reduce:
                        // Decrementing is clamped so the quantity never goes below 1.
                        num--;
                        if (num < 1) {
                            num = 1;
                        }
                        txtProductNum.setText("" + num);
                        break;
                    /*数量增加,首先判断有库存否！*/
                    case R.id.img_add:
                        // Increments stop at numTotal. While numTotal is 0, before any price entry
                        // has matched, every press only shows the maximum toast.
                        if (num >= numTotal) {
                            ToastUtil.showMessage("已是最大数量");
                        } else {
                            num++;
                            txtProductNum.setText("" + num);
                        }
                        break;
                    /*关闭窗口*/
                    case R.id.img_cancel:
                        BuyCarPopupWindow.this.dismiss();
                        break;
                    default:
                        break;
                }
            }

        }

    }


    /**
     * Registered on the popup in CallBack; brings the window back to full opacity when the popup
     * closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            //恢复屏幕透明度
            backgroundAlpha(1f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5, the login started from direct purchase, is handled, and only on
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                    /*登录成功后重定向到提交订单界面*/
                    Intent mIntent = new Intent(mContext, SubmitOrderActivity.class);
                    startActivity(mIntent);
                    break;
            }
        }

    }

    /**
     * 立即购买
     */
    public void showBuy() {
        // Opens the popup in direct-purchase mode just like the buy-now button. menuWindow must
        // already exist, so this only works after the detail has loaded.
        buyType = 1;
        menuWindow.getBackground().setAlpha(0);
        PreSaleDetailActivitydeprecated.this.menuWindow.showAtLocation((View) findViewById(R.id.line_buy), Gravity.BOTTOM, 0, 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (menuWindow.isShowing())
                    backgroundAlpha(0.2f);
            }
        }, 300);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

}
