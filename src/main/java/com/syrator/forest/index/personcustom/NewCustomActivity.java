/*
 * Collects the start city, destination and dates that seed a new trip. City names return from
 * Activity01 through onActivityResult, while dates are not returned at all: CalenderActivity is
 * started plainly and the chosen range is read from the "date" SharedPreferences every time
 * onStart runs. Pressing Next sends whatever is currently shown, without checking for blanks.
 */
package com.syrator.forest.index.personcustom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forest.index.bean.travel.TravelDetailBean;

import com.bigkoo.pickerview.TimePickerView;
import com.syrator.forest.R;
import com.syrator.forestqd.city.Activity01;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forest.wholeactivity.CalenderActivity;

import java.util.Date;

/**
 * First step of a custom trip: start city, destination and dates. Next opens AddTravelActivity
 * with a new trip of these selections.
 */
public class NewCustomActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    RelativeLayout relatStart, relatEnd;
    TextView txtNew, txtNext;
    TextView txtCity, txtDestinnation, txtTitle;
    TextView txtDate;
    RelativeLayout relatDate;
    /**
     * Configured with today's date and a listener that writes Helper.getTime(date) into txtDate;
     * the date row opens CalenderActivity instead of this picker.
     */
    TimePickerView pvTime;
    SharedPreferences sp;
    String inday, outday;
    Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_custom);
        sp = getSharedPreferences("date", Context.MODE_PRIVATE);
        mContext = this;
        initView();

    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        // The shared header has a right-hand text view that this screen hides, and the view with
        // id search is used as the title.
        txtNew = (TextView) findViewById(R.id.txt_rule);
        txtNew.setVisibility(View.GONE);
        txtTitle = (TextView) findViewById(R.id.search);
        txtTitle.setText("定制游");
        txtCity = (TextView) findViewById(R.id.txt_city);
        txtDestinnation = (TextView) findViewById(R.id.txt_purpose);
        relatStart = (RelativeLayout) findViewById(R.id.relat_choice_city);
        relatEnd = (RelativeLayout) findViewById(R.id.relat_purpose);
        relatStart.setOnClickListener(this);
        relatEnd.setOnClickListener(this);
        txtNext = (TextView) findViewById(R.id.txt_next);
        txtNext.setOnClickListener(this);

        txtDate = (TextView) findViewById(R.id.txt_date);
        relatDate = (RelativeLayout) findViewById(R.id.relat_choice_date);
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle("出发日期");
        pvTime.setTime(new Date());
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                txtDate.setText(Helper.getTime(date));
            }
        });
        // Started without a result, so the dates reach this screen only through the
        // SharedPreferences that onStart reads.
        relatDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CalenderActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relat_choice_city:
                Intent mIntent = new Intent(this, Activity01.class);
                mIntent.putExtra("code", 0);
                // The request code equals the "code" extra, 0 for the start city and 1 for the
                // destination.
                startActivityForResult(mIntent, 0);
                break;
            case R.id.relat_purpose:
                Intent mIntent1 = new Intent(this, Activity01.class);
                mIntent1.putExtra("code", 1);
                startActivityForResult(mIntent1, 1);
                break;
            case R.id.img_back:
                finish();
                break;
            case  R.id.txt_next:
                Intent mIntent2 = new Intent(this, AddTravelActivity.class);
                // AddTravelActivity edits the trip given as "travelHead": a new one with these
                // places and dates.
                TravelDetailBean travel = new TravelDetailBean();
                // Values are not validated here: empty text passes through, and inday and outday
                // hold whatever onStart last read, an empty string when the preferences lack them.
                travel.setStartplace(txtCity.getText().toString());
                travel.setEndplace(txtDestinnation.getText().toString());
                travel.setStarttime(inday);
                travel.setEndtime(outday);
                mIntent2.putExtra("travelHead", JSON.toJSONString(travel));
                startActivity(mIntent2);
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading in onStart refreshes the dates each time CalenderActivity closes; the label
        // changes only when both values are non-empty, so a single stored date is not shown.
        inday = sp.getString("dateIn", "");
        outday = sp.getString("dateOut", "");
        if (!"".equals(inday) && !"".equals(outday)) {
            txtDate.setText(inday + " -- " + outday);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity01 answers RESULT_OK with the "city" extra; request codes 0 and 1 match the
        // "code" extra sent for start city and destination.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                txtCity.setText(data.getStringExtra("city"));
                break;
            case 1:
                txtDestinnation.setText(data.getStringExtra("city"));
                break;
            case -1:
                ToastUtil.showMessage("城市选择错误");
                break;
        }
    }
}
