/*
 * Builds the update prompt's content in code when the dialog is first created: a white vertical
 * column with a title, the latest edition code from the bean, and a red tap target that opens the
 * store listing. The constructor only stores the context and bean. The bean is read only in
 * onCreate, so it must hold its edition code by the time the dialog is first shown.
 */
package com.syrator.forestqd.widgit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.bean.VersionBean;

/**
 * Dialog announcing a newer app version from the server's version answer. Its one button,
 * "立即更新", opens this app's page in the app store. The dialog stays open: the callers make it
 * not cancelable and close the host screen on back, so the user either updates or leaves.
 * The content is built in code.
 */
public class NewVersionDialog extends AlertDialog {

    Context mContext;
    VersionBean versionBean;

    TextView txtTitle;
    TextView txtVersion;
    TextView txtUpdate;

    public NewVersionDialog(Context context, VersionBean versionBean) {
        super(context);
        mContext = context;
        this.versionBean = versionBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns dp into pixels: at density 2.0, pad is 40 px and pad / 2 is 20 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The bottom padding is halved because the update row below adds its own half-pad of
        // vertical padding.
        root.setPadding(pad, pad, pad, pad / 2);

        txtTitle = new TextView(mContext);
        txtTitle.setText("发现新版本");
        txtTitle.setTextColor(0xFF333333);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        txtTitle.setGravity(Gravity.CENTER);
        root.addView(txtTitle, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        txtVersion = new TextView(mContext);
        // The server's edition code is shown as it arrives; nothing here compares it with the
        // installed version.
        txtVersion.setText("最新版本：" + versionBean.getEditionCode());
        txtVersion.setTextColor(0xFF666666);
        txtVersion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtVersion.setGravity(Gravity.CENTER);
        txtVersion.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(txtVersion, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        txtUpdate = new TextView(mContext);
        txtUpdate.setText("立即更新");
        txtUpdate.setTextColor(Color.RED);
        txtUpdate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        txtUpdate.setGravity(Gravity.CENTER);
        txtUpdate.setPadding(0, pad / 2, 0, pad / 2);
        txtUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme with this package name asks a store app for this app's detail
                // page, whatever application id the build uses.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + mContext.getPackageName()));
                // mContext need not be an Activity, and starting an activity from a non-Activity
                // context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The dialog is not dismissed here, so it is still showing when the user returns
                // from the store.
                mContext.startActivity(intent);
            }
        });
        root.addView(txtUpdate, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Runs after AlertDialog's own onCreate, so the built column replaces the alert's standard
        // layout.
        setContentView(root);
    }
}
