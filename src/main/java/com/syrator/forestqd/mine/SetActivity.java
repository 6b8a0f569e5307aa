/*
 * Shows the settings page and acts on each row tapped there. initView routes every row's clicks to
 * one onClick handler, which opens the matching screen, clears the image caches, shows the version
 * or logs out. Rows whose ids are in setLoginNo must first pass Helper.checkLogin. The quit
 * button's visibility follows AppApplication.isLogin on every resume. Logout sends a Volley
 * request with Config.TOKEN as a header; on success LogoutListener clears the shared login fields
 * and saved settings, opens LoginActivity and closes this page.
 */
package com.syrator.forestqd.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.set.AboutUsActivity;
import com.syrator.forestqd.mine.set.AccountActivity;
import com.syrator.forestqd.mine.set.MessageSetActivity;
import com.syrator.forestqd.mine.set.OpinionActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.GlideUtil;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置页
 */
public class SetActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout relatAccount,relateModifyInfo;
    RelativeLayout relatAddress,relatAboutUs;
    RelativeLayout relatMessage, relatOpinion;
    RelativeLayout relatClean, relatVersion;
    TextView txtAccount, txtVersionName, txtCashe;
    ImageView imgBack;
    Button btnQuit;
    Context mContext;
    Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        mContext = this;
        // Both request listeners below dismiss this dialog through DialogHelper.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
    }

    /**
     * Finds every row and label, routes all their clicks to this activity's onClick and fills both
     * labels once. A version name of 2.0, for example, shows as "v2.0".
     */
    private void initView() {
        relatMessage = (RelativeLayout) findViewById(R.id.relat_message);
        relatOpinion = (RelativeLayout) findViewById(R.id.relat_opinion);
        relatAboutUs = (RelativeLayout) findViewById(R.id.relat_about_us);
        relatClean = (RelativeLayout) findViewById(R.id.relat_clean_up_img);
        relatVersion = (RelativeLayout) findViewById(R.id.relat_version);
        relatAccount = (RelativeLayout) findViewById(R.id.relat_password);
        relateModifyInfo = (RelativeLayout) findViewById(R.id.relat_modify_info);
        relatAddress = (RelativeLayout) findViewById(R.id.relat_address);
        txtAccount = (TextView) findViewById(R.id.txt_account);
        txtCashe = (TextView) findViewById(R.id.txt_cache);
        txtVersionName = (TextView) findViewById(R.id.txt_version_name);
        imgBack = (ImageView) findViewById(R.id.img_back);
        btnQuit = (Button) findViewById(R.id.btn_quit);
        btnQuit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        relatMessage.setOnClickListener(this);
        relatOpinion.setOnClickListener(this);
        relatAboutUs.setOnClickListener(this);
        // The account text and the password row open the same AccountActivity screen in onClick.
        txtAccount.setOnClickListener(this);
        relatClean.setOnClickListener(this);
        relatVersion.setOnClickListener(this);
        relateModifyInfo.setOnClickListener(this);
        relatAccount.setOnClickListener(this);
        relatAddress.setOnClickListener(this);
        // The cache size is measured once, on the main thread, when the page is created. If
        // measuring fails the label is left blank.
        txtCashe.setText(getCashSize());
        txtVersionName.setText("v"+ Helper.getVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button follows the current login state each time the page resumes.
        if (!AppApplication.isLogin) {
            btnQuit.setVisibility(View.GONE);
        } else {
            btnQuit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ids of rows that need a logged-in user; onClick checks membership before its switch, so
     * adding an id here gates that row. The anonymous subclass fills the set when the class is
     * initialised.
     */
    public static final HashSet<Integer> setLoginNo = new HashSet<Integer>() {
        {
            add(R.id.relat_modify_info);
            add(R.id.relat_password);
            add(R.id.relat_address);
        }
    };

    @Override
    public void onClick(View v) {
        // If the id is gated and checkLogin returns false, the click ends here and nothing is
        // opened.
        if (setLoginNo.contains(v.getId()) && !Helper.checkLogin(mContext)) {
            return;
        }
        // Most cases reuse this one intent; the modify-info case builds its own instead.
        Intent myIntent = new Intent();
        switch (v.getId()) {
            case R.id.txt_account:
            case R.id.relat_password:
                myIntent.setClass(this, AccountActivity.class);
                startActivity(myIntent);
                break;
            case R.id.relat_address:
                myIntent.setClass(this, AddressManageActivity.class);
                startActivity(myIntent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.relat_message:
                myIntent.setClass(this, MessageSetActivity.class);
                startActivity(myIntent);
                break;
            case R.id.relat_modify_info:
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // Sends modify as the int extra 1; the empty Bundle added next contributes no
                // extras.
                i.putExtra("modify", 1);
                i.putExtras(bundle);
                i.setClass(SetActivity.this, PersonInfoActivity.class);
                startActivity(i);
                break;
            case R.id.relat_version:
                // Puts the local version and AppApplication.VERSION_NET in one toast. No request
                // is made here, so the second value is whatever the application already holds.
                ToastUtil.showMessage("当前手机版本：" + Helper.getVersionName(this)+"\n"+"最新版本" + AppApplication.VERSION_NET);
                break;
            case R.id.relat_clean_up_img:
                // Clears both image loaders' memory and disk caches, then sets the label straight
                // to "0MB" without measuring again.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                GlideUtil.getInstance().clearImageAllCache();
                ToastUtil.showMessage("清除成功");
                txtCashe.setText("0MB");
                break;
            case R.id.relat_about_us:
                myIntent.setClass(this, AboutUsActivity.class);
                myIntent.putExtra("url",API.ABOUT_US);
                startActivity(myIntent);
                break;
            case R.id.relat_opinion:
                myIntent.setClass(this, OpinionActivity.class);
                startActivity(myIntent);
                break;
            case R.id.btn_quit:
                logOut();
                break;
        }
    }

    /**
     * Adds the byte size of the image loader's disk cache directory to the size of the image_cache
     * folder under the app cache dir, then formats the total with GlideUtil.getFormatSize. Any
     * exception leaves the result as the empty string.
     */
    String getCashSize() {
        String ans = "";
        try {
            long imgLoderSize = GlideUtil.getInstance().getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory());
            long glideSize = GlideUtil.getInstance().getFolderSize(new File(AppApplication.getInstance().getCacheDir() + "/image_cache"));
            ans = GlideUtil.getFormatSize(imgLoderSize + glideSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ans;
    }

    /**
     * Builds a JsonObjectRequest with a null body, which this Volley constructor sends as a GET.
     * The request is tagged with this activity so it can be cancelled by that tag through the
     * queue.
     */
    public void logOut() {
        JsonObjectRequest request = new JsonObjectRequest(
                StringUtil.preUrl(API.LOGOUT.trim()), null, new LogoutListener(), new MyErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // getHeaders is called when Volley sends the request, so the token is read at that
                // moment, not when the request is built.
                params.put("token", Config.TOKEN);
                return params;
            }
        };
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the login state is left as it was and only the error text is shown.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    class LogoutListener implements Response.Listener<JSONObject> {
        private static final String TAG = "OrganizationListener";

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            LogUtils.i("hh", response.toString());
            // Clears the in-memory login flag and cached address list, then saves auto_login as
            // "false" and an empty token in config.
            AppApplication.isLogin=false;
            AppApplication.addressListBean=null;
            AppApplication.getInstance().config.putString("auto_login","false");
            AppApplication.getInstance().config.putString("token", "");
            // Opens the login screen and finishes this one, so pressing back does not return to
            // settings.
            Intent i = new Intent(mContext, LoginActivity.class);
            startActivity(i);
            finish();
        }
    }

}
