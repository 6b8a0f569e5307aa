package com.syrator.forestqd.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 二维码分享: shows the app's two-dimension code (the code image shipped with the app,
 * R.mipmap.my_app_dul_code) with the link it leads to written out under it, and the signed-in
 * user's head and name. The share button hands the code image and the link to ShareActivity.
 */
public class TwoDimenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The app's share page, the one ShareActivity falls back to.
     */
    static final String SHARE_URL = "http://www.share.example";

    TextView txtTitle, txtName, txtLink, txtShare;
    ImageView imgBack, imgHead, imgCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_dimen);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("二维码分享");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        imgCode = (ImageView) findViewById(R.id.img_code);
        imgCode.setImageResource(R.mipmap.my_app_dul_code);
        txtLink = (TextView) findViewById(R.id.txt_link);
        txtLink.setText("扫一扫，下载重返森林\n" + SHARE_URL);
        txtShare = (TextView) findViewById(R.id.txt_share);
        txtShare.setText("分享二维码");
        txtShare.setOnClickListener(this);
        // The user's info is there once MineFragmentNew has loaded it for a signed-in user.
        UserInfoBean userInfoBean = AppApplication.userInfoBean;
        if (AppApplication.isLogin && userInfoBean != null && userInfoBean.getReturnValue() != null) {
            txtName.setText(userInfoBean.getReturnValue().getNickname());
            ImageLoader.getInstance().displayImage(userInfoBean.getReturnValue().getPortrait(), imgHead, ImageLoaderUtils.getRoundOptions(360));
        } else {
            txtName.setVisibility(View.GONE);
            imgHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_share:
                Intent i = new Intent(this, ShareActivity.class);
                i.putExtra(ShareActivity.URL, SHARE_URL);
                i.putExtra("name", "重返森林");
                // "code" makes ShareActivity share the code image shipped with the app.
                i.putExtra(ShareActivity.IMGURL, "code");
                startActivity(i);
                break;
        }
    }
}
