/*
 * Shows 20 sample text views in growing sizes inside line_txt, then opens an OtherCashADialog with
 * a fixed size and a transparent background.
 */
package com.syrator.forestqd;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.mine.wallet.OtherCashADialog;
import com.syrator.forestqd.util.Helper;

public class TestActivity extends AppCompatActivity {
    ImageView img;

    LinearLayout line;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        line = (LinearLayout)findViewById(R.id.line_txt);
        int st = 8;
        for(int i = 0;i<20;i++) {
            TextView textView = new TextView(this);
            // Size and label both use st + i, so the views run from size 8 at i = 0 to size 27 at
            // i = 19.
            textView.setText("HELOO,你好 " + (st + i));
            textView.setTextColor(Color.BLUE);
            textView.setTextSize((st + i));
            textView.setBackgroundColor(Color.GREEN);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The same 10dp value, converted to pixels, sets all four margins.
            int m = Helper.dp2px(10);
            layoutParams.setMargins(m, m, m, m);
            textView.setLayoutParams(layoutParams);
            line.addView(textView);
        }
       final OtherCashADialog myGiftDailog = new OtherCashADialog(this);
        myGiftDailog.show();
        // The window attributes are read and written after show(), and setAttributes pushes the
        // new 280 by 300 dp size and full opacity to the displayed window.
        WindowManager.LayoutParams lp = myGiftDailog.getWindow()
                .getAttributes();

        lp.width = Helper.dp2px(280);
        lp.height = Helper.dp2px(300);
        lp.alpha = 1.0f;

        myGiftDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        myGiftDailog.getWindow().setAttributes(lp);



    }
}
