package com.syrator.forestqd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrator.forestqd.mine.ShareActivity;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;

/**
 * Shows the web page of the "url" extra (info articles, ads, help, H5 detail pages). The title
 * bar shows the "name" extra, or the page's own title when no name was passed. The share button
 * hands url, "name", "dis" (summary) and "imgUrl" (thumbnail) to ShareActivity.
 */
public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    WebView web;
    ProgressBar progressBar;
    TextView txtTitle;
    ImageView imgBack;
    ImageView imgShare;
    String url;
    String name;
    String dis;
    String imgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        name = intent.getStringExtra("name");
        dis = intent.getStringExtra("dis");
        imgUrl = intent.getStringExtra("imgUrl");
        initView();
        if (StringUtil.isEmpty(url)) {
            ToastUtil.showMessage("页面地址为空");
            finish();
            return;
        }
        LogUtils.i("hh", url + "   url");
        web.loadUrl(url);
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.img_share);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        web = (WebView) findViewById(R.id.webview);
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        txtTitle.setText(StringUtil.isEmpty(name) ? "详情" : name);

        // Scripts and DOM storage on; web links stay in this view, other schemes (tel:, ...) go to
        // the system.
        Helper.webViewHttps(web, this);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A passed name wins over the page's title.
                if (StringUtil.isEmpty(name) && !StringUtil.isEmpty(title)) {
                    txtTitle.setText(title);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_share:
                Intent i = new Intent(this, ShareActivity.class);
                i.putExtra("url", url);
                i.putExtra("name", StringUtil.isEmpty(name) ? txtTitle.getText().toString() : name);
                i.putExtra("dis", dis);
                i.putExtra("imgUrl", imgUrl);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * Back walks the page history first and closes the screen at its start.
     */
    @Override
    public void onBackPressed() {
        if (web != null && web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (web != null) {
            web.stopLoading();
            web.destroy();
        }
        super.onDestroy();
    }
}
