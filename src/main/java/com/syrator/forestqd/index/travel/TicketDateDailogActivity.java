/*
 * Shows a dialog for one ticket of a scenic spot. onCreate reads the spot bean and ticket index
 * from the intent and fills in the ticket's image, name, price and notice. It also shows a
 * struck-through list price of 1.2 times the price, and labels three date slots with today,
 * tomorrow and the day after. The four date rows share one index, select, which setSelect stores
 * and repaints, and a date picker fills the fourth slot. The buy button sends the bean, the ticket
 * index and the text of the selected slot to ReserveTicketActivity.
 */
package com.syrator.forestqd.index.travel;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.eathoteltravel.SpotDetailBean;
import com.syrator.forestqd.newstruct.ViewUtils;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

//门票详情的弹出框
public class TicketDateDailogActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_price)
    TextView txtPrice;
    @Bind(R.id.txt_price_origin)
    TextView txtPriceOrigin;
    @Bind(R.id.txt_date)
    TextView txtDate;
    @Bind(R.id.txt_chinese_day)
    TextView txtChineseDay;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.line_day)
    LinearLayout lineDay;
    @Bind(R.id.txt_chinese_day_two)
    TextView txtChineseDayTwo;
    @Bind(R.id.txt_time_two)
    TextView txtTimeTwo;
    @Bind(R.id.line_day_2)
    LinearLayout lineDay2;
    @Bind(R.id.txt_chinese_day_three)
    TextView txtChineseDayThree;
    @Bind(R.id.txt_time_three)
    TextView txtTimeThree;
    @Bind(R.id.line_day_3)
    LinearLayout lineDay3;
    @Bind(R.id.txt_chinese_four)
    TextView txtChineseFour;
    @Bind(R.id.txt_time_four)
    TextView txtTimeFour;
    @Bind(R.id.line_day_4)
    LinearLayout lineDay4;
    @Bind(R.id.txt_notice)
    TextView txtNotice;
    @Bind(R.id.txt_buy)
    TextView txtBuy;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.relat_content)
    RelativeLayout relativeLayout;

    /**
     * The two lists keep the same order as the rows, index 0 to 3, so a single select value picks
     * both the highlighted row and the date text sent on buy.
     */
    @Bind({R.id.txt_time, R.id.txt_time_two, R.id.txt_time_three, R.id.txt_time_four})
    List<TextView> txtDates;
    @Bind({R.id.line_day, R.id.line_day_2, R.id.line_day_3, R.id.line_day_4})
    List<LinearLayout> lineDays;

    //景区详情bean
    SpotDetailBean spotDetail;
    //当前点击的景区门票
    int pos;
    //被选择的
    int select = 0;
    String selectTime;
    /**
     * The picker is built once in onCreate and reused each time the fourth row is tapped.
     */
    TimePickerView pvTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the bound views in
        // this content.
        setContentView(R.layout.ticket_date_dialog);
        ButterKnife.bind(this);
        // The caller must put the spot bean under "SPOT_DEATIL" and the ticket index under "pos".
        // If the bean is missing, the next line fails on null. If "pos" is missing, it falls back
        // to 0, the first ticket.
        spotDetail = (SpotDetailBean) getIntent().getSerializableExtra("SPOT_DEATIL");
        pos = getIntent().getIntExtra("pos", 0);
        ImageLoader.getInstance().displayImage(spotDetail.getImg(), img, ImageLoaderUtils.getOptions());
        txtName.setText(spotDetail.getTicketList().get(pos).getName());
        txtPrice.setText(spotDetail.getTicketList().get(pos).getPrice());
        txtNotice.setText(spotDetail.getTicketList().get(pos).getInfo());
        DecimalFormat df = new DecimalFormat("0.00");
        // The price text is parsed with Float.valueOf, so a non-numeric price throws
        // NumberFormatException. For example, "100" gives 100 × 1.2 = 120.0, which the "0.00"
        // pattern formats as "120.00".
        float f = Float.valueOf(spotDetail.getTicketList().get(pos).getPrice());
        String orginPrice = df.format(f * 1.2);
        // The OR keeps the paint's existing flags and adds the strike-through line.
        txtPriceOrigin.getPaint().setFlags(txtPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间线

        txtPriceOrigin.setText("¥" + orginPrice);
        // All four rows report to onClick, which maps each row id to a slot index.
        for (LinearLayout line : lineDays)
            line.setOnClickListener(this);

        Date date = new Date();
        // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. Doubled, it is 172,800,000, which still
        // fits in an int before it is added to the long from currentTimeMillis.
        Date date2 = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        Date date3 = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000 * 2);
        LogUtils.i("hh", Helper.getTime(date) + "    " + Helper.getTime(date2) + "  " + Helper.getTime(date3));
        txtTime.setText(Helper.getTime(date));
        txtTimeTwo.setText(Helper.getTime(date2));
        txtTimeThree.setText(Helper.getTime(date3));
        // The fourth slot stays hidden until a date is picked, and onClick checks this visibility
        // to decide whether the slot can be selected right away.
        txtTimeFour.setVisibility(View.GONE);

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle("请选择日期");
        pvTime.setTime(new Date());
        pvTime.setCancelable(true);
        // A picked date is written into the fourth slot, which becomes visible and is selected as
        // index 3.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                txtTimeFour.setVisibility(View.VISIBLE);
                txtTimeFour.setText(Helper.getTime(date));
                setSelect(3);
            }
        });
        imgClose.setOnClickListener(this);
        txtBuy.setOnClickListener(this);

    }

    /**
     * Stores position and repaints all four rows: the selected row gets the red dashed background
     * and the rest get the plain dashed one. For example, setSelect(2) makes row 2 red and rows 0,
     * 1 and 3 plain. The callers pass only 0 to 3.
     */
    void setSelect(int position) {
        select = position;
        for (int i = 0; i < lineDays.size(); i++) {
            if (i == position)
                lineDays.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.divid_red_dash_rectangle));
            else
                lineDays.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.divid_dash_rectangle));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_day:
                setSelect(0);
                break;
            case R.id.line_day_2:
                setSelect(1);
                break;
            case R.id.line_day_3:
                setSelect(2);
                break;
            case R.id.line_day_4:
                if (txtTimeFour.getVisibility() == View.VISIBLE)
                    setSelect(3);
                // The fourth slot is selected before the picker opens only if it already holds a
                // date; otherwise it is selected once a date is chosen.
                pvTime.show();
                break;
            case R.id.img_close:
                // Closes the dialog without starting a reservation.
                finish();
                break;
            case R.id.txt_buy:
                ViewUtils.setDelayedClickable(view, 1000);
                Intent intent = new Intent(this, ReserveTicketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SPOT_DEATIL", spotDetail);
                bundle.putInt("pos", pos);
                // select starts at 0, so if nothing was tapped, today's date text from txtTime is
                // sent. If the fourth slot is selected, the picked date is sent. The bean and pos
                // keys match the ones this activity reads.
                bundle.putString("date", txtDates.get(select).getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
