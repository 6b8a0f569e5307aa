/*
 * Builds the account page of the app: it inflates the layout, wires every tappable row and badge
 * to one click handler, and opens a matching screen for each tap, some with an order-state code or
 * the serialized profile attached. On each resume, and only while AppApplication.isLogin is set,
 * it sends two independent network requests. The profile reply fills the name, avatar and coin
 * views, stores the parsed profile in userInfoBean for later profile and membership taps, and may
 * replace the app-wide address. The order-count reply fills five badges. initView must have run
 * before either reply arrives, since both callbacks write into the views it binds.
 */
package com.syrator.forestqd;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.mine.AddressManageActivity;
import com.syrator.forestqd.mine.CouponActivity;
import com.syrator.forestqd.mine.FootprintActivity;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.mine.MyAssetActivity;
import com.syrator.forestqd.mine.MyAttentionActivity;
import com.syrator.forestqd.mine.MyGiftActivity;
import com.syrator.forestqd.mine.MyTribeActivity;
import com.syrator.forestqd.mine.PersonInfoActivity;
import com.syrator.forestqd.mine.SetActivity;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.mine.VipActivity;
import com.syrator.forestqd.mine.bean.AddressListBean;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.mine.forestcoin.FroestCoinActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.GlideRoundTransform;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A single listener instance serves every clickable view, and onClick tells them apart by view id,
 * so a new clickable view needs both a setOnClickListener call in initView and a case in onClick.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Public flag that this class never sets; here it is only read by the log line in onResume.
     */
    public boolean select = false;
    /**
     * Host activity captured in onCreateView, so it is null before the view is created; the call
     * dialog, Glide and the help-page intent use it.
     */
    Context mContext;
    TextView btnAttention;
    TextView btnFootprint;
    RelativeLayout myAsset;
    RelativeLayout myGiftmyVip;
    RelativeLayout myFriend;
    RelativeLayout myTribe;
    RelativeLayout myRecommend;
    RelativeLayout myHelp;
    RelativeLayout myGoods;
    RelativeLayout addressManage;
    RelativeLayout myGift;
    RelativeLayout relatPhone;
    FrameLayout fragmentMessage;
    TextView txtPhone;

    /**
     * Creates the fragment without an arguments bundle, since nothing here reads fragment
     * arguments.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    ImageView imgSet;
    ImageView imgHead;
    LinearLayout linePay;
    LinearLayout lineSend;
    LinearLayout lineReceive;
    LinearLayout lineComment;
    LinearLayout lineReturn;
    TextView txtFroestCoin;
    TextView txtCoupon;
    TextView txtName;
    TextView txtLevelSex;
    TextView txtPayNum;
    TextView txtDeliveryNum;
    TextView txtReceiveNum;
    TextView txtCommentNum;
    TextView txtReturnNum;
    /**
     * Last successfully parsed profile reply, written only by callBack and read by the profile,
     * avatar and membership taps; until such a reply it is still null when those taps serialize
     * it.
     */
    UserInfoBean userInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context is taken here rather than in onCreate, so it refers to the activity the view is
        // actually attached to.
        mContext = getActivity();
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(v);

        return v;
    }

    /**
     * Looks up each view once and keeps it in a field, because the network callbacks and onClick
     * use the fields rather than searching the view tree again.
     */
    private void initView(View v) {
        imgSet = (ImageView) v.findViewById(R.id.img_set);
        imgSet.setOnClickListener(this);
        imgHead = (ImageView) v.findViewById(R.id.imag_head);
        imgHead.setOnClickListener(this);
        txtPhone = (TextView) v.findViewById(R.id.txt_phone);
        // The phone row shows a fixed label; the number itself only appears in the confirmation
        // dialog that the row opens.
        txtPhone.setText("客服电话");

        txtPayNum = (TextView) v.findViewById(R.id.txt_pay);
        txtDeliveryNum = (TextView) v.findViewById(R.id.txt_delivery);
        txtReceiveNum = (TextView) v.findViewById(R.id.txt_take);
        txtCommentNum = (TextView) v.findViewById(R.id.txt_comment);
        txtReturnNum = (TextView) v.findViewById(R.id.txt_return);
        linePay = (LinearLayout) v.findViewById(R.id.line_pay);
        lineSend = (LinearLayout) v.findViewById(R.id.line_wait_send);
        lineReceive = (LinearLayout) v.findViewById(R.id.line_wait_receive);
        lineComment = (LinearLayout) v.findViewById(R.id.line_wait_comment);
        lineReturn = (LinearLayout) v.findViewById(R.id.line_return);
        linePay.setOnClickListener(this);
        lineSend.setOnClickListener(this);
        lineReceive.setOnClickListener(this);
        lineComment.setOnClickListener(this);
        lineReturn.setOnClickListener(this);
        btnFootprint = (TextView) v.findViewById(R.id.btn_footprint);
        btnAttention = (TextView) v.findViewById(R.id.btn_attention);
        myAsset = (RelativeLayout) v.findViewById(R.id.relat_my_asset);
        myGiftmyVip = (RelativeLayout) v.findViewById(R.id.relat_vip);
        myFriend = (RelativeLayout) v.findViewById(R.id.relat_friend);
        myTribe = (RelativeLayout) v.findViewById(R.id.relat_tribe);
        myRecommend = (RelativeLayout) v.findViewById(R.id.relat_recommend);
        myHelp = (RelativeLayout) v.findViewById(R.id.relat_help);
        myGift = (RelativeLayout) v.findViewById(R.id.relat_my_gift);
        relatPhone = (RelativeLayout) v.findViewById(R.id.relat_phone);

        myGoods = (RelativeLayout) v.findViewById(R.id.relat_goods);
        addressManage = (RelativeLayout) v.findViewById(R.id.relat_address);
        fragmentMessage = (FrameLayout) v.findViewById(R.id.fram_message);
        txtFroestCoin = (TextView) v.findViewById(R.id.txt_froest_money);
        txtCoupon = (TextView) v.findViewById(R.id.txt_coupon);
        txtName = (TextView) v.findViewById(R.id.txt_name);
        txtCoupon = (TextView) v.findViewById(R.id.txt_coupon);
        txtLevelSex = (TextView) v.findViewById(R.id.txt_level);

        txtName.setOnClickListener(this);

        myAsset.setOnClickListener(this);
        myGiftmyVip.setOnClickListener(this);
        myFriend.setOnClickListener(this);
        myTribe.setOnClickListener(this);
        myRecommend.setOnClickListener(this);
        myHelp.setOnClickListener(this);
        btnFootprint.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        myGoods.setOnClickListener(this);
        fragmentMessage.setOnClickListener(this);
        txtFroestCoin.setOnClickListener(this);
        addressManage.setOnClickListener(this);
        txtCoupon.setOnClickListener(this);
        myGift.setOnClickListener(this);
        relatPhone.setOnClickListener(this);
    }

    /**
     * A fresh Intent and Bundle are built for every tap, so extras from one case never leak into
     * another; cases that only navigate simply leave the Bundle unused.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.relat_address:
                i.setClass(getActivity(), AddressManageActivity.class);
                startActivity(i);
                break;
            case R.id.txt_name:
                // The whole profile travels as a JSON string under Config.USER_INFO, together with
                // modify set to 1, so the profile screen can show it without fetching it again;
                // the avatar case below sends the same extras.
                bundle.putString(Config.USER_INFO, JSON.toJSONString(userInfoBean));
                i.putExtra("modify", 1);
                i.putExtras(bundle);
                i.setClass(getActivity(), PersonInfoActivity.class);
                startActivity(i);
                break;
            case R.id.line_pay:
                i.setClass(getActivity(), GoodsActivity.class);
                // GoodsActivity picks its list by the state extra: -1 for all orders from the
                // goods row, and 0 to 4 for the five order badges, for example 2 from the
                // wait-to-receive badge.
                i.putExtra("state", 0);
                startActivity(i);
                break;
            case R.id.relat_vip:
                bundle.putString(Config.USER_INFO, JSON.toJSONString(userInfoBean));
                i.putExtras(bundle);
                i.setClass(getActivity(), VipActivity.class);
                startActivity(i);
                break;
            case R.id.relat_phone:
                // Tapping the phone row only asks for confirmation; the positive button places the
                // call and the negative one closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("拨打客服155500001234?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "155500001234"));

                                // Without the CALL_PHONE grant, this tap asks for the permission
                                // with request code 100 and shows a toast instead of dialing; a
                                // later tap after the grant takes the else branch and starts the
                                // call.
                                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    String[] mPermissionList = new String[] {Manifest.permission.CALL_PHONE};
                                    ActivityCompat.requestPermissions(getActivity(), mPermissionList , 100);
                                    ToastUtil.showMessage("没有拨打电话权限，请到权限中心设置！");
                                }else
                                    getActivity().startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.imag_head:
                bundle.putString(Config.USER_INFO, JSON.toJSONString(userInfoBean));
                i.putExtra("modify", 1);
                i.putExtras(bundle);
                i.setClass(getActivity(), PersonInfoActivity.class);
                startActivity(i);
                break;
            case R.id.txt_coupon:
                i.setClass(getActivity(), CouponActivity.class);
                startActivity(i);
                break;
            case R.id.img_set:
                i.setClass(getActivity(), SetActivity.class);
                startActivity(i);
                break;
            case R.id.txt_froest_money:
                i.setClass(getActivity(), FroestCoinActivity.class);
                startActivity(i);
                break;
            case R.id.btn_attention:
                i.setClass(getActivity(), MyAttentionActivity.class);
                startActivity(i);
                break;
            case R.id.btn_footprint:
                i.setClass(getActivity(), FootprintActivity.class);
                startActivity(i);
                break;
            case R.id.relat_goods:
                i.setClass(getActivity(), GoodsActivity.class);
                i.putExtra("state", -1);
                startActivity(i);
                break;
            case R.id.line_wait_send:
                i.setClass(getActivity(), GoodsActivity.class);
                i.putExtra("state", 1);
                startActivity(i);
                break;
            case R.id.line_wait_receive:
                i.setClass(getActivity(), GoodsActivity.class);
                i.putExtra("state", 2);
                startActivity(i);
                break;
            case R.id.line_wait_comment:
                i.setClass(getActivity(), GoodsActivity.class);
                i.putExtra("state", 3);
                startActivity(i);
                break;
            case R.id.line_return:
                i.setClass(getActivity(), GoodsActivity.class);
                i.putExtra("state", 4);
                startActivity(i);
                break;
            case R.id.relat_my_asset:
                i.setClass(getActivity(), MyAssetActivity.class);
                startActivity(i);
                break;
            case R.id.relat_my_gift:
                i.setClass(getActivity(), MyGiftActivity.class);
                startActivity(i);
                break;
            case R.id.relat_friend:
                // The friends row opens nothing and only shows a not-yet-available toast.
                ToastUtil.showMessage("功能暂未开放");
                break;
            case R.id.relat_tribe:
                i.setClass(getActivity(), MyTribeActivity.class);
                startActivity(i);
                break;
            case R.id.relat_recommend:
                i.setClass(getActivity(), ShareActivity.class);
                startActivity(i);
                break;
            case R.id.relat_help:
                // Help is not a native screen: WebViewActivity receives the API.HELP address in
                // its url extra.
                i.setClass(mContext, WebViewActivity.class);
                i.putExtra("url", API.HELP);
                startActivity(i);
                break;
            case R.id.fram_message:
                i.setClass(getActivity(), MessageActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("hh", "gggggggg1" + select);
        // Both requests repeat on every resume, so data changed in a child screen shows up on
        // return; a logged-out user sends none and the views keep their last content. The two
        // replies may arrive in either order.
        if (AppApplication.isLogin) {
            getUserInfo();
            getOrderNum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("hh", "gggggggg");
    }

    private void getUserInfo() {
        // The request and its header handling are left to MineUtils; the result comes back through
        // the callBack field below.
        MineUtils.getUserInfo(API.USER_INFO, getActivity(), callBack);
    }

    /**
     * Handles the profile reply: msgState 1 means success, and any other value shows msgContent as
     * a toast and leaves every field untouched.
     */
    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            LogUtils.i(toString() + "hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // The whole reply is mapped onto UserInfoBean, so the profile fields come from its
                // returnValue object.
                UserInfoBean mReturnValue = JSON.parseObject(jsonObject.toString(), UserInfoBean.class);
                String address = jsonObject.optJSONObject("returnValue").optString("address");
                // Only a string longer than three characters replaces the shared
                // AppApplication.addressListBean, so a missing key (empty string) or a short
                // empty-object text such as two braces leaves the previous address in place.
                if (address != null && address.length() > 3) {
                    AppApplication.addressListBean = JSON.parseObject(address, AddressListBean.class);
                }
                userInfoBean = mReturnValue;
                // A reply that arrives after the fragment left its activity only keeps the profile.
                if (!isAdded()) {
                    return;
                }
                // The avatar is loaded only when the reply carries a portrait, and
                // GlideRoundTransform reshapes it before it is set on imgHead; otherwise the
                // layout's default image stays.
                if (userInfoBean.getReturnValue().getPortrait() != null)
                    Glide.with(mContext).load(userInfoBean.getReturnValue().getPortrait()).
                            transform(new GlideRoundTransform(mContext)).into(imgHead);

                txtName.setText(userInfoBean.getReturnValue().getNickname());
                // The coin balance is shown as the text the server sent, with no number formatting
                // here.
                txtFroestCoin.setText(userInfoBean.getReturnValue().getMoney());
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sex_boy);
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set to the icon's natural size first; the same icon is used for every profile.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtLevelSex.setCompoundDrawables(drawable, null, null, null);
            }
        }

        @Override
        public void onResponseFailed(VolleyError volleyError) {
            // Network-level failures only show the error text; the views keep what they showed
            // before.
            ToastUtil.showMessage(volleyError.toString());
        }
    };

    /**
     * Error listener for the order-count request, which shows the Volley error as a toast and
     * leaves the badges as they were.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    public void getOrderNum() {
        Log.i("hh", "kkkkkkkkkkkkk");
        // The request is a POST with no body; headers are added by HeaderCustomRequest, and the
        // URL is trimmed before use.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, API.ORDER_NUM.trim(), null, new OrderNumListener(), new MyErrorListener());
        // Tagging with the fragment lets the queue cancel this fragment's pending requests as a
        // group.
        request.setTag(this);
        // The queue is obtained with the application context, so it does not depend on the host
        // activity.
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class OrderNumListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i(toString() + "hh", response.toString());
            // Same convention as the profile reply: only msgState 1 updates the badges; otherwise
            // msgContent is shown.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // Order counts per state, in the same order as the badge views below
                String[] name = {"waitpay", "waitsend", "waitaffirm", "finish", "refund"};
                // The anonymous subclass fills the list as it is built; index i here must match
                // key i in name, so both lists have to change together.
                ArrayList<TextView> txtViews = new ArrayList<TextView>() {{
                    add(txtPayNum);
                    add(txtDeliveryNum);
                    add(txtReceiveNum);
                    add(txtCommentNum);
                    add(txtReturnNum);
                }};
                // For each key: a missing or empty value leaves its badge as it is, more than 99
                // shows 99+, 1 to 99 shows the server's text, and 0 or a non-numeric value hides
                // it. For example waitpay 150 shows 99+, waitsend 3 shows 3, and refund 0 hides
                // the return badge.
                for (int i = 0; i < name.length; i++) {
                    if (!response.optJSONObject("returnValue").optString(name[i]).equals("")) {
                        if (response.optJSONObject("returnValue").optInt(name[i]) > 99) {
                            txtViews.get(i).setVisibility(View.VISIBLE);
                            txtViews.get(i).setText("99+");
                        } else if (response.optJSONObject("returnValue").optInt(name[i]) > 0) {
                            txtViews.get(i).setVisibility(View.VISIBLE);
                            txtViews.get(i).setText(response.optJSONObject("returnValue").optString(name[i]));
                        } else
                            txtViews.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
