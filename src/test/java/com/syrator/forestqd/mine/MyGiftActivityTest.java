package com.syrator.forestqd.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.gift.GiftBean;

import org.junit.Test;

/** My gifts: the received ones by state, and the sent ones on the second page. */
public class MyGiftActivityTest extends AppTestBase {

    @Test
    public void showsReceivedGiftsByStateAndTheSentOnes() {
        loginAs("13800138000", "forest123");
        MyGiftActivity activity = open(MyGiftActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains("赠送人：种树人"));
        assertTrue(screenText(activity).contains("未领取"));
        assertFalse(screenText(activity).contains("临安山核桃仁 500g"));

        ViewPager pager = activity.findViewById(R.id.vp_view);
        TabLayout receivedTabs = pager.getChildAt(0).findViewById(R.id.tabs);
        ListView received = ((PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.list_info)).getRefreshableView();
        long claimed = server.store().where("userGifts", "receiverId", "1").stream()
                .filter(g -> !"0".equals(g.get("isreceive"))).count();
        receivedTabs.getTabAt(1).select();
        waitFor(() -> received.getCount() - 1 == claimed
                && !"0".equals(((GiftBean) received.getItemAtPosition(1)).getIsreceive()));

        click(activity, R.id.txt_send);
        waitFor(() -> screenText(activity).contains("受赠人：种树人"));
        assertTrue(screenText(activity).contains("¥138.00"));
    }
}
