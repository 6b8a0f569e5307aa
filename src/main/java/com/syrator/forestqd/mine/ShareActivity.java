/*
 * Shows a share sheet for a link passed in the launching intent. onCreate requests any permissions
 * in mPermissionList that are not yet granted, reads the link, title, description and image from
 * the extras, fills in defaults, and appends the app code and a share flag to the link. Each
 * platform row in onClick builds a ShareAction from these fields, shares it and records a social
 * event through MobclickAgent. The cancel, close and background views only finish the activity.
 * umShareListener reports the outcome, and onActivityResult passes results back to UMShareAPI.
 */
package com.syrator.forestqd.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * 分享
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout btnWXCircle, btnWX, btnQQ, btnQQzone;
    TextView txtCancel;
    ImageView imgClose;
    String url, title, imgUrl, dis;
    LinearLayout lineParent;
    /**
     * Extra keys for callers. onCreate reads the link, description and image under these keys but
     * reads the title from the "name" extra.
     */
    public static String URL = "url", TITLE = "title", DIS = "dis",IMGURL="imgUrl";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_window);
        // Collects only the permissions not yet granted and asks for them all at once with request
        // code 100. The request is asynchronous, so onCreate carries on without waiting for the
        // answer.
        ArrayList<String> noPermiss = new ArrayList<String>();
        for (int i = 0; i < mPermissionList.length; i++) {
            if (ActivityCompat.checkSelfPermission(this, mPermissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                noPermiss.add(mPermissionList[i]);
            }
        }
        if (noPermiss.size() > 0) {
            // Passing a zero-length array lets toArray allocate a String[] of the right size.
            String[] p = new String[0];
            String[] p1 = noPermiss.toArray(p);
            ActivityCompat.requestPermissions(this, p1, 100);
        }
        url = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra("name");
        dis = getIntent().getStringExtra(DIS);
        imgUrl = getIntent().getStringExtra(IMGURL);
        // Empty or missing title and description extras are replaced with fixed defaults.
        if (StringUtil.isEmpty(title)) {
            title = "重返森林";
        }
        if (StringUtil.isEmpty(dis)) {
            dis = "http://www.share.example";
        }

        // Callers must pass the URL extra; if it is missing, url is null and contains throws. For
        // example, "page?id=3" becomes "page?id=3&APP_CODE=" plus the type plus "&share=true",
        // while a link without "?" gets "?APP_CODE=" instead.
        if(url.contains("?")){
            url=url+"&APP_CODE="+AppApplication.APP_TYPE+"&share=true";
        }else{
            url=url+"?APP_CODE="+AppApplication.APP_TYPE+"&share=true";
        }
        LogUtils.i("hh", title + "  uuuuuu  " + dis+"   h "+imgUrl);

        lineParent = (LinearLayout) findViewById(R.id.line_parent);
        btnWXCircle = (LinearLayout) findViewById(R.id.line_wx_friend);
        btnWX = (LinearLayout) findViewById(R.id.line_wx);
        btnQQ = (LinearLayout) findViewById(R.id.line_qq);
        btnQQzone = (LinearLayout) findViewById(R.id.line_qq_zone);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        imgClose = (ImageView) findViewById(R.id.img_close);
        btnWXCircle.setOnClickListener(this);
        btnWX.setOnClickListener(this);
        btnQQ.setOnClickListener(this);
        btnQQzone.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        lineParent.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // An empty image extra uses the app icon and the literal "code" uses the QR code resource;
        // anything else is loaded as a network image. The "code" case also clears the dis field,
        // so this and every later share from this sheet carries no text.
        UMImage image;
        if (StringUtil.isEmpty(imgUrl)) {
            image = new UMImage(this,R.mipmap.app_icon);//资源文件
        } else if(imgUrl.equals("code")){
            image = new UMImage(this,R.mipmap.my_app_dul_code);//二维码资源文件
            dis=null;
        }  else{
            image = new UMImage(this,imgUrl);//网络图片
        }
        ShareAction shareAction = new ShareAction(this);
        // The action is built on every click, including cancel and close, but share() is called
        // only in the platform cases.
        shareAction.withText(dis).withTitle(title).withTargetUrl(url).withMedia(image).setCallback(umShareListener);
        switch (v.getId()) {
            case R.id.line_wx_friend:

                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                // Logs the share as a social event for the matching platform; the second
                // constructor argument is passed through unchanged.
                UMPlatformData wx = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_CIRCLE,"cfsl");
                MobclickAgent.onSocialEvent(this,wx);
                break;
            case R.id.line_wx:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                UMPlatformData wx1 = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_FRIENDS,"cfsl");
                MobclickAgent.onSocialEvent(this,wx1);
                break;
            case R.id.line_qq:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                UMPlatformData qq = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QQ,"cfsl");
                MobclickAgent.onSocialEvent(this,qq);
                break;
            case R.id.line_qq_zone:
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                UMPlatformData qq1 = new UMPlatformData(UMPlatformData.UMedia.TENCENT_QZONE,"cfsl");
                MobclickAgent.onSocialEvent(this,qq1);
                break;
            case R.id.txt_cancel:
                finish();
            // Tapping the background or the close icon dismisses the sheet without sharing.
            case R.id.line_parent:
            case R.id.img_close:
                finish();
                break;

        }
    }


    /**
     * Success shows a toast and closes the sheet, and cancel closes it silently. An error only
     * shows a toast, so the sheet stays open and another platform can be chosen.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            finish();
        }
    };
    /**
     * As an instance field initialiser this runs at construction, so the array is filled before
     * onCreate loops over it.
     */
    String[] mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
            .CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results returning from the platform apps on to UMShareAPI, so they reach the
        // share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
