/*
 * Sets its layout and then at once starts RoomChoiceActivity without finishing itself.
 */
package com.syrator.forestqd.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrator.forestqd.R;
import com.syrator.forestqd.index.hotel.RoomChoiceActivity;

public class FroestHostelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froest_hostel);
        Intent mIntent =new Intent(FroestHostelActivity.this,RoomChoiceActivity.class);
        startActivity(mIntent);
    }
}
