/*
 * An AlertDialog whose content is swapped for the have_no_right_dialog layout when it is created.
 * This class looks up no views and attaches no click handlers, and a listener passed in is only
 * stored.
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

public class NoRightDialog extends AlertDialog {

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
     * Only this constructor keeps the context and builds an inflater; the protected ones pass
     * straight to AlertDialog.
     */
    public NoRightDialog(Context context) {
        super(context);
        mContext=context;
        mInfalter= LayoutInflater.from(mContext);
    }

    protected NoRightDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NoRightDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling setContentView after super.onCreate replaces the AlertDialog's default content
        // with the custom layout.
        setContentView(R.layout.have_no_right_dialog);
    }



    public View.OnClickListener getMyOnClickListener() {
        return myOnClickListener;
    }

    /**
     * The listener is only kept for getMyOnClickListener; the dialog itself never calls it.
     */
    public void setMyOnClickListener(View.OnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }
}
