/*
 * Shows the account security screen with the masked mobile number and the pay-password state, and
 * sends each row tap to a verification or password screen. initView reads the logged-in user from
 * AppApplication.userInfoBean, so that object must already be loaded when this activity starts.
 * Each tap records the chosen operation twice: in the static AppApplication.type and as a string
 * extra under TYPE, so the next screen can read either one.
 */
package com.syrator.forestqd.mine.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.PhoneVeriActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Helper;

import java.util.HashMap;
import java.util.Map;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtTitle,txtAccount,txtAccountName,txtPayPswHave,txtPayPswStatus;
    RelativeLayout relatPhone,relatPsw,relatPayPsw;

    /**
     * Intent extra key under which the operation code is passed, always as a decimal string such
     * as "2" and not as an int.
     */
    public static final String TYPE="type";
    /**
     * Operation codes shared with the other account screens; ForgetPswPhoneActivity, for one,
     * sends FORGET_PSW as "3".
     */
    public static final int MODIFY_PSW=1;
    public static final int MODIFY_PHONE=2;
    public static final int FORGET_PSW=3;
    public static final int MODIFY_PAY_PSW=4;
    public static final int FORGET_PAY_PSW=5;
    public static final int SET_PAY_PSW=6;
    public static final int REGISTER=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
    }
    private void  initView(){
        imgBack= (ImageView) findViewById(R.id.img_back);
        txtTitle= (TextView) findViewById(R.id.txt_title);
        imgBack.setOnClickListener(this);
        txtTitle.setText("账户安全");

        relatPhone= (RelativeLayout) findViewById(R.id.relat_phone_num);
        relatPsw= (RelativeLayout) findViewById(R.id.relat_password);
        relatPayPsw= (RelativeLayout) findViewById(R.id.relat_pay_password);

        relatPhone.setOnClickListener(this);
        relatPsw.setOnClickListener(this);
        relatPayPsw.setOnClickListener(this);

        txtAccount= (TextView) findViewById(R.id.txt_phone_num);
        txtPayPswHave= (TextView) findViewById(R.id.txt_pay_psw_have);
        txtPayPswStatus= (TextView) findViewById(R.id.txt_pay_psw_status);

        // The mobile number goes through Helper.secrect before display instead of being shown as
        // stored.
        txtAccount.setText(Helper.secrect( AppApplication.userInfoBean.getReturnValue().getMobile()));
        // A pay-password state of "0" shows the txtPayPswHave view and labels the row for setting.
        // Any other value labels it for modifying and hides that view with INVISIBLE, which keeps
        // its layout space.
        if (AppApplication.userInfoBean.getReturnValue().getPaypasswordstate().equals("0")) {
            txtPayPswHave.setVisibility(View.VISIBLE);
            txtPayPswStatus.setText("设置");
        } else {
            txtPayPswHave.setVisibility(View.INVISIBLE   );
            txtPayPswStatus.setText("修改");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.relat_phone_num:
                AppApplication.type=MODIFY_PHONE;
                Intent intent2=new Intent(this, PhoneVeriActivity.class);
                // MODIFY_PHONE+"" gives "2", the string form the receiving screen gets.
                intent2.putExtra(AccountActivity.TYPE,MODIFY_PHONE+"");
                startActivity(intent2);
                break;
            case  R.id.relat_password:
                AppApplication.type=MODIFY_PSW;
                Intent intent1=new Intent(this,ModifyPswActivity.class);
                // The literal "1" is the same string MODIFY_PSW+"" would produce, so it matches
                // the form the other rows build from their constants.
                intent1.putExtra(AccountActivity.TYPE,"1");
                startActivity(intent1);
                break;
            case  R.id.relat_pay_password:
                // 0表示无支付密码需要设置，否则需要修改
                Intent intent3=new Intent(this, PhoneVeriActivity.class);
                // The state is read again at tap time, while the labels were fixed in initView.
                // "0" sends SET_PAY_PSW ("6") and anything else sends MODIFY_PAY_PSW ("4"), both
                // to the same phone verification screen.
                if (AppApplication.userInfoBean.getReturnValue().getPaypasswordstate().equals("0")) {
                    AppApplication.type=SET_PAY_PSW;
                    intent3.putExtra(AccountActivity.TYPE,SET_PAY_PSW+"");
                } else {
                    AppApplication.type=MODIFY_PAY_PSW;
                    intent3.putExtra(AccountActivity.TYPE,MODIFY_PAY_PSW+"");
                }
                startActivity(intent3);
                break;
            case  R.id.img_back:
                this.finish();
                break;
        }
    }
    private void submitContent(){
        Map<String, String> paramMap = new HashMap<String, String>();

    }
}
