/*
 * Shows a confirm/cancel dialog that sends the user to PhoneVeriActivity to set up a payment
 * password. Confirm starts that activity with type "6" and dismisses the dialog; cancel only
 * dismisses. Unlike the forgot-password path in PayPswDailog, the host activity is left running
 * and no result is set.
 */
package com.syrator.forestqd.shopcar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrator.forestqd.Login.PhoneVeriActivity;
import com.syrator.forestqd.R;

public class PayPswSetDailog extends Dialog{
    TextView txtComfirm,txtCancel,txtForgetPsw,txtError1,txtError2;
    private LayoutInflater mInfalter;
    Context mContext;
    String strError,strError1,strError2;

    /**
     * The confirm handler needs this stored context to start the activity; the protected
     * constructors do not set it.
     */
    public PayPswSetDailog(Context context) {
        super(context);
        this.mContext=context;
    }

    protected PayPswSetDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayPswSetDailog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_set_dailog);
        txtComfirm=findViewById(R.id.txt_confirm);
        txtCancel=findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               PayPswSetDailog.this.dismiss();
            }
        });
        txtComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "6" is what separates this request from the forgot-password path, which
                // sends "5" to the same activity.
                Intent i=new Intent(mContext, PhoneVeriActivity.class);
                i.putExtra("type","6");
                mContext.startActivity(i);
                dismiss();
            }
        });



    }


}
