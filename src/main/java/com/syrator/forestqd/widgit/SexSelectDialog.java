/*
 * A dialog with boy, girl and cancel options that writes the chosen label into a TextView supplied
 * by the caller. Each choice updates current, sets the same text on that view and dismisses;
 * cancel only dismisses.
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

public class SexSelectDialog extends AlertDialog {
    public static final String BOY="男";
    public static final String GIRL="女";

    Context mContext;
    private LayoutInflater mInfalter;
    private View.OnClickListener myOnClickListener;

    TextView txtCancel;
    TextView txtBoy;
    TextView txtGirl;


    /**
     * Holds GIRL until a choice is made; setCurrent changes only this value and does not update
     * txtSex.
     */
    private String current=GIRL;
    TextView txtSex;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    protected SexSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * txtSex is the caller's view and receives the chosen label directly when an option is
     * clicked.
     */
    public SexSelectDialog(Context context,TextView txtSex) {
        super(context);
        mContext=context;
        this.txtSex=txtSex;
        mInfalter= LayoutInflater.from(mContext);
    }

    protected SexSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wheel_view);
        txtCancel=(TextView)findViewById(R.id.txt_cancel);
        txtBoy=(TextView)findViewById(R.id.txt_boy);
        txtGirl=(TextView)findViewById(R.id.txt_girl);
        txtBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the choice first, so getCurrent matches the text shown in txtSex after
                // the dialog closes.
                current=BOY;
                txtSex.setText(current);
                dismiss();
            }
        });
        txtGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                current=GIRL;
                txtSex.setText(current);
                dismiss();
            }
        });

        // Cancel leaves both current and txtSex as they were.
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
