/*
 * Lists room types from an AdapterOpen on the room_choice_item layout and keeps one row
 * highlighted at a time. currrentView holds the last tapped row, so each tap can undo the previous
 * highlight before marking the new one.
 */
package com.syrator.forestqd.index.hotel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.testclass.AdapterOpen;

public class RoomChoiceActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack;
    TextView txtTitl;
    ListView mListView;
    /**
     * Null until the first tap; afterwards it is always the most recently tapped row view.
     */
    View currrentView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_choice);
        initView();
    }

    private void initView() {
      txtTitl = findViewById(R.id.txt_title);
      txtTitl.setText("房型选择");
      imgBack = findViewById(R.id.img_back);
      imgBack.setOnClickListener(this);

      mListView = findViewById(R.id.list_room);
      mListView.setAdapter(new AdapterOpen(this,R.layout.room_choice_item));
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // Clear the previous selection, then highlight the tapped room
              if (currrentView==null) {
                  // On the first tap there is no earlier row to clear, and this assignment is
                  // overwritten at the end anyway.
                  currrentView = view;
              } else {
                 // Tapping the same row again hides its marker and then shows it again below, so
                 // the row stays selected.
                 currrentView.findViewById(R.id.line_room).setVisibility(View.GONE);
                 currrentView.setBackgroundDrawable(null);
              }
              view.findViewById(R.id.line_room).setVisibility(View.VISIBLE);
              view.setBackgroundDrawable(getResources().getDrawable(R.drawable.room_select_stroke));
              currrentView = view;
          }
      });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
