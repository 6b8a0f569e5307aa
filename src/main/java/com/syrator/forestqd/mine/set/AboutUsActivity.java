package com.syrator.forestqd.mine.set;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Helper;

/**
 * 关于我们: shows the app's "about us" page. The page address comes in the "url" extra
 * (API.ABOUT_US from SetActivity).
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle;
    ImageView imgBack;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("关于我们");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // Scripts on, and links inside the page open in this view.
        Helper.webViewHttps(webView, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened inside the view before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
