/*
 * Defines an AlertDialog subclass whose onCreate replaces the default content with the
 * receive_scuess layout. ReGiftActivity creates it once, shows it after a successful claim, and
 * sizes its window after show(). It also stores a click listener through a getter and setter.
 */
package com.syrator.forestqd.mine.gift;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrator.forestqd.R;

public class MyGiftDailog extends AlertDialog {

    private LayoutInflater mInfalter;

    TextView txtComfirm;

    private View.OnClickListener myOnClickListener;

    Context mContext;
    /**
     * Only this constructor keeps the context and builds an inflater.
     */
    public MyGiftDailog(Context context) {
        super(context);
        mContext=context;
        mInfalter = LayoutInflater.from(mContext);

    }

    protected MyGiftDailog(Context context, int theme) {
        super(context, theme);
    }

    protected MyGiftDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlertDialog runs onCreate during the first show(), so this layout appears only then, and
        // window changes made by callers must follow show().
        setContentView(R.layout.receive_scuess);
    }

    public View.OnClickListener getMyOnClickListener() {
        return myOnClickListener;
    }

    public void setMyOnClickListener(View.OnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }
}
