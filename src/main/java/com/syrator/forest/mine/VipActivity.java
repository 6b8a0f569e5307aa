/*
 * Shows a member center screen. onCreate parses the user info JSON passed in the launching Intent,
 * and initView fills the header (portrait, name, level) from it. getUserVip then requests the VIP
 * benefit list. The asynchronous callback splits the returned benefits into pages of four in a
 * ViewPager, passing the page count and the list to the pager adapter and fragment classes through
 * static fields, then binds the CircleIndicator. The class also holds a window-dimming helper, a
 * listener that undoes the dimming, and a quantity-picker popup.
 */
package com.syrator.forest.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forest.R;
import com.syrator.forest.http.MineUtils;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.mine.bean.UserInfoBean;
import com.syrator.forest.mine.bean.UserVipBean;
import com.syrator.forest.mine.vip.VipPowerFragment;
import com.syrator.forest.mine.vip.VipPowerFragmentAdapter;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Config;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.widgit.CircleIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * VIP会员
 */
public class VipActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Context is this activity, set in onCreate; the view fields are filled by initView.
     */
    Context mContext;
    ImageView imgBack, imgHead;
    TextView txtTitle, txtNewfoot, txtName, txtLevel, txtGrow, txtVipIll;
    ViewPager viewpager;
    CircleIndicator indicator;
    Intent intent;
    /**
     * Parsed from the Config.USER_INFO extra in onCreate and read by initView, so it must be set
     * before initView runs.
     */
    UserInfoBean userInfoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        mContext = this;
        intent = getIntent();
        // The launching Intent must carry extras with a Config.USER_INFO JSON string; the parsed
        // bean is used without checks in initView.
        Bundle bunde = intent.getExtras();
        userInfoBean = JSON.parseObject(bunde.getString(Config.USER_INFO), UserInfoBean.class);
        // initView runs before getUserVip so that viewpager and indicator are already found when
        // the network callback uses them.
        initView();
        getUserVip();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtNewfoot = (TextView) findViewById(R.id.txt_rule);
        txtTitle.setText("会员中心");
        txtNewfoot.setVisibility(View.GONE);

        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtLevel = (TextView) findViewById(R.id.txt_level);
        txtGrow = (TextView) findViewById(R.id.txt_grow_num);
        txtVipIll = (TextView) findViewById(R.id.txt_vip_ill);
        // The portrait URL is loaded asynchronously by the shared ImageLoader singleton using the
        // project's common display options.
        ImageLoader.getInstance().displayImage(userInfoBean.getReturnValue().getPortrait(), imgHead, ImageLoaderUtils.getOptions());
        txtName.setText(userInfoBean.getReturnValue().getName());
        txtLevel.setText(userInfoBean.getReturnValue().getLevel());
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

    }

    @Override
    public void onClick(View view) {
        // Only the back arrow registers this listener, so any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void getUserVip(){
        // The request is asynchronous; its result arrives later in callback, through either
        // onResponseSuccess or onResponseFailed.
        MineUtils.getUserVip(API.USER_VIP,this,callBack);
    }
    /**
     * Initialized with the activity object, so it already exists when onCreate calls getUserVip.
     */
    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            // msgState 1 means success; optInt returns 0 when the key is missing, which takes the
            // error branch and shows msgContent.
            int status = response.optInt("msgState");

            if (status != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // Parses the whole response as a generic ReturnValueBean whose getReturnValue()
                // yields the list of UserVipBean benefits.
                ReturnValueBean<UserVipBean> mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<UserVipBean>>() {
                        });

                // 每页显示4个权益，计算页数
                if(mReturnValue.getReturnValue().size()%4==0){
                    // Ceiling division by four: 8 benefits give 8 % 4 = 0, so 8 / 4 = 2 pages; 10
                    // give 10 % 4 = 2, so 10 / 4 + 1 = 3 pages; an empty list gives 0 pages.
                    VipPowerFragmentAdapter.num=mReturnValue.getReturnValue().size()/4;

                }else
                {
                    VipPowerFragmentAdapter.num=mReturnValue.getReturnValue().size()/4+1;
                }
                // The page count and the benefit list live in static fields shared by all
                // instances, and both are assigned before setAdapter attaches the new adapter.
                VipPowerFragmentAdapter pagerAdapter = new VipPowerFragmentAdapter(getSupportFragmentManager());
                VipPowerFragment.userVipBeanList=mReturnValue.getReturnValue();
                viewpager.setAdapter(pagerAdapter);
                // The indicator is attached only after the pager has its adapter.
                indicator.setViewPager(viewpager);
            }
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // A network failure shows the VolleyError's string form as a toast and leaves the
            // pager empty.
            ToastUtil.showMessage(error.toString());
        }
    };


    /**
     * Dims or restores the whole activity window through its layout alpha, from 0.0 (fully
     * transparent) to 1.0 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full window opacity when a popup closes, undoing any dimming from backgroundAlpha.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Popup with a quantity counter: it inflates add_buy_car as its content and routes cancel, add
     * and reduce clicks to one ImgListener.
     */
    class BuyCarPopupWindow extends PopupWindow {
        GridView gridType;
        GridView gridSize;
        private View mMenuView;
        /**
         * Current quantity, starting at 1 and shown in txtProductNum after each change.
         */
        int num = 1;
        /**
         * Set by a field initializer, which runs before the constructor body registers it on the
         * three images.
         */
        ImgListener myListtener = new ImgListener();
        TextView txtProductNum;//商品的数量
        ImageView imgCancel, imgAdd, imgReduce;

        class ImgListener implements View.OnClickListener {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.img_cancel:
                        BuyCarPopupWindow.this.dismiss();
                        break;
                    case R.id.img_add:
                        num++;
                        txtProductNum.setText(num + "");
                        break;
                    case R.id.img_reduce:
                        // Decrement clamps at 0, so from 1 two reduce taps show 0 and then 0
                        // again; add has no upper bound.
                        num--;
                        if (num < 0) {
                            num = 0;
                        }
                        txtProductNum.setText(num + "");
                        break;
                }
            }
        }

        public BuyCarPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because the popup itself becomes the container through
            // setContentView.
            mMenuView = inflater.inflate(R.layout.add_buy_car, null);
            this.setContentView(mMenuView);
            txtProductNum = (TextView) mMenuView.findViewById(R.id.txt_num);
            imgCancel = (ImageView) mMenuView.findViewById(R.id.img_cancel);
            imgAdd = (ImageView) mMenuView.findViewById(R.id.img_add);
            imgReduce = (ImageView) mMenuView.findViewById(R.id.img_reduce);
            imgCancel.setOnClickListener(myListtener);
            imgAdd.setOnClickListener(myListtener);
            imgReduce.setOnClickListener(myListtener);

        }
    }
}
