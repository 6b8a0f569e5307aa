/*
 * Runs the "mine" tab: it shows the user's profile header, five order-count badges and a grid of
 * shortcuts that each open another activity. onCreateView inflates the layout and calls initView,
 * which finds every view, makes this fragment their click listener, and hides the badges. That has
 * to happen before onResume, which reads those fields. Each time the fragment resumes while logged
 * in, it sends a profile request and an order-count request. The profile reply is copied into
 * static fields on AppApplication and shown in the header, and the count reply fills the badges by
 * list index. When logged out, onResume clears the header and hides the badges instead.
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
import android.support.v7.widget.CardView;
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
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.syrator.forestqd.find.campaign.CampaginOrderActivity;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.index.gift.GiftOrderListActivity;
import com.syrator.forestqd.mine.FollowActivity;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.mine.MyAssetActivity;
import com.syrator.forestqd.mine.MyGiftActivity;
import com.syrator.forestqd.mine.MyWalletActivity;
import com.syrator.forestqd.mine.SetActivity;
import com.syrator.forestqd.mine.TwoDimenActivity;
import com.syrator.forestqd.mine.bean.AddressListBean;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.mine.set.OpinionActivity;
import com.syrator.forestqd.mine.vip.VipIllActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.GlideRoundTransform;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Fragment （我的界面）
 * Use the {@link MineFragmentNew#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineFragmentNew extends Fragment implements View.OnClickListener{
    /**
     * Set in onCreateView from getActivity(). The login check, the call dialog and the Glide
     * portrait load all use it, so they depend on the view having been created.
     */
    Context mContext;
    public static final String TAG = "MineFragmentNew";
    /**
     * Holds the last profile reply whose msgState was 1. The same object is also published as
     * AppApplication.userInfoBean.
     */
    UserInfoBean userInfoBean;
    public boolean select;

    FrameLayout frameMsg;
    ImageView imgHead, imgVip, imgVipRule, imgSet, imgMsg;
    TextView txtRemain, txtPoint, txtName, txtMsgNum;
    RelativeLayout relatPhone, relatSuggest, relatTwoDimen, relatSet, relatFollow,
            relatCampagin, relatPreSale;

    //我的订单
    TextView txtPhone, txtPayNum, txtDeliveryNum, txtReceiveNum, txtCommentNum, txtReturnNum;
    /**
     * The five order badges in a fixed order: pay, delivery, receive, comment, return.
     * OrderNumListener finds a badge by its index in this list, so the order must match its key
     * array.
     */
    ArrayList<TextView> txtViews;
    CardView cardMyOrder;
    LinearLayout linePay, lineSend, lineReceive, lineComment, lineReturn;

    LinearLayout lineAdopt, lineGift, lineWallet;
    /**
     * No arguments are put in a Bundle, so this gives the same result as calling the empty
     * constructor.
     */
    public static MineFragmentNew newInstance() {
        MineFragmentNew fragment = new MineFragmentNew();
        return fragment;
    }

    public MineFragmentNew() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_mine_new, container, false);
        // Assigned here and not in onCreate, so mContext stays null until the first view is built.
        mContext = getActivity();
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        RelativeLayout relatBarParent = (RelativeLayout) contentView.findViewById(R.id.relat_head);
        Helper.initBar(relatBarParent, getActivity(), 175);

        txtMsgNum = (TextView) contentView.findViewById(R.id.txt_msg_num);
        frameMsg = (FrameLayout) contentView.findViewById(R.id.fram_message);
        imgMsg = (ImageView) contentView.findViewById(R.id.imageView);
        // The message frame is the click target, so the inner icon needs no listener of its own.
        frameMsg.setOnClickListener(this);

        imgHead = (ImageView) contentView.findViewById(R.id.img_head);
        imgVip = (ImageView) contentView.findViewById(R.id.img_vip);
        imgVipRule = (ImageView) contentView.findViewById(R.id.img_vip_rule);
        imgSet = (ImageView) contentView.findViewById(R.id.img_set);
        txtRemain = (TextView) contentView.findViewById(R.id.txt_remain);
        txtPoint = (TextView) contentView.findViewById(R.id.txt_point);
        txtName = (TextView) contentView.findViewById(R.id.txt_name);
        txtPhone = (TextView) contentView.findViewById(R.id.txt_phone);
        imgHead.setOnClickListener(this);
        imgVip.setOnClickListener(this);
        imgVipRule.setOnClickListener(this);
        imgSet.setOnClickListener(this);
        txtRemain.setOnClickListener(this);
        txtPoint.setOnClickListener(this);

        relatPhone = (RelativeLayout) contentView.findViewById(R.id.relat_service_phone);
        relatSuggest = (RelativeLayout) contentView.findViewById(R.id.relat_suggest);
        relatTwoDimen = (RelativeLayout) contentView.findViewById(R.id.relat_two_dimen_share);
        relatSet = (RelativeLayout) contentView.findViewById(R.id.relat_set);
        relatFollow = (RelativeLayout) contentView.findViewById(R.id.relat_follow);
        relatCampagin = (RelativeLayout) contentView.findViewById(R.id.relat_campagin);
        relatPreSale = (RelativeLayout) contentView.findViewById(R.id.relat_pre_sale);
        relatCampagin.setOnClickListener(this);
        relatPhone.setOnClickListener(this);
        relatSuggest.setOnClickListener(this);
        relatTwoDimen.setOnClickListener(this);
        relatSet.setOnClickListener(this);
        relatFollow.setOnClickListener(this);
        relatPreSale.setOnClickListener(this);

        txtPayNum = (TextView) contentView.findViewById(R.id.txt_pay);
        txtDeliveryNum = (TextView) contentView.findViewById(R.id.txt_delivery);
        txtReceiveNum = (TextView) contentView.findViewById(R.id.txt_take);
        txtCommentNum = (TextView) contentView.findViewById(R.id.txt_comment);
        txtReturnNum = (TextView) contentView.findViewById(R.id.txt_return);

        cardMyOrder = (CardView) contentView.findViewById(R.id.card_my_order);
        cardMyOrder.setOnClickListener(this);
        linePay = (LinearLayout) contentView.findViewById(R.id.line_pay);
        lineSend = (LinearLayout) contentView.findViewById(R.id.line_wait_send);
        lineReceive = (LinearLayout) contentView.findViewById(R.id.line_wait_receive);
        lineComment = (LinearLayout) contentView.findViewById(R.id.line_wait_comment);
        lineReturn = (LinearLayout) contentView.findViewById(R.id.line_return);
        linePay.setOnClickListener(this);
        lineSend.setOnClickListener(this);
        lineReceive.setOnClickListener(this);
        lineComment.setOnClickListener(this);
        lineReturn.setOnClickListener(this);

        lineAdopt = (LinearLayout) contentView.findViewById(R.id.line_adopt);
        lineGift = (LinearLayout) contentView.findViewById(R.id.line_gift);
        lineWallet = (LinearLayout) contentView.findViewById(R.id.line_wallet);
        lineAdopt.setOnClickListener(this);
        lineGift.setOnClickListener(this);
        lineWallet.setOnClickListener(this);

        // This is a double-brace anonymous ArrayList. The add order is the index order that the
        // badge-filling loop relies on.
        txtViews = new ArrayList<TextView>() {{
            add(txtPayNum);
            add(txtDeliveryNum);
            add(txtReceiveNum);
            add(txtCommentNum);
            add(txtReturnNum);
        }};
        // Badges start hidden and become visible only in OrderNumListener, so the layout's default
        // text never shows before the first reply.
        for (TextView view : txtViews) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A click on any id in this set skips the login check. Every other clickable view opens its
     * screen only when Helper.checkLogin returns true.
     */
    public static final HashSet<Integer> setLoginNo = new HashSet<Integer>() {{
        add(R.id.img_set);
        add(R.id.relat_service_phone);
        add(R.id.relat_suggest);
        add(R.id.relat_two_dimen_share);
        add(R.id.relat_set);
        add(R.id.img_share);
    }};

    @Override
    public void onClick(View v) {
        // 判断用户是否已经登录
        if (setLoginNo.contains(v.getId()) || Helper.checkLogin(mContext)) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.card_my_order:
                    i.setClass(getActivity(), GoodsActivity.class);
                    // -1 opens the full order list. 0 to 3 and 8 below follow the same order as the
                    // five count badges.
                    i.putExtra("state", -1);
                    startActivity(i);
                    break;
                // The state passed to GoodsActivity is chosen by which badge row was tapped: pay
                // 0, send 1, receive 2, comment 3, return 8.
                case R.id.line_pay:
                    i.setClass(getActivity(), GoodsActivity.class);
                    i.putExtra("state", 0);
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
                    i.putExtra("state", 8);
                    startActivity(i);
                    break;
                case R.id.img_vip_rule:
                    i.setClass(getActivity(), VipIllActivity.class);
                    startActivity(i);
                    break;
                case R.id.line_adopt:
                    i.setClass(getActivity(), MyAssetActivity.class);
                    startActivity(i);
                    break;
                case R.id.line_gift:
                    i.setClass(getActivity(), MyGiftActivity.class);
                    startActivity(i);
                    break;
                case R.id.line_wallet:
                    i.setClass(getActivity(), MyWalletActivity.class);
                    startActivity(i);
                    break;
                // Tapping the balance text opens the same wallet screen as the wallet shortcut.
                case R.id.txt_remain:
                    i.setClass(getActivity(), MyWalletActivity.class);
                    startActivity(i);
                    break;
                case R.id.relat_campagin:
                    i.setClass(getActivity(), CampaginOrderActivity.class);
                    startActivity(i);
                    break;
                case R.id.relat_pre_sale:
                    i.setClass(getActivity(), GiftOrderListActivity.class);
                    startActivity(i);
                    break;
                case R.id.relat_follow:
                    i.setClass(getActivity(), FollowActivity.class);
                    startActivity(i);
                    break;
                case R.id.relat_two_dimen_share:
                    i.setClass(getActivity(), TwoDimenActivity.class);
                    startActivity(i);
                    break;
                case R.id.relat_suggest:
                    i.setClass(getActivity(), OpinionActivity.class);
                    startActivity(i);
                    break;
                case R.id.relat_service_phone:
                    //拨打客服电话
                    final AlertDialog builder = new AlertDialog.Builder(mContext)
                            .setTitle("拨打客服" + txtPhone.getText().toString() + "?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                                            txtPhone.getText().toString()));
                                    // Placing the call needs the CALL_PHONE runtime permission. If
                                    // it is missing, the permission is requested from the activity
                                    // with request code 100 and the method returns without
                                    // dialing. The user has to confirm the dialog again after
                                    // granting it.
                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        String[] mPermissionList = new String[]{Manifest.permission.CALL_PHONE};
                                        ActivityCompat.requestPermissions(getActivity(), mPermissionList, 100);

                                        return;
                                    }
                                    // Launched through the activity so the call starts even though
                                    // the dialog is still showing.
                                    getActivity().startActivity(intent);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    builder.show();
                    break;
                // The settings icon and the settings row fall through to the same SetActivity
                // launch.
                case R.id.img_set:
                case R.id.relat_set:
                    i.setClass(getActivity(), SetActivity.class);
                    startActivity(i);
                    break;
                case R.id.fram_message:
                    // Login is checked once more here, against the activity, before
                    // MessageActivity opens.
                    if (Helper.checkLogin(getActivity())) {
                        i.setClass(getActivity(), MessageActivity.class);
                        startActivity(i);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from login, settings or the wallet reloads the
        // header and the counts. The two requests go out together, and their replies may arrive in
        // either order.
        if (AppApplication.isLogin) {
            getUserInfo();
            getOrderNum();
            imgVip.setVisibility(View.VISIBLE);
            imgVipRule.setVisibility(View.VISIBLE);
        } else {
            // The order badges are hidden again, as before the first response.
            for (TextView view : txtViews) {
                view.setVisibility(View.INVISIBLE);
            }
            // Logged out, the header goes back to the placeholder portrait with empty texts, and
            // both VIP icons are removed from the layout with GONE.
            imgHead.setImageResource(R.mipmap.head_no_login);
            txtRemain.setText("");
            txtPoint.setText("");
            txtName.setText("");
            imgVip.setVisibility(View.GONE);
            imgVipRule.setVisibility(View.GONE);
        }
    }

    /**
     * A single shared callback for every profile request. It is handed to MineUtils.getUserInfo
     * and may run after the fragment has left its activity.
     */
    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());
            // A msgState of 1 means success. Any other value, including 0 from optInt when the
            // field is missing, shows msgContent as a toast and leaves the header unchanged.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                UserInfoBean mReturnValue = JSON.parseObject(response.toString(), UserInfoBean.class);
                // optString returns an empty string when address is absent. Only a value longer
                // than three characters is parsed into AppApplication.addressListBean; shorter
                // values keep the previous address.
                String address = response.optJSONObject("returnValue").optString("address");
                if (address != null && address.length() > 3) {
                    AppApplication.addressListBean = JSON.parseObject(address, AddressListBean.class);
                }
                userInfoBean = mReturnValue;
                // The profile is stored globally before the isAdded check, so a reply that comes
                // back after detaching still updates AppApplication.
                AppApplication.userInfoBean = userInfoBean;
                // A reply that arrives after the fragment left its activity only keeps the profile.
                if (!isAdded()) {
                    return;
                }
                // The message badge comes from AppApplication.msgNum, not from this reply.
                Helper.setNum(txtMsgNum, AppApplication.msgNum);
                // A null portrait leaves the current image in place, for example the logged-out
                // placeholder set in onResume.
                if (userInfoBean.getReturnValue().getPortrait() != null) {
                    Glide.with(mContext).load(userInfoBean.getReturnValue().getPortrait())
                            .transform(new GlideRoundTransform(mContext))
                            .into(imgHead);
                }
                txtName.setText(userInfoBean.getReturnValue().getNickname());
                // The balance and points are shown with fixed Chinese prefixes that mean
                // "balance:" and "points:", joined to the raw values from the reply.
                txtRemain.setText("余额:" + userInfoBean.getReturnValue().getAccountBalance());
                txtPoint.setText("积分:" + userInfoBean.getReturnValue().getScore());
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_sex_boy);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }

        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // A network or HTTP failure only shows a toast, so the header keeps whatever it showed
            // before.
            ToastUtil.showMessage(error.toString());
        }
    };

    /**
     * The URL, the activity and the shared callback are passed to MineUtils, which sends the
     * request.
     */
    private void getUserInfo() {
        MineUtils.getUserInfo(API.USER_INFO, getActivity(), callBack);
    }

    /**
     * POSTs to the order-count endpoint with a null body. The URL is trimmed first, so surrounding
     * spaces in the constant do not reach Volley.
     */
    public void getOrderNum() {
        HeaderCustomRequest request = new HeaderCustomRequest(
                Request.Method.POST, API.ORDER_NUM.trim(), null,
                new OrderNumListener(), new MyErrorListener());
        // The request is tagged with this fragment, which lets the queue cancel it by that tag.
        request.setTag(this);
        // The queue is fetched with the application instance instead of the activity.
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Only a toast is shown on error, so the badges keep their previous visibility and text.
     */
    class MyErrorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastUtil.showMessage(volleyError.toString());
        }
    }

    /**
     * Fills the five badges from the returnValue object of a successful count reply.
     */
    class OrderNumListener implements com.android.volley.Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject jsonObject) {
            LogUtils.i("hh", jsonObject.toString());
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                // Key i feeds txtViews.get(i): waitpay to pay, waitsend to delivery, waitaffirm to
                // receive, finish to comment, refund to return.
                String[] name = new String[]{"waitpay", "waitsend", "waitaffirm", "finish", "refund"};
                for (int i = 0; i < name.length; i++) {
                    // Each badge is made visible first, and the zero case below hides it again.
                    txtViews.get(i).setVisibility(View.VISIBLE);
                    // A missing key gives an empty string, so that badge stays visible with
                    // whatever text it already had.
                    if (jsonObject.optJSONObject("returnValue").optString(name[i]).equals("")) {
                        continue;
                    } else {
                        // Counts are capped for display. For example, 150 shows "99+", 7 shows
                        // "7", and 0, a negative value or a non-numeric string (which optInt reads
                        // as 0) hides the badge.
                        if (jsonObject.optJSONObject("returnValue").optInt(name[i]) > 99) {
                            txtViews.get(i).setText("99+");
                        } else if (jsonObject.optJSONObject("returnValue").optInt(name[i]) > 0) {
                            txtViews.get(i).setText(jsonObject.optJSONObject("returnValue").optString(name[i]));
                        } else {
                            txtViews.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

}
