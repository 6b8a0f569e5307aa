/*
 * Customer-service dialog with two actions: placing a phone call and opening a QQ chat page in a
 * browser, each dismissing the dialog when it starts. The displayed number falls back to the
 * app-wide phone constant when none is given. The confirm button's listener can only be attached
 * after the dialog's views exist.
 */
package com.syrator.forestqd.index.sale;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.ToastUtil;

public class CustomSerDialog extends AlertDialog {
    LinearLayout linePhone, lineQQ;

    Context mContext;
    String phone, QQ;
    TextView txtPhone;
    TextView txtComfirm;
    private View.OnClickListener myOnClickListener;
    private LayoutInflater mInfalter;

    public CustomSerDialog(Context context, String phone, String QQ) {
        super(context);
        mContext = context;
        this.phone = phone;
        this.QQ = QQ;
        mInfalter = LayoutInflater.from(mContext);
        // Only a null or empty phone is replaced, by AppApplication.PHONE. Any other value is kept
        // as given.
        if (phone != null && phone.length() != 0) {

        } else {
            this.phone = AppApplication.PHONE;
        }
    }

    /**
     * These constructors set neither the context, phone, QQ nor inflater fields, so onCreate would
     * display "null" and the click handlers would fail on mContext.
     */
    protected CustomSerDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomSerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_ser_dialog);
        txtComfirm = (TextView) findViewById(R.id.txt_btn);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        // The phone field is shown as an extension to dial after connecting.
        txtPhone.setText("[请转拨分机号" + phone + "]");
        linePhone = (LinearLayout) findViewById(R.id.line_phone);
        lineQQ = (LinearLayout) findViewById(R.id.line_qq);
        linePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call always goes to AppApplication.PHONE. The phone field only appears in
                // the label text.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppApplication.PHONE));
                // The permission is only checked, not requested. Without it the user gets a toast
                // and the dialog stays open.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showMessage("请设置拨打电话权限！");
                } else {
                    mContext.startActivity(intent);
                    CustomSerDialog.this.dismiss();
                }

            }
        });
        lineQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ number is inserted unchanged as the uin query parameter.
                String url = "http://wpa.qq.com/msgrd?v=3&uin=" + QQ + "&site=qq&menu=yes";
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                CustomSerDialog.this.dismiss();
            }
        });
    }

    public View.OnClickListener getMyOnClickListener() {
        return myOnClickListener;
    }

    /**
     * txtComfirm is assigned only in onCreate, which runs when the dialog is first shown. Calling
     * this earlier dereferences null.
     */
    public void setMyOnClickListener(View.OnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
        txtComfirm.setOnClickListener(myOnClickListener);
    }
}
