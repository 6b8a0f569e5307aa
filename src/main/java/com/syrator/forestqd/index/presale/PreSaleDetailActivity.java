/*
 * Shows the detail of one pre-sale product as a vertical pager whose pages and toolbar are driven
 * by PreSaleVerticalAdapter. launch passes the product id as the "ID" extra. onCreate reads it,
 * binds the views, builds the pager and then calls getData, which sends a Volley GET request. A
 * successful reply is parsed into a ProductBean and handed to the adapter, while a failed request
 * shows the error view, from which retry sends the request again. The follow field holds the
 * follow state of the product (1 = not followed, 0 = followed); checkFollow sets it from the
 * server, and follow() asks the server to switch it.
 */
package com.syrator.forestqd.index.presale;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.syrator.forestqd.R;
import com.syrator.forestqd.bean.ProductBean;
import com.syrator.forestqd.http.MallUtils;
import com.syrator.forestqd.index.sale.PageAdapter;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PreSaleDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.img_custom_ser)
    ImageView imgCustomSer;
    @Bind(R.id.img_shop_car_bottom)
    ImageView imgShopCarBottom;
    @Bind(R.id.txt_num_bottom)
    TextView txtNumBottom;
    @Bind(R.id.relate_car)
    RelativeLayout relateCar;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    @Bind(R.id.btn_add_send)
    TextView btnAddSend;
    @Bind(R.id.btn_add_buy_car)
    TextView btnAddBuyCar;
    @Bind(R.id.btn_buy_immediately)
    TextView btnBuyImmediately;
    @Bind(R.id.btn_exchange)
    TextView btnExchange;
    @Bind(R.id.line_buy)
    LinearLayout lineBuy;
    @Bind(R.id.vertical_viewpager)
    VerticalViewPager verticalViewpager;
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
    /**
     * Created in initView. DetailListener, onPageSelected and onDestroy all use this adapter, so
     * the pager has to be set up before any data arrives.
     */
    PreSaleVerticalAdapter preSaleVerticalAdapter;
    /**
     * With MIN_SCALE at 1.0 the transformer never shrinks a page (see transformPage).
     */
    public static final float MIN_SCALE = 1.0f;
    public static final float MIN_ALPHA = 0.75f;
    @Bind(R.id.relat_bar_parent)
    RelativeLayout relatBarParent;

    String id;
    MallUtils mallUtils=new MallUtils();
    /**
     * Starts as 1 (not followed) until CheckFollowCallBack or FollowCallBack reads a server reply.
     */
    int follow = 1;
    /**
     * Holders that pair each top bar icon with two drawables; they are given to the adapter
     * together with the bar parent.
     */
    ArrayList<PageAdapter.ToolBrHodler> imgs = new ArrayList<>();

    /**
     * The "ID" key must match getStringExtra in onCreate. If ID is null, the concatenation in
     * getData puts the text "null" into the URL.
     */
    public static void launch(Context mContext, String ID) {
        Intent mIntent = new Intent(mContext, PreSaleDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("ID", ID);
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: id must be read before getData, bind must run before initView and initBar
        // because both use bound views, and initView must create the adapter before getData's
        // reply calls setProductBean.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_sale_detail2);
        id = getIntent().getStringExtra("ID");
        ButterKnife.bind(this);
        initView();
        Helper.initBar(relatBarParent, this);
        getData();

    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    private void initView() {

        // Clearing first keeps the list at exactly three holders if initView runs again.
        imgs.clear();
        PageAdapter.ToolBrHodler toolBrHodler1 = new PageAdapter.ToolBrHodler(imgBack, R.mipmap.back_notrans, R.mipmap.back);
        PageAdapter.ToolBrHodler toolBrHodler2 = new PageAdapter.ToolBrHodler(imagNotice, R.mipmap.share_notrans, R.mipmap.share_tran);
        PageAdapter.ToolBrHodler toolBrHodler3 = new PageAdapter.ToolBrHodler(imgShopCar, R.mipmap.car_notrans, R.mipmap.car);
        imgs.add(toolBrHodler1);
        imgs.add(toolBrHodler2);
        imgs.add(toolBrHodler3);
        // The toolbar height is converted from 44 dp to pixels for the current screen density.
        preSaleVerticalAdapter = new PreSaleVerticalAdapter(this,"1",Helper.dp2px(44),relatBarParent,imgs);
        verticalViewpager.setAdapter(preSaleVerticalAdapter);
        verticalViewpager.setOnPageChangeListener(this);
        // The gap between pages is filled with a divider colored drawable.
        verticalViewpager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.padding_20));
        verticalViewpager.setPageMarginDrawable(new ColorDrawable(getResources().getColor(R.color.more_driver_color)));
        verticalViewpager.setPageTransformer(true, new ViewPager.PageTransformer() {

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void transformPage(View view, float position) {

                int pageWidth = view.getWidth();
                int pageHeight = view.getHeight();

                // position is the page's offset from the current page in page heights, so -1 is
                // exactly one page above the current one.
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen above.
                    view.setAlpha(0);

                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                    // Because MIN_SCALE is 1, Math.max always gives a scaleFactor of 1; for
                    // example position -0.5 gives max(1, 0.5) = 1. Both margins are then 0, so the
                    // translation and scale below leave the page as it is and only the alpha
                    // changes.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages above the current one (position < 0) and pages below it are shifted in
                    // opposite directions by the same amount.
                    if (position < 0) {
                        view.setTranslationY(vertMargin - horzMargin / 2);
                    } else {
                        view.setTranslationY(-vertMargin + horzMargin / 2);
                    }

                    // Scale the page down (between MIN_SCALE and 1)
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);

                    // Visible pages stay fully opaque.
                    view.setAlpha(1.0f);

                } else { // (1,+Infinity]
                    // This page is way off-screen below.
                    view.setAlpha(0);
                }
            }
        });

    }

    /**
     * Nine ids are routed here. The switch only has a case for the back arrow, which closes the
     * activity.
     */
    @OnClick({R.id.img_back, R.id.imag_notice, R.id.img_custom_ser, R.id.img_shop_car_bottom, R.id.img_collect, R.id.btn_add_send, R.id.btn_add_buy_car, R.id.btn_buy_immediately, R.id.img_shop_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    public void getData() {
        // The URL is the product detail endpoint with the id appended, trimmed and passed through
        // StringUtil.preUrl. The reply goes to DetailListener and a network failure goes to
        // MyErrorListener.
        HeaderCustomRequest header = new HeaderCustomRequest(Request.Method.GET, StringUtil.preUrl((API.MALL_PRODUCT_DETAIL + id).trim()), null, new DetailListener(), new MyErrorListener());
        // Tagging with the activity lets the queue select this request by that tag.
        header.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(header);
    }

    @Override
    public void onClickRetry() {
        super.onClickRetry();
        // The progress view is shown first so it covers the error view until the new reply calls
        // showContentView or showErrorView.
        showProgressView();
        getData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's countdown timer is cancelled only if one was created, so it does not keep
        // ticking after the activity is destroyed.
        if (preSaleVerticalAdapter.countDownTimer != null) {
            preSaleVerticalAdapter.countDownTimer.cancel();
        }
    }

    class DetailListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            // The content view is shown even when msgState reports an error, and the message is
            // then only shown as a toast.
            showContentView();
            LogUtils.i("hh",response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The whole reply, not just one inner field, is parsed into ProductBean.
                preSaleVerticalAdapter.setProductBean(JSON.parseObject(response.toString(), ProductBean.class));
            }
        }
    }


    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // showErrorView is the screen from which onClickRetry sends the request again.
            showErrorView();
            ToastUtil.showMessage(error.toString());
        }
    }

    void checkFollow() {
        HashMap<String, String> map = new HashMap<>();
        // type "0" and tableid, which is this product's id, identify the item whose follow state
        // is looked up.
        map.put("type", "0");
        map.put("tableid", id);
        mallUtils.follow(API.ATTENTION_SEARCH, this, map, new CheckFollowCallBack());
    }

    void follow() {
        String s = follow + "";
        // The requested status is the reverse of the current state: follow 1 (not followed) sends
        // "0", and follow 0 sends "1".
        final String status = follow == 0 ? "1" : "0";//做对换
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        map.put("tableid", id);
        map.put("status", status);
        mallUtils.follow(API.ATTENTION_ADD, this, map, new FollowCallBack());
    }

    class CheckFollowCallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i(toString() + "hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // A returnValue of 0 means not followed, and any other value means followed; the
                // icon is set to match the state.
                if (response.optInt("returnValue") == 0) {
                    follow = 1;//未关注
                    imgCollect.setImageResource(R.mipmap.icon_collect_bottom);
                } else {
                    follow = 0;//已经关注
                    imgCollect.setImageResource(R.mipmap.icon_collect_bottom_yes);
                }
            }

        }

        @Override
        public void onResponseFailed(VolleyError e) {
            ToastUtil.showMessage(e.toString());
        }
    }

    class FollowCallBack implements HttpCallBack {
        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // On failure, follow is left unchanged and the icon is reset to the current state.
                // On success, follow and the icon are both switched, so the next follow() call
                // sends the opposite status.
                if (response.optInt("returnValue") == 0) {//返回0说明关注失败
                    if (follow == 1) {
                        ToastUtil.showMessage("关注失败");
                        imgCollect.setImageResource(R.mipmap.icon_collect_bottom);
                    } else {
                        ToastUtil.showMessage("取消关注失败");
                        imgCollect.setImageResource(R.mipmap.icon_collect_bottom_yes);
                    }
                } else {
                    if (follow == 1) {
                        ToastUtil.showMessage("关注成功");
                        imgCollect.setImageResource(R.mipmap.icon_collect_bottom_yes);
                        follow = 0;//已经关注
                    } else {
                        ToastUtil.showMessage("取消关注成功");
                        imgCollect.setImageResource(R.mipmap.icon_collect_bottom);
                        follow = 1;//未关注
                    }
                }
            }

        }

        @Override
        public void onResponseFailed(VolleyError e) {
            ToastUtil.showMessage(e.toString());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This guard keeps a page change from reaching a missing adapter.
        if (preSaleVerticalAdapter != null) {
            // Only the second page (index 1) gets an opaque white bar; every other page gets a
            // fully transparent white bar, so the content shows through it.
            if (position == 1) {
                preSaleVerticalAdapter.viewBar.setBackgroundColor(Color.argb(255, 255, 255, 255));

            } else {
                preSaleVerticalAdapter.viewBar.setBackgroundColor(Color.argb(0, 255, 255, 255));

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
