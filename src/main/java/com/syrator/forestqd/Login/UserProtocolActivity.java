/*
 * Shows the full user agreement from the string resource user_protocol under the title "用户协议"; the
 * back arrow closes the screen.
 */
package com.syrator.forestqd.Login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;

/**
 * 用户协议：注册页的协议链接打开，显示协议全文。
 */
public class UserProtocolActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain txt_title, txt_protocol_content and img_back, because each
        // lookup result is used at once without a null check.
        setContentView(R.layout.activity_user_protocol);
        ((TextView) findViewById(R.id.txt_title)).setText("用户协议");
        ((TextView) findViewById(R.id.txt_protocol_content)).setText(R.string.user_protocol);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
