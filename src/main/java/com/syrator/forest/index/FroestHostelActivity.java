/*
 * Displays the hostel layout and at once starts RoomChoiceActivity on top of it; this activity is
 * not finished, so Back returns to it.
 */
package com.syrator.forest.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrator.forest.R;
import com.syrator.forest.index.hotel.RoomChoiceActivity;

public class FroestHostelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_froest_hostel);
        Intent mIntent = new Intent(this,RoomChoiceActivity.class);
        startActivity(mIntent);
    }
}
