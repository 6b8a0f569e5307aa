/*
 * Members' lottery tab. It inflates its layout, labels two text entries and sends taps on them to
 * two separate screens. The fragment itself is the click listener for both entries. onClick picks
 * the target screen by view id and starts it from the host activity with no extras.
 */
package com.syrator.forestqd.mine.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.R;

/**
 * vip -- 专享抽奖 Fragment class: the members' lottery tab. It leads to the lottery information
 * screen and to the announcement of the winners.
 */
public class VipLotteryFragment extends Fragment implements View.OnClickListener {

    TextView txtLotteryMsg, txtLotteryList;

    //required ...
    public VipLotteryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vip_lottery, container, false);
        txtLotteryMsg = (TextView) view.findViewById(R.id.txt_lottery_msg);
        txtLotteryMsg.setText("抽奖信息");
        txtLotteryMsg.setOnClickListener(this);
        txtLotteryList = (TextView) view.findViewById(R.id.txt_lottery_list);
        txtLotteryList.setText("中奖公布");
        txtLotteryList.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two registered ids reach this method. Any other id falls through the switch and
        // does nothing.
        switch (v.getId()) {
            case R.id.txt_lottery_msg:
                startActivity(new Intent(getActivity(), LotteryMsgActivity.class));
                break;
            case R.id.txt_lottery_list:
                startActivity(new Intent(getActivity(), LotteryListActivity.class));
                break;
        }
    }
}
