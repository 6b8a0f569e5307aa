/*
 * Shows where a refund's money went. onCreate reads a ReturnMoneyDetail from the intent, binds the
 * annotated views and then calls initView. initView fills the title and status, then builds one
 * row, or two for the combined balance-plus-channel pay types, from the refund's pay type, prices
 * and dates. Each row is inflated from an item layout and appended to lineProcess. The order
 * matters: the detail and the bound fields must both be set before initView runs.
 */
package com.syrator.forestqd.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.ReturnMoneyDetail;

import java.util.ArrayList;

public class MoneyGoDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.txt_status)
    TextView txtStatus;
    @Bind(R.id.txt_rentrn_money)
    TextView txtRentrnMoney;
    @Bind(R.id.txt_type_name)
    TextView txtTypeName;
    @Bind(R.id.txt_money)
    TextView txtMoney;
    @Bind(R.id.txt_label)
    TextView txtLabel;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.line_process)
    LinearLayout lineProcess;
    @Bind(R.id.txt_start)
    TextView txtStart;
    @Bind(R.id.txt_start_time)
    TextView txtStartTime;
    @Bind(R.id.txt_end)
    TextView txtEnd;
    @Bind(R.id.txt_end_time)
    TextView txtEndTime;
    @Bind(R.id.activity_money_go_detail)
    LinearLayout activityMoneyGoDetail;
    ReturnMoneyDetail returnMoneyDetail;

    private TextView txtTitle;
    private ImageView imgBack;

    /**
     * Indexed directly by the numeric pay-type code, so index 0 is left empty and codes 1 to 6 map
     * straight to names; for example, "2" gives the entry at index 2.
     */
    public static String[] strPayTypes = {"", "支付宝", "微信", "货到付款", "账户余额", "账户余额+支付宝", "账户余额+微信"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_go_detail);

        // initView calls this object's getters without a null check, so the screen must be started
        // with this extra set.
        returnMoneyDetail = (ReturnMoneyDetail) getIntent().getSerializableExtra("RETURN_DEATIL");
        // Binding comes after setContentView so the views exist, and before initView, which writes
        // to the bound fields.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("钱款去向");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        // The status string is parsed with Integer.valueOf and used as an array index. A
        // non-numeric value throws NumberFormatException, and a number outside
        // GoodsActivity.states throws an index error.
        txtStatus.setText(GoodsActivity.states[Integer.valueOf(returnMoneyDetail.getStatus())]);
        txtRentrnMoney.setText(returnMoneyDetail.getRefundPrice());
        // The first row always exists; the second is created only for the combined types 5 and 6.
        // It stays null otherwise, which the checks below rely on.
        MoneyGoTime moneyGoTime = new MoneyGoTime();
        MoneyGoTime moneyGoTime1 = null;
        // Types 1 to 3 name the row from strPayTypes and show the handled price; type 4 shows the
        // account-pay price. For 5 and 6, the first row is named after the third-party channel and
        // the second row after the account balance. An unmatched code leaves the name null.
        // getPayType must not return null, since equals is called on it.
        if (returnMoneyDetail.getPayType().equals("1")) {//支付宝
            moneyGoTime.name = strPayTypes[Integer.valueOf(returnMoneyDetail.getPayType())];
            moneyGoTime.money = returnMoneyDetail.getHadlePrice();
        } else if (returnMoneyDetail.getPayType().equals("2")) {//微信
            moneyGoTime.name = strPayTypes[Integer.valueOf(returnMoneyDetail.getPayType())];
            moneyGoTime.money = returnMoneyDetail.getHadlePrice();
        } else if (returnMoneyDetail.getPayType().equals("3")) {//货到付款
            moneyGoTime.name = strPayTypes[Integer.valueOf(returnMoneyDetail.getPayType())];
            moneyGoTime.money = returnMoneyDetail.getHadlePrice();
        } else if (returnMoneyDetail.getPayType().equals("4")) {//账户余额
            moneyGoTime.name = strPayTypes[Integer.valueOf(returnMoneyDetail.getPayType())];
            moneyGoTime.money = returnMoneyDetail.getAcpayPrice();
        } else if (returnMoneyDetail.getPayType().equals("5")) {//账户余额+支付宝
            // The account-pay price stored here does not survive: the type is not "4", so the
            // handled-price step further down replaces it.
            moneyGoTime.name = "支付宝";
            moneyGoTime.money = returnMoneyDetail.getAcpayPrice();
            moneyGoTime1 = new MoneyGoTime();
            moneyGoTime1.name = "账户余额";
        } else if (returnMoneyDetail.getPayType().equals("6")) {//账户余额+微信
            moneyGoTime.name = "微信";
            moneyGoTime.money = returnMoneyDetail.getAcpayPrice();
            moneyGoTime1 = new MoneyGoTime();
            moneyGoTime1.name = "账户余额";

        }
        // Both rows share the same apply, received and handled dates from the detail.
        moneyGoTime.applyTime = returnMoneyDetail.getRefundApplyDate();
        moneyGoTime.receiveTime = returnMoneyDetail.getRefundDate();
        moneyGoTime.endTime = returnMoneyDetail.getRefundHadleDate();
        // For every type except "4", including unmatched codes, the first row ends up showing the
        // handled price. So for type 5, the Alipay row shows the handled price and the balance row
        // shows the account-pay price.
        if (!returnMoneyDetail.getPayType().equals("4"))
            moneyGoTime.money = returnMoneyDetail.getHadlePrice();

        if(moneyGoTime1 != null) {
            moneyGoTime1.applyTime = returnMoneyDetail.getRefundApplyDate();
            moneyGoTime1.receiveTime = returnMoneyDetail.getRefundDate();
            moneyGoTime1.endTime = returnMoneyDetail.getRefundHadleDate();
            moneyGoTime1.money = returnMoneyDetail.getAcpayPrice();
        }

        // The third-party row comes first and the balance row second, so they are added to
        // lineProcess in that order.
        ArrayList<MoneyGoTime> moneyGoTimes = new ArrayList<>();
        moneyGoTimes.add(moneyGoTime);
        if(moneyGoTime1 != null)
            moneyGoTimes.add(moneyGoTime1);
        // Each entry is inflated from good_wait_pay_item with a null parent and added to
        // lineProcess.
        for(MoneyGoTime moneyGoTime2 : moneyGoTimes){
            // Because no parent is passed, layout_ attributes on the item's root are not applied.
            // addView then gives the row default layout params for lineProcess.
            View view = LayoutInflater.from(this).inflate(R.layout.good_wait_pay_item, null, false);
            // These locals shadow the bound fields of the same names and point into the inflated
            // row, not into the activity's own views.
            TextView txtStart = (TextView) view.findViewById(R.id.txt_start);
            TextView txtTime = (TextView) view.findViewById(R.id.txt_time);
            TextView txtEnd = (TextView) view.findViewById(R.id.txt_end);
            TextView txtTypeName = (TextView) view.findViewById(R.id.txt_type_name);
            TextView txtMoney = (TextView) view.findViewById(R.id.txt_money);

            txtStart.setText(moneyGoTime2.applyTime);
            txtTime.setText(moneyGoTime2.receiveTime);
            txtEnd.setText(moneyGoTime2.endTime);
            txtTypeName.setText(moneyGoTime2.name);
            txtMoney.setText(moneyGoTime2.money);
            lineProcess.addView(view);
        }

    }

    /**
     * Only the back image is registered with this listener, so the one case simply closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * One money-destination row: the apply, received and end times, the channel name and the
     * amount. All are strings passed straight to setText.
     */
    class MoneyGoTime{
        public String applyTime;
        public String receiveTime;
        public String endTime;
        public String name;
        public String money;
    }
}
