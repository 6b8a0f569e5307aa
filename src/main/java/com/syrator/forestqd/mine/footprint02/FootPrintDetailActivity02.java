package com.syrator.forestqd.mine.footprint02;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.FootPrintDetailBean;
import com.syrator.forestqd.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游记详情 of one of the user's own travel notes. The note comes as JSON under "travelHead": the
 * API.TRAVEL_DETAIL answer that FootprintActivity loaded, with its status set to the tab it was
 * opened from ("1" published, "2" not yet published). The screen shows the head (picture,
 * author, time, title, text) and every day with its stops. While the note is unpublished each day
 * has an add button that writes a new stop for it (AddFootPrintActivity02).
 */
public class FootPrintDetailActivity02 extends AppCompatActivity implements View.OnClickListener {
    private static final int REQUEST_ADD = 1;

    Context mContext;
    ImageView imgBack, imgLike, imgShare, imgBg, imgHead;
    TextView txtTitle, txtSee, txtLike, txtComment, txtName, txtLocal, txtTime,
            txtSpotName, txtDay, txtSpotNum, txtContent;
    LinearLayout lineFootPrint;
    FootPrintDetailBean footPrintDetailBean;
    /**
     * One stop container per day, at the day's index in the bean's dayList.
     */
    List<LinearLayout> listLine = new ArrayList<>();
    /**
     * The day whose add button was pressed last; the new stop is put there.
     */
    int currentDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print_detail);
        mContext = this;
        footPrintDetailBean = JSON.parseObject(savedInstanceState != null ? savedInstanceState.getString("travelHead")
                : getIntent().getStringExtra("travelHead"), FootPrintDetailBean.class);
        if (savedInstanceState != null) {
            currentDay = savedInstanceState.getInt("currentDay");
        }
        initView();
        showDetail();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("游记详情");
        imgLike = (ImageView) findViewById(R.id.img_like);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgLike.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
        imgBg = (ImageView) findViewById(R.id.img_bg);
        txtSee = (TextView) findViewById(R.id.txt_see);
        txtLike = (TextView) findViewById(R.id.txt_like);
        txtComment = (TextView) findViewById(R.id.txt_comment);
        imgHead = (ImageView) findViewById(R.id.img_head);
        txtName = (TextView) findViewById(R.id.txt_name);
        txtLocal = (TextView) findViewById(R.id.txt_local);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtSpotName = (TextView) findViewById(R.id.txt_spot_name);
        txtDay = (TextView) findViewById(R.id.txt_day_num);
        txtSpotNum = (TextView) findViewById(R.id.txt_spot_num);
        txtContent = (TextView) findViewById(R.id.txt_content);
        lineFootPrint = (LinearLayout) findViewById(R.id.line_foot_print);
    }

    /**
     * Whether the note is not yet published, so stops may still be added to it.
     */
    private boolean isEditable() {
        return "2".equals(footPrintDetailBean.getStatus());
    }

    private void showDetail() {
        ImageLoader.getInstance().displayImage(footPrintDetailBean.getTravelsImg(), imgBg, ImageLoaderUtils.getOptions());
        ImageLoader.getInstance().displayImage(footPrintDetailBean.getPortrait(), imgHead, ImageLoaderUtils.getRoundOptions(360));
        txtSee.setText(footPrintDetailBean.getView());
        txtLike.setText(footPrintDetailBean.getLikecount());
        txtComment.setText(footPrintDetailBean.getComment());
        txtName.setText(footPrintDetailBean.getNickname());
        // The note carries no place of its own.
        txtLocal.setVisibility(View.GONE);
        txtTime.setText(footPrintDetailBean.getStarttime());
        txtSpotName.setText(footPrintDetailBean.getTitle());
        txtContent.setText(footPrintDetailBean.getContext());

        listLine.clear();
        lineFootPrint.removeAllViews();
        List<FootPrintDetailBean.DayListBean> dayList = footPrintDetailBean.getDayList();
        if (dayList == null) {
            dayList = new ArrayList<>();
            footPrintDetailBean.setDayList(dayList);
        }
        int spotNum = 0;
        for (int dayIndex = 0; dayIndex < dayList.size(); dayIndex++) {
            final FootPrintDetailBean.DayListBean dayListBean = dayList.get(dayIndex);
            if (dayListBean.getScheduleList() == null) {
                dayListBean.setScheduleList(new ArrayList<FootPrintDetailBean.DayListBean.ScheduleListBean>());
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.foot_print_day_item, lineFootPrint, false);
            TextView txtDayName = (TextView) view.findViewById(R.id.txt_day);
            txtDayName.setText(dayListBean.getDaytravelname());
            ImageView imgAdd = (ImageView) view.findViewById(R.id.img_add);
            lineFootPrint.addView(view);
            // container for the day's stops
            View viewSon = LayoutInflater.from(mContext).inflate(R.layout.foot_print_day_son, lineFootPrint, false);
            LinearLayout lineSon = (LinearLayout) viewSon.findViewById(R.id.line_sons);
            listLine.add(lineSon);
            lineFootPrint.addView(viewSon);
            if (isEditable()) {
                final int pos = dayIndex;
                imgAdd.setVisibility(View.VISIBLE);
                imgAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentDay = pos;
                        Intent mIntent = new Intent(mContext, AddFootPrintActivity02.class);
                        mIntent.putExtra("travelDayId", dayListBean.getDayId());
                        startActivityForResult(mIntent, REQUEST_ADD);
                    }
                });
            } else {
                imgAdd.setVisibility(View.GONE);
            }
            for (FootPrintDetailBean.DayListBean.ScheduleListBean scheduleListBean : dayListBean.getScheduleList()) {
                lineSon.addView(getStopView(lineSon, scheduleListBean));
                spotNum++;
            }
        }
        txtDay.setText(dayList.size() + "天");
        txtSpotNum.setText(spotNum + "个景点");
    }

    /**
     * One stop: its spot, text, first picture and its like and comment counts.
     */
    private View getStopView(LinearLayout lineSon, FootPrintDetailBean.DayListBean.ScheduleListBean scheduleListBean) {
        View viewDetail = LayoutInflater.from(mContext).inflate(R.layout.foot_print_day_detail_item, lineSon, false);
        TextView txtStopTitle = (TextView) viewDetail.findViewById(R.id.txt_content_title);
        TextView txtStopContent = (TextView) viewDetail.findViewById(R.id.txt_content);
        TextView txtStopLike = (TextView) viewDetail.findViewById(R.id.txt_like);
        TextView txtStopComment = (TextView) viewDetail.findViewById(R.id.txt_comment);
        ImageView imgStop = (ImageView) viewDetail.findViewById(R.id.img_bg);
        // A stop is only written here, never changed or removed, so these stay hidden.
        viewDetail.findViewById(R.id.txt_modify).setVisibility(View.GONE);
        viewDetail.findViewById(R.id.txt_delete).setVisibility(View.GONE);
        txtStopTitle.setText(scheduleListBean.getSpotsname());
        txtStopContent.setText(scheduleListBean.getScheduleContext());
        txtStopLike.setText(scheduleListBean.getScheduleLikecount());
        txtStopComment.setText(scheduleListBean.getScheduleComment());
        // scheduleImg is a comma-separated list; the first picture stands for the stop.
        String img = scheduleListBean.getScheduleImg();
        if (img != null && img.length() > 0) {
            ImageLoader.getInstance().displayImage(img.split(",")[0], imgStop, ImageLoaderUtils.getOptions());
        } else {
            imgStop.setVisibility(View.GONE);
        }
        return viewDetail;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("travelHead", JSON.toJSONString(footPrintDetailBean));
        outState.putInt("currentDay", currentDay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            // The stop that AddFootPrintActivity02 published goes to the end of its day.
            FootPrintDetailBean.DayListBean.ScheduleListBean addBean = JSON.parseObject(data.getStringExtra("footprintSon"),
                    FootPrintDetailBean.DayListBean.ScheduleListBean.class);
            footPrintDetailBean.getDayList().get(currentDay).getScheduleList().add(addBean);
            showDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
