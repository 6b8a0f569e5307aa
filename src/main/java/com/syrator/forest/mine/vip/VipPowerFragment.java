/*
 * Shows one page of VIP privileges as a row of icons and opens a detail dialog when an icon is
 * tapped. The shared static userVipBeanList must be filled before the view is created, and the
 * page index postion selects which slice of that list appears. newInstance stores total, postion
 * and numColumn both in fields and in the argument Bundle. onCreate reads them back from the
 * Bundle so a recreated fragment keeps them. Each page takes four consecutive items.
 */
package com.syrator.forest.mine.vip;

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

import com.syrator.forest.R;
import com.syrator.forest.mine.bean.UserVipBean;
import com.syrator.forest.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VipPowerFragment extends Fragment implements View.OnClickListener {
    LinearLayout line1;
    LinearLayout line2;
    public static int Total = 2;// 总页数
    int total = 0;// 记录数(一共几个)
    int postion = 0;// 当前页
    public static List<UserVipBean> userVipBeanList;
    int numColumn = 4; // 每一页4列
    /**
     * A zero width with weight 1.0 gives every icon in the row an equal share of the width.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);


    private Context mContext;

    public VipPowerFragment() {
    }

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
        Bundle args = getArguments();
        if (args != null) {
            // The current field value serves as the default, so a missing key keeps whatever
            // newInstance set.
            total = args.getInt("total", total);
            postion = args.getInt("postion", postion);
            numColumn = args.getInt("numColumn", numColumn);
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
        // With no list loaded, the page is left with an empty row.
        if (userVipBeanList == null) {
            return;
        }
        // Start is postion*4, and end is the smaller of (postion+1)*4 and the list size. With 6
        // items, page 0 shows indices 0–3, page 1 shows 4–5, and page 2 starts at 8, past the end,
        // so it adds nothing.
        int endNum = userVipBeanList.size();
        if ((postion + 1) * 4 < userVipBeanList.size()) {
            endNum = (postion + 1) * 4;
        }

        for (int i = postion * 4; i < endNum; i++) {
            View myView = LayoutInflater.from(getActivity()).inflate(R.layout.vip_power_icon, null, false);
            ImageView imgBg=(ImageView)myView.findViewById(R.id.img_birthday);
            ImageView view=(ImageView)myView.findViewById(R.id.img_level);
            TextView txtPower=(TextView)myView.findViewById(R.id.txt_power);
            ImageLoader.getInstance().displayImage(userVipBeanList.get(i).getImg(),imgBg, ImageLoaderUtils.getRoundOptions(90));
            txtPower.setText(userVipBeanList.get(i).getName());
            // A final copy is needed because the listener cannot capture the changing loop counter
            // i.
            final int pos=i;
            myView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    final AlertDialog alertDialog=new AlertDialog.Builder(getActivity()).create();
                    // AlertDialog installs its own layout when it is first shown, so the custom
                    // layout is set after show() to replace it, and its views are looked up only
                    // after that.
                    alertDialog.show();
                    Window window=alertDialog.getWindow();
                    window.setContentView(R.layout.vip_power_dailog_layout);
                    TextView tv_title = (TextView) window.findViewById(R.id.tv_dialog_title);
                    tv_title.setText(userVipBeanList.get(pos).getName());
                    TextView tv_message = (TextView) window.findViewById(R.id.tv_dialog_message);
                    tv_message.setText(userVipBeanList.get(pos).getInfo());
                    ImageView imgCancel=(ImageView)window.findViewById(R.id.img_cancel);
                    imgCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });


                }
            });
            // index within this page's row
            line1.addView(myView, i - postion * 4, defaultTabLayoutParams);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
