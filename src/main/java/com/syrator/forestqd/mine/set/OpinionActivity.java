/*
 * Shows a feedback form, and on tapping the right-hand title button sends the entered text as the
 * "opinion" parameter through MineUtils.sendSuggest. The reply arrives in the shared callback,
 * which closes the screen only when the server reports msgState 1.
 */
package com.syrator.forestqd.mine.set;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class OpinionActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle;
    ImageView imgBack;
    TextView txtRight;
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
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(this);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        edSuggest = (EditText) findViewById(R.id.ed_suggest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                sendSuggest();
                break;
        }
    }

    void sendSuggest(){
        String suggest = edSuggest.getText().toString();
        // Only an empty field is rejected; text made only of spaces is sent as typed.
        if(suggest == null || suggest.length() == 0){
            ToastUtil.showMessage("请填写建议内容");
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("opinion",suggest);
        // The activity is passed along with the parameters, and the reply is delivered to callback
        // below.
        MineUtils.sendSuggest(API.SUGGESTION,this,params,callBack);
    }

    HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void onResponseSuccess(JSONObject jsonObject) {
            Log.i("hh",jsonObject.toString());
            // On msgState 1 the user is thanked and the screen closes. Otherwise the server's
            // msgContent is shown and the text stays in place for another attempt.
            if (jsonObject.optInt("msgState") != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                ToastUtil.showMessage("感谢你提出的宝贵意见");
                finish();
            }
        }

        @Override
        public void onResponseFailed(VolleyError volleyError) {
            // A network failure shows the error text and leaves the form open with its content
            // intact.
            ToastUtil.showMessage(volleyError.toString());
        }
    };
}
