/*
 * Shows the details of one campaign, whose id arrives in the launching Intent's extras under "ID".
 * onCreate binds the views; getData then posts a request tagged with this Activity and shows a
 * progress dialog. CampaginDetailListener hides the dialog. If msgState is not 1, it toasts the
 * server's msgContent; otherwise it parses the JSON into ReturnValueBean and fills the views from
 * the first CampaginDetailBean. onDestroy cancels pending requests with that tag and dismisses the
 * dialog. The confirm button opens AttendCampaignActivity with the same id.
 */
package com.syrator.forestqd.find.campaign;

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
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.campaign.CampaginDetailBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

public class CampaignDetailActivity extends AppCompatActivity implements View
        .OnClickListener {

    /**
     * The campaign id. It is sent as the trainId query parameter and passed on to the attend
     * screen.
     */
    String ID;
    Context mContext;
    ImageView imgBack, imgLike, imgShare, imgBg;
    TextView txtTitle, txtCampaignTitle, txtLabel, txtPrice, txtTime, txtAdress,
            txtPeopleNum, txtShopName, txtShopType, txtShopAuth, txtShopAddress
            ,txtProjectContent,txtSeeDetail,txtRemind,txtillContent;
    GridView gridPeople;
    Intent i;
    Button btnComfirm;
    Dialog mDialog;
    ImageView imgShop;

    ReturnValueBean<CampaginDetailBean> mReturnValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        mContext = this;
        // One dialog instance, reused by DialogHelper to show and hide the progress indicator, and
        // dismissed again in onDestroy.
        mDialog = new AlertDialog.Builder(mContext).create();
        i = getIntent();
        // getExtras returns null when the Intent carries no extras, and this line would then
        // throw. Callers must supply a Bundle containing "ID".
        ID = i.getExtras().getString("ID");
        initView();
        // initView must run first, because the response listener writes straight into the views it
        // binds.
        getData();
    }

    private void initView() {
        imgBg = (ImageView) findViewById(R.id.img_head); //大图
        txtCampaignTitle = (TextView) findViewById(R.id.txt_campaign_title);//标题
        txtLabel = (TextView) findViewById(R.id.txt_campgin_label);//标签
        txtPrice = (TextView) findViewById(R.id.txt_price); //价格
        txtTime = (TextView) findViewById(R.id.txt_campgin__date); //时间
        txtAdress = (TextView) findViewById(R.id.txt_campgin__address);// 地址
        txtPeopleNum = (TextView) findViewById(R.id.txt_people);//报名人数

        gridPeople = (GridView) findViewById(R.id.grid_people);//人头像gridview
         //商家logo
        imgShop = (ImageView) findViewById(R.id.img_shop);
        txtShopName = (TextView) findViewById(R.id.txt_shop_name);//商家名
        txtShopType = (TextView) findViewById(R.id.txt_topic);//商家主题
        txtShopAuth = (TextView) findViewById(R.id.txt_see);//认证
        txtShopAddress = (TextView) findViewById(R.id.txt_adress);//商家地址

        txtProjectContent = (TextView) findViewById(R.id.txt_project_content);//活动内容
        txtSeeDetail = (TextView) findViewById(R.id.txt_see_detail);//查看项目详情
        txtRemind = (TextView) findViewById(R.id.txt_remind_content);//温馨提示
        txtillContent= (TextView) findViewById(R.id.txt_illustrate_content);//参与说明

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("活动详情");

        imgLike = (ImageView) findViewById(R.id.img_like);
        imgShare = (ImageView) findViewById(R.id.img_share);

        btnComfirm = (Button) findViewById(R.id.btn_comfirm);
        btnComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is forwarded under the same "ID" key that this Activity reads in
                // onCreate.
                Intent i = new Intent(mContext, AttendCampaignActivity.class);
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
        // The queue cancels requests by the tag set in getData, so Volley does not deliver a
        // response to this destroyed Activity's views.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        DialogHelper.dismissDialog(mDialog);
        super.onDestroy();
    }

    public void getData() {
        // The id is appended to the URL as query text, even though the request is a POST with a
        // null body.
        String url = API.CAMPAGIN_DETAIL + "?trainId=" + ID;
        CustomRequest mCustomRequest = new CustomRequest(Request.Method.POST,
                StringUtil.preUrl(url.trim()), null,
                new CampaginDetailListener(), new MyErrorListener());
        // Tagging with this Activity lets onDestroy cancel this request.
        mCustomRequest.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(mCustomRequest);
    }

    class CampaginDetailListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());

            // optInt returns 0 when msgState is absent, so a missing field follows the failure
            // branch.
            int msgState = response.optInt("msgState");
            if (msgState != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            } else {

                // The whole response is parsed again by fastjson into the generic wrapper; the
                // TypeReference keeps the CampaginDetailBean element type.
                mReturnValue = JSON.parseObject(response.toString(),
                        new TypeReference<ReturnValueBean<CampaginDetailBean>>() {
                        });
                // Only the first entry of the returned list is shown, so the list is expected to
                // contain at least one item.
                CampaginDetailBean mCampaginDetailBean=mReturnValue.getReturnValue().get(0);
                //设置数据
                ImageLoader.getInstance().displayImage(
                        mCampaginDetailBean.getPoster(),
                        imgBg,
                        ImageLoaderUtils.getOptions());
                txtCampaignTitle.setText(mCampaginDetailBean.getTrain_hall());//标题
                txtPrice.setText(mCampaginDetailBean.getToaPrice());//价格
                // Start and end times are joined with " - ", e.g. "09:00 - 17:00".
                txtTime.setText(mCampaginDetailBean.getStartTime()+" - "+ mCampaginDetailBean.getEndTime());//日期
                txtAdress.setText(mCampaginDetailBean.getUseRom());//地址
                txtPeopleNum.setText(mCampaginDetailBean.getJoinNum());//人数
                txtShopName.setText(mCampaginDetailBean.getMasterName());//商家名
                txtShopType.setText(mCampaginDetailBean.getIndustry());//商家行业
                txtProjectContent.setText(mCampaginDetailBean.getDetail());//项目内容
                txtRemind.setText(mCampaginDetailBean.getDetail());
            }
        }

    }

    /**
     * Network and parse errors hide the progress dialog and toast the VolleyError's text.
     */
    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {

            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
