/*
 * Collects free-text feedback and posts it to the server. The right-hand text in the title bar
 * acts as the submit control. sendSuggest rejects empty input with a toast; otherwise it puts the
 * text under the key "opinion" and passes it to MineUtils.sendSuggest together with the callBack
 * field. The callback reads msgState from the reply: 1 shows a thank-you toast and closes the
 * screen, any other value shows the server's msgContent, and a network failure shows the error
 * text.
 */
package com.syrator.forest.mine.set;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syrator.forest.R;
import com.syrator.forest.http.MineUtils;
import com.syrator.forest.util.API;
import com.syrator.forest.util.HttpCallBack;
import com.syrator.forest.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class OpinionActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtRight, txtTitle;
    EditText edSuggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("意见反馈");
       txtRight = (TextView) findViewById(R.id.txt_right);
        // The title bar's right text is made visible here because it serves as this screen's
        // submit button.
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        edSuggest = (EditText) findViewById(R.id.ed_suggest);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                sendSuggest();
                break;
            default:
                break;
        }
    }
/**
 * Held as a field so every submission reuses one callback, and that callback closes the enclosing
 * activity on success.
 */
HttpCallBack callBack = new HttpCallBack() {
    @Override
    public void onResponseSuccess(JSONObject response) {
        Log.i("hh", response.toString());
        if (response.optInt("msgState") != 1) {
            ToastUtil.showMessage(response.optString("msgContent"));
        } else {
            ToastUtil.showMessage("感谢你提出的宝贵意见");
            OpinionActivity.this.finish();
        }
    }

    @Override
    public void onResponseFailed(VolleyError error) {
        ToastUtil.showMessage(error.toString());
    }
};
    void sendSuggest() {
        String suggest = edSuggest.getText().toString();
        // Whitespace-only input such as "  " is not empty, so it passes this check and is sent.
        if (suggest == null || suggest.isEmpty()) {
            ToastUtil.showMessage("请填写建议内容");
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("opinion", suggest);
        /**
         * 意见反馈
         * */
        MineUtils.sendSuggest(API.SUGGESTION, this, paramMap, callBack);
    }

}
