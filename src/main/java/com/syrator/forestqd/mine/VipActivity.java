/*
 * Shows the membership centre. onCreate parses the user-info JSON passed under Config.USER_INFO,
 * initView fills the portrait, name and level, and getUserVip requests the member benefit list
 * through MineUtils. On success, callBack works out a page count at four items per page and stores
 * it and the list in static fields of VipPowerFragmentAdapter and VipPowerFragment. It then
 * attaches the adapter to the ViewPager and the CircleIndicator. backgroundAlpha sets the window
 * alpha, and poponDismissListener resets it to 1 when a popup closes.
 */
package com.syrator.forestqd.mine;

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
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.mine.bean.UserVipBean;
import com.syrator.forestqd.mine.vip.VipPowerFragment;
import com.syrator.forestqd.mine.vip.VipPowerFragmentAdapter;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.widgit.CircleIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class VipActivity extends AppCompatActivity implements View.OnClickListener {
    Intent i;
    CircleIndicator indicator;
    Context mContext;
    ViewPager viewpager;
    ImageView imgHead,imgBack;
    TextView txtName, txtLevel,txtNewfoot, txtGrow, txtVipIll,txtTitle;
    UserInfoBean userInfoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        mContext = this;
        i = getIntent();
        Bundle bunde=i.getExtras();
        // The launching intent must carry extras holding the USER_INFO JSON string. initView
        // dereferences getReturnValue(), so the parsed bean must have one.
        userInfoBean= JSON.parseObject(bunde.getString(Config.USER_INFO),UserInfoBean.class);
        initView();
        getUserVip();
    }

    private void initView() {
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle= (TextView) findViewById(R.id.search);
        txtNewfoot= (TextView) findViewById(R.id.txt_rule);
        txtTitle.setText("会员中心");
        txtNewfoot.setVisibility(View.GONE);
        imgHead= (ImageView) findViewById(R.id.img_head);
        txtName= (TextView) findViewById(R.id.txt_name);
        txtLevel= (TextView) findViewById(R.id.txt_level);
        txtGrow= (TextView) findViewById(R.id.txt_grow_num);
        txtVipIll= (TextView) findViewById(R.id.txt_vip_ill);
        // Loads the portrait asynchronously into the head image with round display options.
        ImageLoader.getInstance().displayImage(userInfoBean.getReturnValue().getPortrait(),imgHead, ImageLoaderUtils.getRoundOptions(360));
        txtName.setText(userInfoBean.getReturnValue().getName());
        txtLevel.setText(userInfoBean.getReturnValue().getLevel());
        viewpager= (ViewPager) findViewById(R.id.viewpager);
        indicator= (CircleIndicator) findViewById(R.id.indicator);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    HttpCallBack callBack = new HttpCallBack() {

        @Override
        public void onResponseSuccess(JSONObject response) {
            Log.i("hh", response.toString());
            // Any msgState other than 1 shows msgContent and leaves the pager without an adapter.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ReturnValueBean<UserVipBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<UserVipBean>>() {
            });
            // Rounds the page count up: 10 items gives 10 % 4 = 2, so 10 / 4 + 1 = 3 pages, while
            // 8 items gives exactly 2. An empty list gives 0 pages.
            if (mReturnValue.getReturnValue().size() % 4 == 0) {
                VipPowerFragmentAdapter.num = mReturnValue.getReturnValue().size() / 4;
            } else {
                VipPowerFragmentAdapter.num = mReturnValue.getReturnValue().size() / 4 + 1;
            }
            // The page count and the list are static, so every VipActivity shares them and a later
            // response overwrites both.
            VipPowerFragmentAdapter pagerAdapter = new VipPowerFragmentAdapter(getSupportFragmentManager());
            VipPowerFragment.userVipBeanList = mReturnValue.getReturnValue();
            viewpager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewpager);
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // On network failure only the error text is shown, and the pager stays empty.
            ToastUtil.showMessage(error.toString());
        }
    };
/**
 * 获取会员权益
 */
private void getUserVip() {
        MineUtils.getUserVip(API.USER_VIP,this,callBack);
    }
/**
 * Sets the alpha of the whole activity window; 1 is fully opaque and smaller values make it more
 * transparent.
 */
public void backgroundAlpha(float bgAlpha) {
    WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    lp.alpha = bgAlpha;
    this.getWindow().setAttributes(lp);
}

    /**
     * Restores full window opacity when the popup it is attached to closes.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * A popup with a quantity stepper. num starts at 1 and has no upper limit; decrementing stops
     * at 0, so 1 goes to 0 and a further tap stays at 0.
     */
    class BuyCarPopupWindow extends PopupWindow {
        private View mMenuView;
        TextView txtProductNum;
        ImageView imgCancel;
        ImageView imgAdd, imgReduce;
        int num = 1;
        GridView gridSize, gridType;
        public BuyCarPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the view becomes the popup's content on the next line.
            mMenuView = inflater.inflate(R.layout.add_buy_car, null);
            setContentView(mMenuView);
            txtProductNum = (TextView) mMenuView.findViewById(R.id.txt_num);
            imgCancel = (ImageView) mMenuView.findViewById(R.id.img_cancel);
            imgAdd = (ImageView) mMenuView.findViewById(R.id.img_add);
            imgReduce = (ImageView) mMenuView.findViewById(R.id.img_reduce);
            imgCancel.setOnClickListener(myListtener);
            imgAdd.setOnClickListener(myListtener);
            imgReduce.setOnClickListener(myListtener);

        }


        /**
         * Instance initialisers run right after super(context) returns, so this listener already
         * exists when the constructor body attaches it, even though it is declared further down.
         */
        ImgListener myListtener = new ImgListener();

        class ImgListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_cancel:
                        dismiss();
                        break;
                    case R.id.img_add:
                        num++;
                        txtProductNum.setText(num + "");
                        break;
                    case R.id.img_reduce:
                        num--;
                        if (num < 0) {
                            num = 0;
                        }
                        txtProductNum.setText(num + "");
                        break;
                }
            }
        }

    }
}
