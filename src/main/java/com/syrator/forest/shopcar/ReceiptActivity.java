/*
 * Lets the user enter an invoice title and choose between a personal and a company type, then
 * returns both to the calling activity. Tapping either row stores 0 or 1 in select and swaps the
 * two check images through setSelect. Confirm requires a non-empty title. It then puts three
 * extras on the result Intent (the title, a type name derived from select, and select as a string)
 * and finishes with RESULT_OK. Back finishes without setting a result, which the caller receives
 * as RESULT_CANCELED.
 */
package com.syrator.forest.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forest.util.ToastUtil;

public class ReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtRight, txtTitle, txtConfirm;
    ListView listReceipt;
    EditText edReceipt;

    ImageView imgPerson, imgCompany;
    RelativeLayout relatPerson, relatCompany;
    /**
     * 0 means personal and 1 means company; it starts at 0, so confirming without tapping a row
     * returns the personal type.
     */
    int select = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("发票抬头");
        txtRight = (TextView) findViewById(R.id.txt_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        edReceipt = (EditText) findViewById(R.id.ed_receipt_head);
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        txtConfirm.setOnClickListener(this);

        relatPerson = (RelativeLayout) findViewById(R.id.relat_person);
        relatCompany = (RelativeLayout) findViewById(R.id.relat_company);
        relatPerson.setOnClickListener(this);
        relatCompany.setOnClickListener(this);

        imgPerson = (ImageView) findViewById(R.id.img_person);
        imgCompany = (ImageView) findViewById(R.id.img_company);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_confirm:
                String strReceipt = edReceipt.getText().toString();
                // Returning here leaves the screen open with no result set.
                if (strReceipt == null || strReceipt.isEmpty()) {
                    ToastUtil.showMessage("请填写发票抬头");
                    return;
                }
                Intent i = new Intent();
                i.putExtra("receiptHead", strReceipt);
                if(select==0){
                    i.putExtra("receiptTypeName", "个人");
                }else{
                    i.putExtra("receiptTypeName", "公司");
                }
                // Converted to a string, so a company choice arrives as "1" rather than as an int
                // extra.
                i.putExtra("receiptType", "" + select);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.relat_person:
                select = 0;
                setSelect(select);
                break;
            case R.id.relat_company:
                select = 1;
                setSelect(select);
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than 0 is treated as the company choice.
     */
    void setSelect(int s) {
        if (s == 0) {
            imgPerson.setImageDrawable(getResources().getDrawable(R.mipmap.btn_receipt_select));
            imgCompany.setImageDrawable(getResources().getDrawable(R.mipmap.btn_unselect));
        } else {
            imgPerson.setImageDrawable(getResources().getDrawable(R.mipmap.btn_unselect));
            imgCompany.setImageDrawable(getResources().getDrawable(R.mipmap.btn_receipt_select));
        }
    }

}
