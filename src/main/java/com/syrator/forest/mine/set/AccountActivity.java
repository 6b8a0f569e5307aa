/*
 * Shows the account-security screen. It fills two text views from the static Config.userName and
 * Config.userAccount and routes clicks on its rows. The phone-number row and the password row both
 * start RegisterActivity with an Intent that carries no extras, so the only difference between
 * them is the value written to the static AppApplication.type (2 or 1) just before the launch. The
 * back image closes the screen.
 */
package com.syrator.forest.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forest.AppApplication;
import com.syrator.forest.Login.RegisterActivity;
import com.syrator.forest.R;
import com.syrator.forest.util.Config;

import java.util.HashMap;

/***
 * 账户安全
 * **/
public class AccountActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    RelativeLayout relatPhone, relatPsw;
    TextView txtAccountName, txtAccount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        relatPhone = (RelativeLayout) findViewById(R.id.relat_phone_num);
        relatPsw = (RelativeLayout) findViewById(R.id.relat_password);
        relatPhone.setOnClickListener(this);
        relatPsw.setOnClickListener(this);

        txtAccountName = (TextView) findViewById(R.id.txt_account_name);
        txtAccount = (TextView) findViewById(R.id.txt_phone_num);
        // The values are read once, when the view is built in onCreate, so changes to Config made
        // while this screen is open are not shown until it is created again.
        txtAccountName.setText(Config.userName);
        txtAccount.setText(Config.userAccount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relat_phone_num:
                // Assigned before startActivity so the value is already in place when the new
                // activity starts.
                AppApplication.type = 2;
                Intent i = new Intent(AccountActivity.this, RegisterActivity.class);
                startActivity(i);
                break;
            case R.id.relat_password:
                AppApplication.type = 1;
                i = new Intent(AccountActivity.this, RegisterActivity.class);
                startActivity(i);
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void submitContent() {
        HashMap<String, String> params = new HashMap<>();
    }
}
