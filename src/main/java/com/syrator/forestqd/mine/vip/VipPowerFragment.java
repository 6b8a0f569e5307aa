/*
 * One page of VIP privilege icons, drawn from the shared static userVipBeanList. The page at index
 * postion shows entries postion*4 up to (postion+1)*4, or up to the end of the list. Each icon
 * gets a rounded image and a name, and tapping it opens a dialog with that entry's name and info,
 * closed by its cancel image. newInstance stores the page settings both in fields and in the
 * arguments Bundle, and onCreate reads them back from the Bundle.
 */
package com.syrator.forestqd.mine.vip;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.UserVipBean;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VipPowerFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    LinearLayout line1, line2;
    public static int Total = 2;
    int total = 0;
    int postion = 0;
    int numColumn = 4;
    /**
     * Width 0 with weight 1 splits the row equally among the icons on the page. The one instance
     * is reused for every addView call.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

    /**
     * Shared by every page. It must be set before any page's view is created; a page created
     * while it is null stays empty.
     */
    public static List<UserVipBean> userVipBeanList = null;

    /**
     * The values also go into the arguments Bundle. A fragment the system recreates through the
     * empty constructor then gets them back in onCreate.
     */
    public static VipPowerFragment newInstance(int len, int postion, int numColumn) {
        VipPowerFragment fragment = new VipPowerFragment();
        fragment.total = len;
        fragment.postion = postion;
        fragment.numColumn = numColumn;
        Bundle args = new Bundle();
        args.putInt("total", len);
        args.putInt("postion", postion);
        args.putInt("numColumn", numColumn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each getInt falls back to the field's current value when the key is missing.
            total = getArguments().getInt("total", total);
            postion = getArguments().getInt("postion", postion);
            numColumn = getArguments().getInt("numColumn", numColumn);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.vip_power_layout, container, false);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        line1 = (LinearLayout) contentView.findViewById(R.id.line1);
        if (userVipBeanList == null) {
            return;
        }
        //获取结束时候坐标
        int endNum = userVipBeanList.size();
        // Caps the slice at the end of the list. For a list of 10, page 1 shows items 4 to 7 (8 <
        // 10), and page 2 shows items 8 and 9 (12 is not below 10). Page 3 starts at 12, so its
        // loop never runs and the page stays empty.
        if ((postion + 1) * 4 < userVipBeanList.size()) {
            endNum = (postion + 1) * 4;
        }

        for (int i = postion * 4; i < endNum; i++) {
            // Inflated with no parent. The layout params are given later, in addView.
            final View myView = LayoutInflater.from(getActivity()).inflate(R.layout.vip_power_icon, null, false);
            ImageView imgBg = (ImageView) myView.findViewById(R.id.img_birthday);
            ImageView view = (ImageView) myView.findViewById(R.id.img_level);
            TextView txtPower = (TextView) myView.findViewById(R.id.txt_power);
            ImageLoader.getInstance().displayImage(userVipBeanList.get(i).getImg(), imgBg, ImageLoaderUtils.getRoundOptions(90));
            txtPower.setText(userVipBeanList.get(i).getName());
            // The index is copied into a final local so the click listener can use it. The list is
            // read when the icon is tapped, so the dialog shows whatever the list holds at that
            // moment.
            final int pos = i;
            myView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    alertDialog.show();
                    Window window = alertDialog.getWindow();
                    // The content is set on the window after show(), so it replaces the dialog's
                    // own layout.
                    window.setContentView(R.layout.vip_power_dailog_layout);
                    TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
                    tv_title.setText(userVipBeanList.get(pos).getName());
                    TextView tv_message = (TextView) window.findViewById(R.id.tv_dialog_message);
                    tv_message.setText(userVipBeanList.get(pos).getInfo());
                    ImageView imgCancel = (ImageView) window.findViewById(R.id.img_cancel);
                    imgCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });
            line1.addView(myView, defaultTabLayoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
