/*
 * Builds an invitation text and link once in onCreate, shows the text on screen, and lets the user
 * share it through one of four rows. Each row's click goes through onClick to invite with its own
 * platform, and invite shares the same title, text, link and app icon through the Umeng
 * ShareAction. inviteListener then reacts to the outcome: success shows a toast and closes the
 * screen, failure shows a toast and keeps it open. onActivityResult passes returning results on to
 * UMShareAPI.
 */
package com.syrator.forest.index.personcustom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 邀请好友: sends friends an invitation to plan trips together in the app, through WeChat (chat or
 * moments) or QQ (chat or Qzone). The invitation names the user and links to the app's page.
 */
public class InviteFriendActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtTitle, txtInviteContent;
    LinearLayout lineWx, lineWxFriend, lineQq, lineQqZone;
    String title, content, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        // An empty Config.userName gives content "你的好友 在重返森林定制了行程，邀请你一起出发"; a set name takes the
        // place of "你的好友".
        String name = StringUtil.isEmpty(Config.userName) ? "你的好友" : Config.userName;
        title = "一起去旅行吧";
        content = name + " 在重返森林定制了行程，邀请你一起出发";
        // The link is API.ABOUT_US with two query parameters appended, APP_CODE from
        // AppApplication.APP_TYPE and share=true.
        url = API.ABOUT_US + "?APP_CODE=" + AppApplication.APP_TYPE + "&share=true";

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("邀请好友");
        txtInviteContent = (TextView) findViewById(R.id.txt_invite_content);
        txtInviteContent.setText(content);
        lineWx = (LinearLayout) findViewById(R.id.line_wx);
        lineWxFriend = (LinearLayout) findViewById(R.id.line_wx_friend);
        lineQq = (LinearLayout) findViewById(R.id.line_qq);
        lineQqZone = (LinearLayout) findViewById(R.id.line_qq_zone);
        lineWx.setOnClickListener(this);
        lineWxFriend.setOnClickListener(this);
        lineQq.setOnClickListener(this);
        lineQqZone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the four rows maps to one SHARE_MEDIA value; any other view id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.line_wx:
                invite(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.line_wx_friend:
                invite(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.line_qq:
                invite(SHARE_MEDIA.QQ);
                break;
            case R.id.line_qq_zone:
                invite(SHARE_MEDIA.QZONE);
                break;
        }
    }

    /**
     * title, content and url are set in onCreate, so they are ready before any row can be clicked;
     * only the platform differs between calls.
     */
    private void invite(SHARE_MEDIA platform) {
        new ShareAction(this).withTitle(title).withText(content).withTargetUrl(url)
                .withMedia(new UMImage(this, R.mipmap.app_icon))
                .setCallback(inviteListener).setPlatform(platform).share();
    }

    /**
     * A cancelled share does nothing, so the screen stays open for another try, as it does after
     * an error.
     */
    private UMShareListener inviteListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showMessage("邀请已发送");
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showMessage("邀请发送失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share platforms report back through the activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
