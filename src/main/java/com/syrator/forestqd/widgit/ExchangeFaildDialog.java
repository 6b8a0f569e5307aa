/*
 * A dialog that shows one main error line and up to two secondary lines on the
 * exchange_dialog_failed layout. The public constructor keeps the three strings, onCreate puts
 * them into the views and hides empty secondary lines, and the confirm button closes the dialog.
 */
package com.syrator.forestqd.widgit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrator.forestqd.R;

public class ExchangeFaildDialog extends AlertDialog {

    Context mContext;
    private LayoutInflater mInfalter;

    TextView txtComfirm;

    TextView txtErrorInfo;
    TextView txtError1;
    TextView txtError2;

    String strError;
    String strError1;
    String strError2;

    private View.OnClickListener myOnClickListener;

    /**
     * The strings are only stored here and are applied in onCreate, when the views exist.
     */
    public ExchangeFaildDialog(Context context,String strError,String strError1,String strError2) {
        super(context);
        mContext=context;
        mInfalter= LayoutInflater.from(mContext);
        this.strError=strError;
        this.strError1=strError1;
        this.strError2=strError2;
    }

    protected ExchangeFaildDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ExchangeFaildDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_dialog_failed);
        txtComfirm=(TextView)findViewById(R.id.txt_btn);
        txtErrorInfo=(TextView)findViewById(R.id.txt_error_info);
        txtError1=(TextView)findViewById(R.id.txt_error_1);
        txtError2=(TextView)findViewById(R.id.txt_error_2);


        txtErrorInfo.setText(strError);
        txtError1.setText(strError1);
        txtError2.setText(strError2);

        // An empty string hides its line with GONE, so it takes no space. length() is called on
        // both secondary strings, so an absent line must be passed as "" rather than null.
        if (strError1.length()==0){
            txtError1.setVisibility(View.GONE);
        }
        if (strError2.length()==0){
            txtError2.setVisibility(View.GONE);
        }

        // The confirm button only dismisses the dialog.
        txtComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }




    public View.OnClickListener getMyOnClickListener() {
        return myOnClickListener;
    }

    public void setMyOnClickListener(View.OnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }
}
