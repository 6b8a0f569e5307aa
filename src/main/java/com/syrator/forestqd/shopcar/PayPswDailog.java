/*
 * Shows a payment password prompt built on a GridPasswordView and reports the entered password to
 * a caller-supplied PayPswListener. onCreate inflates the layout and wires three actions: confirm
 * checks the password cached from the grid's change callback and hands it to the listener, cancel
 * dismisses, and forgot-password opens PhoneVeriActivity and closes the host activity. The
 * listener should be set before the user taps confirm; without one, confirm does nothing.
 */
package com.syrator.forestqd.shopcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrator.forestqd.Login.PhoneVeriActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;

public class PayPswDailog extends Dialog{
    GridPasswordView gridPasswordView;
    TextView txtComfirm,txtCancel,txtForgetPsw,txtError1,txtError2;
    private LayoutInflater mInfalter;
    Context mContext;
    String strError,strError1,strError2;

    /**
     * Only this constructor stores the context, which the forgot-password handler later uses to
     * start an activity and to cast to Activity.
     */
    public PayPswDailog(Context context) {
        super(context);
        this.mContext=context;
    }

    protected PayPswDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PayPswDailog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_psw_dialog);
        txtComfirm=findViewById(R.id.txt_confirm);
        txtCancel=findViewById(R.id.txt_cancel);
        txtForgetPsw=findViewById(R.id.txt_forget_psw);
        gridPasswordView=findViewById(R.id.gpv_customUi);
        // Starts the verification screen with type "5", then dismisses the dialog and finishes the
        // host activity with RESULT_OK; the cast requires mContext to be an Activity.
        txtForgetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(mContext, PhoneVeriActivity.class);
                i.putExtra("type","5");
                mContext.startActivity(i);
                dismiss();
                Activity activity=(Activity)mContext;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txtComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // psw stays null until the grid reports a change, so tapping confirm before typing
                // shows the toast; for example "12345" (5 characters) is rejected while "123456"
                // reaches the listener. The dialog is not dismissed here.
                if(psw==null||psw.length()<6){
                    ToastUtil.showMessage("请输入密码");
                }else {
                    if(myPayPswListener!=null){
                        myPayPswListener.confirm(psw);
                    }
                }
            }
        });

       gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
           @Override
           public void onTextChanged(String psw) {
               // Keeps the latest grid contents for the confirm handler; onInputFinish adds
               // nothing because this callback already tracks every change.
               PayPswDailog.this.psw=psw;
           }
           @Override
           public void onInputFinish(String psw) {

           }
       });


    }
    private String psw;
    private PayPswListener myPayPswListener;

    public PayPswListener getMyPayPswListener() {
        return myPayPswListener;
    }

    public void setMyPayPswListener(PayPswListener myPayPswListener) {
        this.myPayPswListener = myPayPswListener;
    }

    /**
     * gridPasswordView is only assigned in onCreate, so call this after the dialog has been shown.
     */
    public EditText getInptPsw(){
       return gridPasswordView.getmInputView();
    }

    public interface PayPswListener{
        void confirm(String psw);
        void forget();
        void cancel();
    }
}
