/*
 * VIP introduction screen with two images. Tapping the VIP image POSTs to the VIP code endpoint
 * while a progress dialog shows. On msgState 1, the returned value is passed as "code" to the VIP
 * payment screen and the application's totalPrice is set to "99". Otherwise the server message or
 * the error text is shown in a toast. Tapping the power image opens the VIP product screen.
 */
package com.syrator.forestqd.mine.vip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.newstruct.BaseActivity;
import com.syrator.forestqd.shopcar.PayVipActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.json.JSONObject;

public class VipIllActivity extends BaseActivity {
    /**
     * Created once in onCreate and reused as the progress dialog. vipOrder shows it, and each of
     * the two listeners dismisses it.
     */
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_ill);
        // Built before initView, so the click handlers always find a dialog to show.
        mDialog = new AlertDialog.Builder(this).create();
        initView();
        showContentView();
    }

    private void initView() {
        ImageView img = (ImageView) findViewById(R.id.img_vip);
        ImageView imgPower = (ImageView) findViewById(R.id.img_power);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipOrder();
            }
        });

        imgPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(VipIllActivity.this, VipProductActivity.class);
                startActivity(i);
            }
        });
    }

    void vipOrder() {
        String url = API.VIP_CODE;
        // POST with a null body. The success and failure callbacks are the inner listener classes,
        // which share mDialog with this method.
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(url.trim()), null, new PayListener(), new MyErrorListener());
        request.setTag(this);
        // The dialog is shown before the request is queued, so it is already up when either
        // callback dismisses it.
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    @Override
    protected boolean isToolbarEnable() {
        return true;
    }

    class PayListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject jsonObject) {
            LogUtils.i("hh", jsonObject.toString());
            // The dialog is dismissed before the outcome is checked, so it closes on both the
            // success and the failure branch.
            DialogHelper.dismissDialog(mDialog);
            // A response without msgState reads as -1 and is treated as a refusal, showing
            // msgContent in a toast.
            if (jsonObject.optInt("msgState", -1) != 1) {
                ToastUtil.showMessage(jsonObject.optString("msgContent"));
            } else {
                Intent intent = new Intent(VipIllActivity.this, PayVipActivity.class);
                intent.putExtra("code", jsonObject.optString("returnValue"));
                // The price is written to the application-wide field before the payment screen is
                // started.
                AppApplication.totalPrice = "99";
                startActivity(intent);
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.i("hh", error.toString());
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
