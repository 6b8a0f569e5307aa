/*
 * Lets the user choose an invoice type (individual, company or none) and, for a company, enter a
 * header and a taxpayer code, then returns the choice to the calling screen as an activity result.
 * Company headers used before are read from the app config as one comma-joined string, split into
 * an array and offered as autocomplete suggestions. Tapping an option row sets select and calls
 * setSelect, which swaps the check images and shows the header row only for the company option.
 * Confirm checks the company case, fills the result Intent, rewrites the stored header history and
 * finishes.
 */
package com.syrator.forestqd.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;

public class ReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtTitle;
    TextView txtRight;
    ImageView imgBack;
    ImageView imgClear;
    CheckBox checkContent;
    EditText edPhoneNum;
    EditText edCreditCode;
    TextView txtConfirm;
    RelativeLayout relatPerson, relatCompany, relatNo;
    ImageView imgPerson, imgCompany, imgNo;
    RelativeLayout relatReceiptHead;
    ListView listReceipt;

    private AutoCompleteTextView mAutotextview;

    /**
     * Suggestions built once in onCreate; the array is not reloaded after confirm rewrites the
     * history, and confirm then closes the screen.
     */
    String[] companyHeads;
    String strCompanyHead;
    public final static int INDIVIDUAL = 0;//个人
    public final static int COMPANY = 1;//公司
    public final static int NO = 2;//无
    /**
     * Starts as NO, so confirming without tapping any option returns type "2" with the name 无 and
     * skips every check.
     */
    int select = NO;//发票的类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        strCompanyHead = AppApplication.getInstance().config.getString("receipt", "");
        // Each comma-separated piece of the stored history becomes one suggestion entry.
        companyHeads = strCompanyHead.split(",");
        initView();
    }
    private void initView()
    {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("发票信息");
        txtRight = (TextView) findViewById(R.id.txt_right);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgClear=(ImageView)findViewById(R.id.img_clear);
        checkContent = (CheckBox) findViewById(R.id.check_content);
        edPhoneNum = (EditText) findViewById(R.id.ed_phone_num);
        edCreditCode = (EditText) findViewById(R.id.ed_credit_code);
        imgBack.setOnClickListener(this);
        txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        txtConfirm.setOnClickListener(this);
        relatPerson = (RelativeLayout) findViewById(R.id.relat_person);
        relatCompany = (RelativeLayout) findViewById(R.id.relat_company);
        relatNo = (RelativeLayout) findViewById(R.id.relat_no);
        relatPerson.setOnClickListener(this);
        relatCompany.setOnClickListener(this);
        relatNo.setOnClickListener(this);
        imgPerson = (ImageView) findViewById(R.id.img_person);
        imgCompany = (ImageView) findViewById(R.id.img_company);
        imgNo = (ImageView) findViewById(R.id.img_no);

        relatReceiptHead = (RelativeLayout) findViewById(R.id.relat_receipt_head);
        // Hidden at start to match the initial NO selection; setSelect shows it again only for
        // COMPANY.
        relatReceiptHead.setVisibility(View.GONE);
        mAutotextview = (AutoCompleteTextView) findViewById(R.id.actxt_receipt_head);
        setAutoCompleteTextView();

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAutotextview.setText("");
            }
        });
    }

    /**
     * 设置带历史记录弹出框的 自动输出完成框
     */
    private void setAutoCompleteTextView() {
        // Binds the history array to the header field so typing shows matching past headers in a
        // drop-down.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_expandable_list_item_1, companyHeads);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAutotextview.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.relat_person:
                select = INDIVIDUAL;
                setSelect(INDIVIDUAL);
                break;
            case R.id.relat_company:
                select = COMPANY;
                setSelect(COMPANY);
                break;
            case R.id.relat_no:
                select = NO;
                setSelect(NO);
                break;
            case R.id.txt_confirm:

                Intent i = new Intent();
                String strReceipt = mAutotextview.getText().toString();
                // Both checks apply only to COMPANY; individual and none are accepted with any
                // header text, including an empty one.
                if((strReceipt ==null || strReceipt.length() ==0)&& select == COMPANY)
                {
                    ToastUtil.showMessage("请填写发票抬头");
                    break;
                }
                if(select == COMPANY && StringUtil.isEmpty(edCreditCode.getText().toString()))
                {
                    // The toast asks for the missing code, and break leaves the screen open
                    // without setting a result.
                    ToastUtil.showMessage("纳税人识别号/统一社会信用代码");
                    break;
                }
                if(strReceipt == null)
                    strReceipt="";
                if(select == INDIVIDUAL)
                    i.putExtra("receiptTypeName","个人");
                else if(select == COMPANY)
                {
                    i.putExtra("receiptTypeName","公司");
                    i.putExtra("receiptCreditCode",edCreditCode.getText().toString());
                    /**********************把填写的抬头保存到本地********************/
                    if(strReceipt.length()>0)
                    {
                        // Rebuilds the history with the new header first, then the first ten old
                        // entries minus any copy of it, so at most eleven are kept. Example:
                        // stored "A,B,C" and entered "B" gives "B,A,C".
                        strCompanyHead =strReceipt ;
                        for(int j=0;j<10;j++)
                        {
                            if(j<companyHeads.length)
                            {
                                if(!strReceipt.equals(companyHeads[j]))
                                {
                                    strCompanyHead += ","+companyHeads[j];
                                }
                            }else
                                break;
                        }

                        // History is written only for the company type with a non-empty header;
                        // other types leave it as it was.
                        AppApplication.getInstance().config.putString("receipt", strCompanyHead);
                    }
                }
                else if(select == NO)
                    i.putExtra("receiptTypeName","无");
                // The header text goes back for every type, even when its row was hidden.
                i.putExtra("receiptHead",strReceipt);
                // Sent as a string: "0" individual, "1" company, "2" none.
                i.putExtra("receiptType",select+"");
                setResult(RESULT_OK,i);
                finish();

                break;
        }
    }

    /**
     * Only updates the three check images and the header row's visibility; callers must set select
     * themselves first. A value other than the three constants changes nothing.
     */
    void setSelect(int s)
    {
        if(s == INDIVIDUAL)
        {
            imgPerson.setImageDrawable(getResources().getDrawable(R.mipmap.pro_sel));
            imgCompany.setImageDrawable(getResources().getDrawable(R.mipmap.pro_unsel));
            imgNo.setImageDrawable(getResources().getDrawable(R.mipmap.pro_unsel));
            relatReceiptHead.setVisibility(View.GONE);
        }else if(s == COMPANY)
        {
            imgPerson.setImageDrawable(getResources().getDrawable(R.mipmap.pro_unsel));
            imgCompany.setImageDrawable(getResources().getDrawable(R.mipmap.pro_sel));
            imgNo.setImageDrawable(getResources().getDrawable(R.mipmap.pro_unsel));
            relatReceiptHead.setVisibility(View.VISIBLE);
        }
        else if(s == NO)
        {
            imgPerson.setImageDrawable(getResources().getDrawable(R.mipmap.pro_unsel));
            imgCompany.setImageDrawable(getResources().getDrawable(R.mipmap.pro_unsel));
            imgNo.setImageDrawable(getResources().getDrawable(R.mipmap.pro_sel));
            relatReceiptHead.setVisibility(View.GONE);
        }
    }
}
