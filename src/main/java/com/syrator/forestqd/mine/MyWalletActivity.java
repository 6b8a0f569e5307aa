/*
 * Shows the wallet totals and sends taps on to the wallet sub-screens. initView reads the balance
 * and consumption figures from the user data held statically in AppApplication, so that data must
 * already be loaded when this screen opens. onClick builds a new Intent for each tap. The
 * charge-record and consume-record cards both open ConsumeMoneyActivity and differ only in the
 * RECORD extra.
 */
package com.syrator.forestqd.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.wallet.CardChargeActivity;
import com.syrator.forestqd.mine.wallet.CashChargeActivity;
import com.syrator.forestqd.mine.wallet.ChargeUseActivity;
import com.syrator.forestqd.mine.wallet.ConsumeMoneyActivity;
import com.syrator.forestqd.util.Helper;

import java.math.BigDecimal;

public class MyWalletActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView txtTitle;
    private CardView cardChargeRecord;
    private CardView cardConsumeRecord;
    private CardView cardChargeMoney;
    private CardView cardCharge;
    private CardView cardillustrate;

    TextView cashAccount;
    TextView consumeAccount;
    TextView totalAccount;
    /**
     * Values sent under the RECORD key to ConsumeMoneyActivity: 1 for the charge-record card and 2
     * for the consume-record card.
     */
    public static final int RECORD_CHARGE =1;
    public static final int RECORD_CONSUME =2;
    public static final String RECORD="record";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtTitle.setText("我的钱包");
        cardChargeRecord = (CardView) findViewById(R.id.card_charge_record);
        cardConsumeRecord = (CardView) findViewById(R.id.card_consume_record);
        cardChargeMoney = (CardView) findViewById(R.id.card_charge_sum_money);
        cardCharge = (CardView) findViewById(R.id.card_charge);
        cardillustrate = (CardView)findViewById(R.id.card_illustrate);
        cardChargeRecord.setOnClickListener(this);
        cardConsumeRecord.setOnClickListener(this);
        cardChargeMoney.setOnClickListener(this);
        cardCharge.setOnClickListener(this);
        cardillustrate.setOnClickListener(this);

        // total_balance shows the account balance as given, total_balance3 shows the consumption
        // price as given, and total_balance2 shows their sum.
        totalAccount = (TextView)findViewById(R.id.total_balance);
        cashAccount = (TextView)findViewById(R.id.total_balance2);
        consumeAccount = (TextView)findViewById(R.id.total_balance3);

        totalAccount.setText(AppApplication.userInfoBean.getReturnValue().getAccountBalance());
        consumeAccount.setText(AppApplication.userInfoBean.getReturnValue().getConsumptionPrice());
        // BigDecimal parses both strings exactly. A null or non-numeric value throws here, and the
        // screen fails to open.
        BigDecimal b1 = new BigDecimal(AppApplication.userInfoBean.getReturnValue().getAccountBalance());
        BigDecimal b2 = new BigDecimal(AppApplication.userInfoBean.getReturnValue().getConsumptionPrice());
        // The exact sum is turned into a float and then into text before formatting. For example,
        // balance "10.50" plus consumption "2.25" gives 12.75, which is passed on as "12.75".
        cashAccount.setText(Helper.getPriceFormatNo(""+b1.add(b2).floatValue()));
    }

    @Override
    public void onClick(View v) {
        // The Intent is built on every tap but used only when a card case sets its target class;
        // the back button finishes without it.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.card_charge_record:
                i.setClass(MyWalletActivity.this, ConsumeMoneyActivity.class);
                // This card has the same target as the consume-record card; only this extra value
                // tells them apart.
                i.putExtra(RECORD,RECORD_CHARGE);
                startActivity(i);

                break;
            case R.id.card_consume_record:
                i.setClass(MyWalletActivity.this, ConsumeMoneyActivity.class);
                i.putExtra(RECORD,RECORD_CONSUME);
                startActivity(i);
                break;

            case R.id.card_charge_sum_money:
                i.setClass(MyWalletActivity.this, CashChargeActivity.class);
                startActivity(i);
                break;
            case R.id.card_charge:
                i.setClass(MyWalletActivity.this,
                        CardChargeActivity.class);
                startActivity(i);
                break;
            case R.id.card_illustrate:
                i.setClass(MyWalletActivity.this, ChargeUseActivity.class);
                startActivity(i);
                break;
        }
    }



}
