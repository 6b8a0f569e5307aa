/*
 * Shows one recommended travel's details and leads to its booking screen. onCreate reads travelId
 * and title from the intent extras, builds the views, creates a progress dialog and calls getData.
 * getData shows the dialog and queues a GET request tagged with this activity.
 * TravelDetailListener dismisses the dialog, parses the reply into mReturnValue and fills the
 * header and a day-by-day list from the first entry; MyErrorListener dismisses the dialog and
 * shows the error. The buy button forwards buyInfos and price from that same first entry to
 * TravelBuyActivity, and onDestroy cancels tagged requests and dismisses the dialog.
 */
package com.syrator.forestqd.index.finetravel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.SystravelRecommendDetailBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;

import org.json.JSONObject;

/**
 * 精选行程，详细界面
 */

public class TravelDetailActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack;
    ImageView imgLike;
    ImageView imgShare;
    TextView txtTitle;
    ImageView imgHeadBg;

    ImageView imgHeadPeople;
    TextView txtName, txtLocal;

    TextView txtTime, txtDestinationName, txtDayNum, txtConsume, txtBuy, txtAbstract;

    LinearLayout lineDay;
    Context mContext;


    /**
     * Stays null until a response is parsed; onClick reads it to decide whether buying is
     * possible.
     */
    ReturnValueBean<SystravelRecommendDetailBean> mReturnValue;

    String travelId, title;

    Dialog mDialog;

    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detail);

        mContext = this;
        i = getIntent();
        Bundle bunde = i.getExtras();
        // travelId becomes the query parameter in getData, and both values are forwarded to
        // TravelBuyActivity.
        travelId = bunde.getString("travelId");
        title = bunde.getString("title");
        initView();
        // The dialog is created before getData runs, because getData shows it straight away.
        mDialog = new AlertDialog.Builder(this).create();
        getData();

    }

    @Override
    protected void onDestroy() {
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        // Dismisses the dialog in case the activity closes while the request is still pending.
        DialogHelper.dismissDialog(mDialog);
        super.onDestroy();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("行程详情");

        imgLike = (ImageView) findViewById(R.id.img_like);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgLike.setVisibility(View.GONE);

        imgHeadBg = (ImageView) findViewById(R.id.img_head_bg);
        imgHeadPeople = (ImageView) findViewById(R.id.imag_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtLocal = (TextView) findViewById(R.id.txt_local);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtDestinationName = (TextView) findViewById(R.id.txt_spot_name);
        txtDayNum = (TextView) findViewById(R.id.txt_day_num);
        txtConsume = (TextView) findViewById(R.id.txt_consume);
        txtAbstract = (TextView) findViewById(R.id.txt_abstract);
        txtBuy = (TextView) findViewById(R.id.btn_buy_immediately);
        lineDay = (LinearLayout) findViewById(R.id.line_day);

        txtBuy.setOnClickListener(this);
    }

    private void getData() {
        // The request has a null body, so Volley sends it as a GET. The travelId is appended as a
        // query string before preUrl is applied and the result is trimmed.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl(API.SYSTRAVEL_RECOMMEND_DETAIL + "?travelId=" + travelId).trim(), null, new TravelDetailListener(), new MyErrorListener());
        request.setTag(this);
        // The dialog is shown before the request is queued; both the success and the error
        // listener dismiss it.
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_buy_immediately:
                // details not loaded yet (or the request failed)
                if (mReturnValue == null || mReturnValue.getReturnValue() == null || mReturnValue.getReturnValue().isEmpty()) {
                    break;
                }
                // Uses the same extra keys that TravelBuyActivity reads in its onCreate.
                Intent mIntent = new Intent(TravelDetailActivity.this, TravelBuyActivity.class);
                mIntent.putExtra("travelId", travelId);
                mIntent.putExtra("title", title);
                mIntent.putExtra("buyInfos", mReturnValue.getReturnValue().get(0).getBuyInfos());
                mIntent.putExtra("price", mReturnValue.getReturnValue().get(0).getPrice());
                startActivity(mIntent);
                break;
        }
    }


    class TravelDetailListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {

            // Dismissed before parsing, so the dialog also closes when the reply turns out to be
            // empty.
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // Re-parses the org.json text with a fastjson TypeReference, so the generic element
            // type SystravelRecommendDetailBean is kept for the list.
            mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<SystravelRecommendDetailBean>>() {
            });
            // Needs at least one record in returnValue. The whole screen is filled from this
            // first entry.
            if (mReturnValue == null || mReturnValue.getReturnValue() == null || mReturnValue.getReturnValue().isEmpty()) {
                return;
            }
            SystravelRecommendDetailBean systravelRecommendDetailBean = mReturnValue.getReturnValue().get(0);
            ImageLoader.getInstance().displayImage(systravelRecommendDetailBean.getImg(), imgHeadBg, ImageLoaderUtils.getOptions());
            ImageLoaderUtils.getRoundOptions();
            ImageLoader.getInstance().displayImage(systravelRecommendDetailBean.getUserportrait(), imgHeadPeople, ImageLoaderUtils.getRoundOptions(360));

            txtDestinationName.setText(systravelRecommendDetailBean.getTitle());
            txtAbstract.setText(systravelRecommendDetailBean.getDis());
            txtConsume.setText("￥" + systravelRecommendDetailBean.getPrice());
            txtTime.setText(systravelRecommendDetailBean.getInputdate());
            txtName.setText(systravelRecommendDetailBean.getUsername());
            // Joins start and end place, e.g. "A" and "B" give "A到B".
            txtLocal.setText(systravelRecommendDetailBean.getStartplace() + "到" + systravelRecommendDetailBean.getEndplace());
            // The day count is the size of dayList; for example, three entries give "3天".
            txtDayNum.setText(systravelRecommendDetailBean.getDayList().size() + "天");


            // For each day, one header row is added, followed by one row per schedule entry, all
            // appended to lineDay in order. For example, day 1 with two schedules gives the
            // sequence header, item, item, then the day 2 header. Labels count from 1, as in "DAY
            // 1  " plus the day name.
            for (int i = 0; i < systravelRecommendDetailBean.getDayList().size(); i++) {
                View viewDay = LayoutInflater.from(mContext).inflate(R.layout.travel_day_item, null, false);
                TextView txtDay = (TextView) viewDay.findViewById(R.id.txt_day_name);
                txtDay.setText("DAY " + (i + 1) + "  " + systravelRecommendDetailBean.getDayList().get(i).getDaytravelname());
                lineDay.addView(viewDay);

                for (int j = 0; j < systravelRecommendDetailBean.getDayList().get(i).getScheduleList().size(); j++) {
                    // Declared final so that the click listener below captures this row's own
                    // view, and each toggle only affects its own entry.
                    final View viewDayDetail = LayoutInflater.from(mContext).inflate(R.layout.travel_day_detail_item, null, false);
                    SystravelRecommendDetailBean.DayListBean.ScheduleListBean scheduleListBean = systravelRecommendDetailBean.getDayList().get(i).getScheduleList().get(j);

                    TextView txtName = (TextView) viewDayDetail.findViewById(R.id.txt_name);
                    TextView txtContent = (TextView) viewDayDetail.findViewById(R.id.txt_content);
                    ImageView imgBg = (ImageView) viewDayDetail.findViewById(R.id.img_eat_bg);

                    // The plain text view is hidden; the schedule text is shown as HTML in the
                    // WebView below instead.
                    txtContent.setVisibility(View.GONE);

                    txtName.setText(scheduleListBean.getSpotsname());
                    Html.ImageGetter imgGetter = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String urlString) {
                            Drawable drawable = null;
                            try {
                                URL url = new URL(urlString);
                                drawable = Drawable.createFromStream(url.openStream(), "");
                                Log.i("hh", urlString + "    kkk" + drawable.getIntrinsicHeight());
                            } catch (Exception e) {
                                return null;
                            }
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            return drawable;
                        }
                    };


                    WebView web = (WebView) viewDayDetail.findViewById(R.id.webView);
                    // The schedule text is loaded directly as an HTML string with an empty base
                    // URL, so nothing is fetched for the page itself.
                    web.loadDataWithBaseURL("", scheduleListBean.getScheduleContext(), "text/html", "utf-8", "");
                    Helper.webViewHttps(web, mContext);

                    ImageLoader.getInstance().displayImage(scheduleListBean.getSpotsimg(), imgBg, ImageLoaderUtils.getOptions());
                    // Tapping a row toggles its detail section: when the section is hidden it is
                    // shown and the arrow switches to the down icon, otherwise it is hidden and
                    // the arrow reverts.
                    viewDayDetail.findViewById(R.id.relat_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View myView = viewDayDetail.findViewById(R.id.line_detail);
                            ImageView myImg = (ImageView) viewDayDetail.findViewById(R.id.img_detail);

                            if (myView.getVisibility() == View.GONE) {
                                myImg.setImageResource(R.mipmap.btn_back_down_60);
                                myView.setVisibility(View.VISIBLE);
                            } else {
                                myImg.setImageResource(R.mipmap.btn_back_60);
                                myView.setVisibility(View.GONE);
                            }
                        }
                    });
                    lineDay.addView(viewDayDetail);
                }

            }
        }
    }


    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            // The dialog is dismissed before the error text is shown, so the screen is not left
            // blocked after a failed request.
            ToastUtil.showMessage(error.toString());
        }
    }
}
