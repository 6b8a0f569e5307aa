/*
 * Tests the gift bag list. openList waits until the adapter holds rows, and firstName reads the
 * first bag's name straight from the adapter data. Category changes go through onItemClick and
 * through the tab bar. The waits check the new first name rather than a count, because both lists
 * may be the same size. A redeem code typed into ed_code replaces the list with its single bag,
 * and an unknown code gives a toast.
 */
package com.syrator.forestqd.index.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GiftBagListActivityTest extends AppTestBase {

    private static GiftBagListActivity openList() {
        GiftBagListActivity activity = open(GiftBagListActivity.class, new Intent());
        waitFor(() -> activity.giftBagListAdapter.getCount() > 0);
        return activity;
    }

    private static String firstName(GiftBagListActivity activity) {
        return activity.giftBagListAdapter.getData().get(0).getName();
    }

    @Test
    public void listsTheBagsOfTheChosenCategoryAndOpensOne() {
        GiftBagListActivity activity = openList();
        // The default category holds exactly two bags.
        assertEquals(2, activity.giftBagListAdapter.getCount());
        assertEquals("安吉白茶尝鲜礼包", firstName(activity));

        // onItemClick(null, 1) picks the second category directly on the activity without passing
        // a view.
        activity.onItemClick(null, 1);
        waitFor(() -> "临安山货礼包".equals(firstName(activity)));
        activity.tabs.getTabAt(2).select();
        waitFor(() -> "一家三口健康计划".equals(firstName(activity)));

        ListView list = activity.pullRefreshList.getRefreshableView();
        // Position 1 of the refreshable ListView must open bag 5, the bag shown first on the third
        // tab.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("ID"));
    }

    @Test
    public void aRedeemCodeShowsItsBagAndAWrongOneIsRefused() {
        GiftBagListActivity activity = openList();
        type(activity, R.id.ed_code, "GB2025B001");
        click(activity, R.id.img_exchange);
        // The wait requires both one row and the redeemed bag's name, so the old list can't
        // satisfy it before the exchange result arrives.
        waitFor(() -> activity.giftBagListAdapter.getCount() == 1 && "龙井红茶双享礼包".equals(firstName(activity)));

        type(activity, R.id.ed_code, "GB0000");
        click(activity, R.id.img_exchange);
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHomeTabsGiftIconOpensIt() {
        MainActivity main = open(MainActivity.class, new Intent());
        GridView icons = main.findViewById(R.id.grid_type_icon);
        // Position 3 of the home icon grid is the gift entry. The row view is built through the
        // adapter so that the click has a real view to pass.
        icons.performItemClick(icons.getAdapter().getView(3, null, icons), 3, 3);
        assertEquals(GiftBagListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
