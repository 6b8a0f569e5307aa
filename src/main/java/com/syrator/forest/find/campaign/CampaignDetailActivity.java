/*
 * Shows the details of one campaign, named by the "ID" extra, by sending its own Volley POST with
 * the ID in the query string. A progress dialog covers the wait, and the success listener, the
 * error listener and onDestroy each dismiss it. Each request is tagged with this activity so that
 * onDestroy can cancel whatever is still pending. The confirm button passes the same ID on to
 * AttendCampaignActivity.
 */
package com.syrator.forest.find.campaign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.AppApplication;
import com.syrator.forest.R;
import com.syrator.forest.index.bean.ReturnValueBean;
import com.syrator.forest.index.bean.campaign.CampaginDetailBean;
import com.syrator.forest.util.API;
import com.syrator.forest.util.CustomRequest;
import com.syrator.forest.util.DialogHelper;
import com.syrator.forest.util.ImageLoaderUtils;
import com.syrator.forest.util.StringUtil;
import com.syrator.forest.util.ToastUtil;
import com.syrator.forest.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class CampaignDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Intent i;
    String ID;
    Context mContext;
    ImageView imgBack;
    ImageView imgShare;
    ImageView imgLike;
    TextView txtTitle;
    TextView txtCampaignTitle;
    TextView txtLabel;
    TextView txtPrice;
    TextView txtTime;
    TextView txtAdress;
    TextView txtPeopleNum;
    GridView gridPeople;
    ImageView imgShop;
    TextView txtShopName;
    TextView txtShopType;
    TextView txtShopAuth;
    TextView txtShopAddress;
    TextView txtProjectContent;
    TextView txtSeeDetail;
    TextView txtRemind;
    TextView txtillContent;
    ImageView imgBg;
    /**
     * Replaced by each successful reply and read only inside the success listener.
     */
    ReturnValueBean<CampaginDetailBean> mReturnValue;
    /**
     * Created in onCreate before getData shows it, so the dialog exists before any request starts.
     */
    Dialog mDialog;
    Button btnComfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        i = this.getIntent();
        ID = i.getExtras().getString("ID");
        initView();
        getData();
    }

    private void initView() {
        imgBg = (ImageView) findViewById(R.id.img_head);
        txtCampaignTitle = (TextView) findViewById(R.id.txt_campaign_title);
        txtLabel = (TextView) findViewById(R.id.txt_campgin_label);
        txtPrice = (TextView) findViewById(R.id.txt_price);
        txtTime = (TextView) findViewById(R.id.txt_campgin__date);
        txtAdress = (TextView) findViewById(R.id.txt_campgin__address);
        txtPeopleNum = (TextView) findViewById(R.id.txt_people);
        gridPeople = (GridView) findViewById(R.id.grid_people);
        imgShop = (ImageView) findViewById(R.id.img_shop);
        txtShopName = (TextView) findViewById(R.id.txt_shop_name);
        txtShopType = (TextView) findViewById(R.id.txt_topic);
        txtShopAuth = (TextView) findViewById(R.id.txt_see);
        txtShopAddress = (TextView) findViewById(R.id.txt_adress);
        txtProjectContent = (TextView) findViewById(R.id.txt_project_content);
        txtSeeDetail = (TextView) findViewById(R.id.txt_see_detail);
        txtRemind = (TextView) findViewById(R.id.txt_remind_content);
        txtillContent = (TextView) findViewById(R.id.txt_illustrate_content);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("活动详情");
        imgLike = (ImageView) findViewById(R.id.img_like);
        imgShare = (ImageView) findViewById(R.id.img_share);
        btnComfirm = (Button) findViewById(R.id.btn_comfirm);
        // Passes the ID under the same "ID" key that AttendCampaignActivity reads from its extras.
        btnComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CampaignDetailActivity.this, AttendCampaignActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ID", ID);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests with this activity as their tag, which matches the tag set in getData,
        // so Volley does not deliver a pending reply to a destroyed screen.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        DialogHelper.dismissDialog(mDialog);
        super.onDestroy();
    }

    public void getData() {
        // The ID goes in the query string as trainId and the body is null. The whole URL is
        // trimmed and then passed through StringUtil.preUrl.
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl((API.CAMPAGIN_DETAIL + "?trainId=" + ID).trim()),
                null, new CampaginDetailListener(), new MyErrorListener());
        request.setTag(this);
        // The dialog is shown before the request is queued, so a quick reply can only dismiss a
        // dialog that is already showing.
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class CampaginDetailListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // Dismisses the dialog before checking msgState, so a refusal also clears the progress
            // display.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<CampaginDetailBean>>() {
                        });
                // Only the first item of returnValue fills the views.
                CampaginDetailBean mCampaginDetailBean = mReturnValue.getReturnValue().get(0);
                ImageLoader.getInstance().displayImage(mCampaginDetailBean.getPoster(), imgBg, ImageLoaderUtils.getOptions());
                txtCampaignTitle.setText(mCampaginDetailBean.getTrain_hall());
                txtPrice.setText(mCampaginDetailBean.getToaPrice());
                // Unlike the sign-up screen, this one joins the start and end times with a single
                // " - ".
                txtTime.setText(mCampaginDetailBean.getStartTime() + " - " + mCampaginDetailBean.getEndTime());
                txtAdress.setText(mCampaginDetailBean.getUseRom());
                txtPeopleNum.setText(mCampaginDetailBean.getJoinNum());
                txtShopName.setText(mCampaginDetailBean.getMasterName());
                txtShopType.setText(mCampaginDetailBean.getIndustry());
                txtProjectContent.setText(mCampaginDetailBean.getDetail());
                txtRemind.setText(mCampaginDetailBean.getDetail());
            }
        }
    }

    /**
     * A network or parse failure only dismisses the dialog and shows the error text; the views
     * keep their layout defaults.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
