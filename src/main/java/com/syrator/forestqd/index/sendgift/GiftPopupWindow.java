/*
 * Builds a popup window that fills the screen width and is 60% of the display width tall, with its
 * content inflated from the add_buy_car layout.
 */
package com.syrator.forestqd.index.sendgift;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Helper;

class GiftPopupWindow extends PopupWindow {
    ImageView imgGift;
    TextView txtName, txtBtn;
    private View mMenuView;
    int num = 1;

    public GiftPopupWindow(Activity context) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height derives from the display width, not the height; with a 1080-pixel-wide
        // display the cast of 1080 × 0.6 gives 648 pixels.
        this.setHeight((int) ((Helper.getDisplayWidth() * 0.6)));
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.add_buy_car, null, false);
        this.setContentView(mMenuView);


        // Only this text view is looked up; txtName is bound to the txt_left_num view of the
        // inflated layout.
        txtName = (TextView) mMenuView.findViewById(R.id.txt_left_num);

    }


}
