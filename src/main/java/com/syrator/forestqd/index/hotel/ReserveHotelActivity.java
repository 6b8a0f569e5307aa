/*
 * Shows the hotel booking form, with the shared header titled for inn booking. The back button
 * finishes the screen and the notice icon is hidden. Tapping the room row opens RoomChoiceActivity
 * with no extras and no result expected back.
 */
package com.syrator.forestqd.index.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;

public class ReserveHotelActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack,imgNotice;
    TextView txtTitl;
    RelativeLayout relatRoomChoice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_hotel);
        initView();
    }

    private void initView() {
        txtTitl = findViewById(R.id.search);
        txtTitl.setText("客栈预订");
        imgBack = findViewById(R.id.img_back);
        imgNotice = findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);
        relatRoomChoice = findViewById(R.id.relat_room_choice);
        relatRoomChoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.relat_room_choice:
                // startActivity is used rather than startActivityForResult, so the chosen room
                // type is not returned to this screen.
                Intent mIntent = new Intent(this,RoomChoiceActivity.class);
                startActivity(mIntent);
                break;
        }
    }
}
