/*
 * Shows the user's profile page and sends each tap on it to another screen. onCreateView inflates
 * the layout, saves the host activity as mContext and registers this fragment as the click
 * listener for the tappable views. onClick then picks the screen to open by view id. On each
 * resume, a logged-out user with select set is sent to the login screen, and a logged-in user's
 * profile is fetched again through MineUtils. The shared callBack stores the parsed reply in
 * userInfoBean and fills the avatar, name and coin views. onClick reads userInfoBean to pass the
 * profile on to the edit and VIP screens.
 */
package com.syrator.forest;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.syrator.forest.Login.LoginActivity;
import com.syrator.forest.http.MineUtils;
import com.syrator.forest.mine.AddressManageActivity;
import com.syrator.forest.mine.CouponActivity;
import com.syrator.forest.mine.FootprintActivity;
import com.syrator.forest.mine.FriendActivity;
import com.syrator.forest.mine.GoodsActivity;
import com.syrator.forest.mine.MessageActivity;
import com.syrator.forest.mine.MyAssetActivity;
import com.syrator.forest.mine.MyAttentionActivity;
import com.syrator.forest.mine.MyGiftActivity;
import com.syrator.forest.mine.MyTribeActivity;
import com.syrator.forest.mine.PersonInfoActivity;
import com.syrator.forest.mine.SetActivity;
import com.syrator.forest.mine.ShareActivity;
import com.syrator.forest.mine.VipActivity;
import com.syrator.forest.mine.bean.UserInfoBean;
import com.syrator.forest.mine.forestcoin.FroestCoinActivity;
import com.syrator.forest.util.API;
import com.syrator.forest.util.Config;
import com.syrator.forest.util.GlideRoundTransform;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ToastUtil;

import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {

    ImageView imgSet ,imgHead;
    /**
     * myGiftmyVip holds the VIP row (relat_vip), while myGift holds the gift row (relat_my_gift).
     */
    RelativeLayout myAsset,myGiftmyVip,myFriend,myTribe,myRecommend,
            myHelp,myGift,myGoods, addressManage;

    TextView btnFootprint, btnAttention, txtFroestCoin, txtCoupon;

    TextView txtName,txtLevelSex;
    /**
     * Stays null until the first successful profile reply, and each later successful reply
     * replaces it. The name, head and VIP clicks serialize whatever it holds at that moment, so a
     * tap before the first reply passes the serialized null.
     */
    UserInfoBean userInfoBean;

    /**
     * Set to the host activity in onCreateView before any request is sent, because the response
     * callback hands it to Glide and GlideRoundTransform.
     */
    Context mContext;
    FrameLayout fragmentMessage;
    /**
     * Read and cleared only in onResume. When it is true and the user is logged out, the next
     * resume opens the login screen once.
     */
    public boolean select = false;
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    public MineFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Captured before initView so that mContext is already set by the time a profile reply can
        // arrive.
        mContext = getActivity();
        initView(contentView);
        return contentView;
    }

    /**
     * Each id must exist in fragment_mine, because setOnClickListener on a missing view throws a
     * NullPointerException.
     */
    private void initView(View contentView) {
        imgSet = (ImageView) contentView.findViewById(R.id.img_set);
        imgSet.setOnClickListener(this);

        imgHead = (ImageView) contentView.findViewById(R.id.imag_head);
        imgHead.setOnClickListener(this);

        btnFootprint = (TextView) contentView.findViewById(R.id.btn_footprint);
        btnAttention = (TextView) contentView.findViewById(R.id.btn_attention);

        myAsset = (RelativeLayout) contentView.findViewById(R.id.relat_my_asset);
        myGiftmyVip = (RelativeLayout) contentView.findViewById(R.id.relat_vip);
        myFriend = (RelativeLayout) contentView.findViewById(R.id.relat_friend);
        myTribe = (RelativeLayout) contentView.findViewById(R.id.relat_tribe);
        myRecommend = (RelativeLayout) contentView.findViewById(R.id.relat_recommend);
        myHelp = (RelativeLayout) contentView.findViewById(R.id.relat_help);
        myGift = (RelativeLayout) contentView.findViewById(R.id.relat_my_gift);
        myGoods = (RelativeLayout) contentView.findViewById(R.id.relat_goods);
        addressManage = (RelativeLayout) contentView.findViewById(R.id.relat_address);
        fragmentMessage = (FrameLayout) contentView.findViewById(R.id.fram_message);
        txtFroestCoin = (TextView)contentView.findViewById(R.id.txt_froest_money);
        txtCoupon = (TextView) contentView.findViewById(R.id.txt_coupon);
        txtName = (TextView) contentView.findViewById(R.id.txt_name);
        txtCoupon = (TextView) contentView.findViewById(R.id.txt_coupon);
        txtLevelSex = (TextView) contentView.findViewById(R.id.txt_level);

        // Every registered view shares this one listener, and onClick tells them apart by view id.
        txtName.setOnClickListener(this);
        myAsset.setOnClickListener(this);
        myGiftmyVip.setOnClickListener(this);
        myFriend.setOnClickListener(this);
        myTribe.setOnClickListener(this);
        myRecommend.setOnClickListener(this);
        // relat_help has no case in onClick, so tapping it opens nothing.
        myHelp.setOnClickListener(this);
        btnFootprint.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        myGoods.setOnClickListener(this);
        fragmentMessage.setOnClickListener(this);
        txtFroestCoin.setOnClickListener(this);
        addressManage.setOnClickListener(this);
        txtCoupon.setOnClickListener(this);
        myGift.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // A fresh Intent and Bundle are built on every click, but only the name, head and VIP
        // cases put anything in the bundle.
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            /*
            地址管理
             */
            case R.id.relat_address:
                i.setClass(getActivity(), AddressManageActivity.class);
                startActivity(i);
                break;

            /*
            卡券
             */
            case R.id.txt_coupon:
                i.setClass(getActivity(), CouponActivity.class);
                startActivity(i);
                break;

            /*
            编辑名字
             */
            case R.id.txt_name:
                // Name editing and head editing open the same screen with the same profile JSON.
                // The "modify" extra tells them apart: 1 here and 0 for the head.
                bundle.putString(Config.USER_INFO, JSON.toJSONString(userInfoBean));
                i.putExtra("modify", 1);
                i.putExtras(bundle);
                i.setClass(getActivity(), PersonInfoActivity.class);
                startActivity(i);
                break;

            /*
            编辑头像
             */

            case R.id.imag_head:
                bundle.putString(Config.USER_INFO, JSON.toJSONString(userInfoBean));
                i.putExtra("modify", 0);
                i.putExtras(bundle);
                i.setClass(getActivity(), PersonInfoActivity.class);
                startActivity(i);
                break;
            /*
            设置
             */
            case R.id.img_set:
                i.setClass(getActivity(), SetActivity.class);
                startActivity(i);
                break;
            /*
            森币
             */
            case R.id.txt_froest_money:
                i.setClass(getActivity(), FroestCoinActivity.class);
                startActivity(i);
                break;

            /*
            关注
             */
            case R.id.btn_attention:
                i.setClass(getActivity(), MyAttentionActivity.class);
                startActivity(i);
                break;
            /*
            足迹
             */
            case R.id.btn_footprint:
                i.setClass(getActivity(), FootprintActivity.class);
                startActivity(i);
                break;

            /*
            商品
            */
            case R.id.relat_goods:
                i.setClass(getActivity(), GoodsActivity.class);
                startActivity(i);
                break;

            /*
            我的资产
            */
            case R.id.relat_my_asset:
                i.setClass(getActivity(), MyAssetActivity.class);
                startActivity(i);
                break;

            /*
            我的礼物
            */
            case R.id.relat_my_gift:
                i.setClass(getActivity(), MyGiftActivity.class);
                startActivity(i);
                break;
            /*
            会员
            */
            case R.id.relat_vip:
                // The VIP screen gets the profile JSON but no "modify" extra.
                bundle.putString(Config.USER_INFO, JSON.toJSONString(userInfoBean));
                i.putExtras(bundle);
                i.setClass(getActivity(), VipActivity.class);
                startActivity(i);
                break;
            /*
            好友
            */
            case R.id.relat_friend:
                i.setClass(getActivity(), FriendActivity.class);
                startActivity(i);
                break;


            /*
            我的部落
            */
            case R.id.relat_tribe:
                i.setClass(getActivity(), MyTribeActivity.class);
                startActivity(i);
                break;

            /*
            分享有礼
            */
            case R.id.relat_recommend:
                i.setClass(getActivity(), ShareActivity.class);
                startActivity(i);
                break;


            /*
             我的消息
            */
            case R.id.fram_message:

                i.setClass(getActivity(), MessageActivity.class);
                startActivity(i);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs before the fetch. While logged out the second branch is skipped, so
        // no profile request is sent.
        if (!AppApplication.isLogin && select) {
            Intent i = new Intent();
            i.setClass(getActivity(), LoginActivity.class);
            // The flag is cleared before the launch, so coming back from the login screen does not
            // open it again.
            select = false;
            startActivityForResult(i,0);


        }
        Log.i("hh", "gggggggg1" + select);

        // Returning from any screen opened here triggers onResume, so an edited profile is fetched
        // again and shown.
        if (AppApplication.isLogin){
            getUserInfo();
        }
    }


    /**
     * This only logs. Any data refresh after login comes from onResume, which runs after this
     * callback once isLogin is true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("hh", "gggggggg");

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        MineUtils.getUserInfo(API.USER_INFO, getActivity(), callBack);
    }

    /**
     * One callback instance is shared by every getUserInfo call.
     */
    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {

            Log.i("hh", response.toString());
            // Any msgState other than 1 shows the server's msgContent and leaves userInfoBean and
            // the views unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // The whole response object is parsed into the bean, and the profile fields are read
            // through getReturnValue().
            UserInfoBean mReturnValue = JSON.parseObject(response.toString(), UserInfoBean.class);

            userInfoBean = mReturnValue;
            // A reply that arrives after the fragment left its activity only keeps the profile.
            if (!isAdded()) {
                return;
            }

            // Uses the host activity saved in mContext, not getActivity().
            Glide.with(mContext).load(userInfoBean.getReturnValue().getPortrait()).transform(new GlideRoundTransform(mContext)).into(imgHead);
            txtName.setText(userInfoBean.getReturnValue().getNickname());
            txtFroestCoin.setText(userInfoBean.getReturnValue().getMoney());

            // The boy icon is always shown here, whatever the profile says.
            Drawable drawable= getResources().getDrawable(R.mipmap.icon_sex_boy);
            // setCompoundDrawables uses the drawable's current bounds, so without setBounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtLevelSex.setCompoundDrawables(drawable, null,null,null);
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // On a network failure the error text is shown and the views keep their old values.
            ToastUtil.showMessage(error.toString());
        }
    };

}
