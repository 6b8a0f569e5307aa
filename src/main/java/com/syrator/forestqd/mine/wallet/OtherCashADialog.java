/*
 * Collects a custom top-up amount in a dialog and hands it to a PayListener. The views are looked
 * up in onCreate, so they exist only once the dialog has been shown. The cancel button dismisses
 * the dialog without calling the listener, and confirm passes the raw text on when it is
 * non-empty. The listener is held in a field set through setMyPayPswListener and can be set before
 * show.
 */
package com.syrator.forestqd.mine.wallet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.util.ToastUtil;

public class OtherCashADialog extends Dialog {

    private LayoutInflater mInfalter;
    EditText edMoney;
    Context mContext;
    TextView txtComfirm,txtCancel,txtError1,txtError2;
    private PayListener myPayPswListener;
    String strError,strError1,strError2;
    public OtherCashADialog(Context context) {
        super(context);
        // Only this constructor stores the context in mContext.
        mContext = context;
    }

    protected OtherCashADialog(Context context, int theme) {
        super(context, theme);
    }

    protected OtherCashADialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_cash_dialog);
        txtComfirm = (TextView) findViewById(R.id.txt_confirm);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        edMoney = (EditText) findViewById(R.id.gpv_customUi);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherCashADialog.this.dismiss();
            }
        });
        txtComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a confirm tap does nothing, and confirm never dismisses
                // the dialog itself.
                if (myPayPswListener != null){
                    String str = edMoney.getText().toString();
                    // Any non-empty text passes, e.g. "0" or "12.5", because no number check is
                    // made here.
                    if (str!=null&&str.length()>0)
                    myPayPswListener.confirm(str);
                    else  ToastUtil.showMessage("请输入金额");
                }
            }
        });
    }

    public PayListener getMyPayPswListener() {
        return myPayPswListener;
    }

    public void setMyPayPswListener(PayListener myPayPswListener) {
        this.myPayPswListener = myPayPswListener;
    }

    public interface PayListener {
        /**
         * Part of the interface, but the dialog's cancel button dismisses without invoking it.
         */
        public void cancel();
        public void confirm(String price);
    }
}
