package com.syrator.forest.wholeactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ToastUtil;

import java.util.Calendar;

/**
 * Picks a trip's start and end date on a calendar: the first tap sets the start, the next one the
 * end (a day before the start starts over). Confirming stores both as yyyy-MM-dd under "dateIn"
 * and "dateOut" in the "date" preferences, which the calling screen reads back in onStart, and
 * returns them with RESULT_OK as well.
 */
public class CalenderActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtTitle, txtDateIn, txtDateOut, txtSave;
    CalendarView calendarView;
    SharedPreferences sp;
    Context mContext;
    String dateIn = "", dateOut = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        mContext = this;
        sp = getSharedPreferences("date", Context.MODE_PRIVATE);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("选择日期");
        txtDateIn = (TextView) findViewById(R.id.txt_date_in);
        txtDateOut = (TextView) findViewById(R.id.txt_date_out);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);
        calendarView = (CalendarView) findViewById(R.id.calendar);
        // Dates before today cannot be picked.
        calendarView.setMinDate(todayStart());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year, month, dayOfMonth);
                chooseDay(Helper.getTime(c.getTime()));
            }
        });
        showDates();
    }

    private long todayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * yyyy-MM-dd texts compare in date order, so a plain string comparison orders the days.
     */
    void chooseDay(String day) {
        if (dateIn.length() == 0 || dateOut.length() > 0 || day.compareTo(dateIn) < 0) {
            dateIn = day;
            dateOut = "";
        } else {
            dateOut = day;
        }
        showDates();
    }

    private void showDates() {
        txtDateIn.setText(dateIn.length() == 0 ? "出发日期" : dateIn);
        txtDateOut.setText(dateOut.length() == 0 ? "结束日期" : dateOut);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_save:
                if (dateIn.length() == 0) {
                    ToastUtil.showMessage("请选择出发日期");
                    return;
                }
                if (dateOut.length() == 0) {
                    ToastUtil.showMessage("请选择结束日期");
                    return;
                }
                sp.edit().putString("dateIn", dateIn).putString("dateOut", dateOut).apply();
                Intent data = new Intent();
                data.putExtra("dateIn", dateIn);
                data.putExtra("dateOut", dateOut);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
