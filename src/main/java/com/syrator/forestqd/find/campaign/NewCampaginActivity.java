/*
 * Shows a campaign as a web page loaded from API.CAMPAGIN_H5 followed by the id, with a share
 * button and a sign-up button. The extras "ID", "title", "imgUrl" and "state" are read with
 * defaults. Only state "4" wires the confirm button to AttendCampaignActivity; any other state
 * greys the button out and labels it as ended. Sharing sends the same page URL, the title and the
 * image URL to ShareActivity.
 */
package com.syrator.forestqd.find.campaign;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Helper;

public class NewCampaginActivity extends AppCompatActivity implements View
        .OnClickListener {

    ImageView imgBack, imgLike, imgShare;


    TextView txtTitle;
    WebView web;

    Button btnComfirm;
    String ID, title, imgUrl, state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_campagin);

        Intent i = getIntent();
        // getExtras returns null when the Intent has no extras, so callers must always attach a
        // Bundle.
        Bundle bunde = i.getExtras();
        ID = bunde.getString("ID", "");
        title = bunde.getString("title", "");
        imgUrl = bunde.getString("imgUrl", "");
        // The default of "4" means a caller that omits state gets a working sign-up button.
        state = bunde.getString("state", "4");
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);

        imgShare = (ImageView) findViewById(R.id.img_share);
        imgShare.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("活动详情");

        btnComfirm = (Button) findViewById(R.id.btn_comfirm);
        // Any other value, e.g. "5", leaves the button without a click listener and shows the
        // ended text.
        if (state.equals("4")) {
            btnComfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(NewCampaginActivity.this, AttendCampaignActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", ID);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });
        } else {
            btnComfirm.setBackgroundResource(R.color.line_driver_color);
            btnComfirm.setText("活动结束");
        }

        web = (WebView) findViewById(R.id.webview);

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The version check below replaces this layout algorithm on every API level.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With built-in zoom on and display controls off, the page supports pinch zoom without
        // on-screen zoom buttons.
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);


        // TEXT_AUTOSIZING is available from API 19; older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Called before loadUrl, so its WebView setup is in place for the first page load.
        Helper.webViewHttps(web, NewCampaginActivity.this);
        String url = API.CAMPAGIN_H5 + ID;
        web.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_share:
                Intent i = new Intent();
                // The shared URL is the same page the WebView loads, so recipients open the same
                // campaign page.
                i.putExtra("url", API.CAMPAGIN_H5 + ID);
                i.putExtra("name", title);
                i.putExtra("imgUrl", imgUrl);
                i.setClass(NewCampaginActivity.this, ShareActivity.class);
                startActivity(i);


                break;
        }
    }
}
