/*
 * Drives the main screen's tab at index 4 under Robolectric, using the server store inherited from
 * AppTestBase. Each test opens MainActivity, selects that tab and drains the main looper. It then
 * clicks an entry and reads the Intent the click queued. The tests cover a logged-out session, a
 * session opened with loginAs, a profile request that outlives its screen, and a logout made from
 * SetActivity. The expected order count is recomputed from the store's rows rather than fixed in
 * the test. AppApplication.userInfoBean is a static that the tests read and clear directly.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.mine.FollowActivity;
import com.syrator.forestqd.mine.GoodsActivity;
import com.syrator.forestqd.mine.MessageActivity;
import com.syrator.forestqd.mine.MyAssetActivity;
import com.syrator.forestqd.mine.MyGiftActivity;
import com.syrator.forestqd.mine.MyWalletActivity;
import com.syrator.forestqd.mine.SetActivity;
import com.syrator.forestqd.mine.TwoDimenActivity;
import com.syrator.forestqd.mine.vip.VipIllActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The mine tab: order counts by state, each entry's screen, and the login asked for when logged out. */
public class MineFragmentNewTest extends AppTestBase {

    /**
     * Idling the main looper runs the fragment transaction and any posted work, so the tab's views
     * exist before a caller looks them up.
     */
    private static MainActivity mineTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.select(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Gives null when the click started nothing, so the assertion fails on a mismatch instead of
     * throwing. getNextStartedActivity takes the intent off Robolectric's queue, so repeated calls
     * on one activity each see only their own click.
     */
    private static String opened(Activity activity, int id) {
        click(activity, id);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutTheEntriesAskForALogin() {
        // Without loginAs, the wallet, payment and follow entries must route to LoginActivity,
        // while settings and the share code open with no login.
        MainActivity main = mineTab();
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.line_wallet));
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.line_pay));
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.relat_follow));
        assertEquals(SetActivity.class.getName(), opened(main, R.id.img_set));
        assertEquals(TwoDimenActivity.class.getName(), opened(main, R.id.relat_two_dimen_share));
    }

    @Test
    public void showsTheOrderCountsAndOpensEachEntry() {
        loginAs("13800138000", "forest123");
        // The logged-in account is expected to be userId 1 in the store. waitPay counts that
        // user's orders whose status is the string "0", the number the txt_pay badge must show.
        long waitPay = server.store().where("orders", "userId", "1").stream()
                .filter(o -> "0".equals(o.get("status"))).count();
        MainActivity main = mineTab();
        TextView pay = main.findViewById(R.id.txt_pay);
        // The count arrives from the server asynchronously, so the test waits until the badge is
        // visible and non-empty before comparing it.
        waitFor(() -> pay.getVisibility() == android.view.View.VISIBLE && pay.getText().length() > 0);
        assertEquals(String.valueOf(waitPay), pay.getText().toString());

        assertEquals(GoodsActivity.class.getName(), opened(main, R.id.card_my_order));
        assertEquals(MyAssetActivity.class.getName(), opened(main, R.id.line_adopt));
        assertEquals(MyGiftActivity.class.getName(), opened(main, R.id.line_gift));
        assertEquals(MyWalletActivity.class.getName(), opened(main, R.id.line_wallet));
        // Both the wallet row and the remaining-balance text lead to MyWalletActivity.
        assertEquals(MyWalletActivity.class.getName(), opened(main, R.id.txt_remain));
        assertEquals(FollowActivity.class.getName(), opened(main, R.id.relat_follow));
        assertEquals(VipIllActivity.class.getName(), opened(main, R.id.img_vip_rule));
        assertEquals(MessageActivity.class.getName(), opened(main, R.id.fram_message));
        // line_return's intent is opened as a real GoodsActivity so the tab it selects can be
        // read: position 5 must be selected once the screen shows the refund text.
        click(main, R.id.line_return);
        GoodsActivity refunding = open(GoodsActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> screenText(refunding).contains("退货退款中"));
        assertEquals(5, ((TabLayout) refunding.findViewById(R.id.tabs)).getSelectedTabPosition());   // 退款中
    }

    @Test
    public void theServiceEntryCallsTheServiceNumber() {
        MainActivity main = mineTab();
        // CALL_PHONE is granted up front, so the click goes straight to the confirmation dialog.
        // After confirmDialog accepts it, the started intent must be ACTION_CALL with
        // AppApplication.PHONE as its tel: data.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.relat_service_phone);
        confirmDialog();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + AppApplication.PHONE, call.getDataString());
    }

    @Test
    public void aProfileThatArrivesAfterTheScreenClosedIsKept() {
        loginAs("13800138000", "forest123");
        // A controller is used instead of open() so the test can drive pause, stop and destroy
        // itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // Clearing the profile after setup makes the mine tab fetch it again. The screen is then
        // destroyed while that request may still be outstanding.
        AppApplication.userInfoBean = null;
        screen.get().select(4);
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.pause().stop().destroy();
        // The late profile response must still land in AppApplication after the screen is gone,
        // and it must carry the logged-in mobile.
        waitFor(() -> AppApplication.userInfoBean != null);
        assertEquals("13800138000", AppApplication.userInfoBean.getReturnValue().getMobile());
    }

    @Test
    public void afterALogoutTheOrderCountsAreHidden() {
        loginAs("13800138000", "forest123");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = screen.get();
        main.select(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView pay = main.findViewById(R.id.txt_pay);
        // The badge only turns visible once the logged-in counts have loaded, so the test waits
        // for that first.
        waitFor(() -> pay.getVisibility() == View.VISIBLE);
        // Logging out goes through the settings screen's quit button. Pause then resume replays
        // the lifecycle the mine tab uses to refresh, after which the badge must be INVISIBLE
        // rather than showing stale counts.
        click(main, R.id.relat_set);
        SetActivity set = open(SetActivity.class, shadowOf(main).getNextStartedActivity());
        click(set, R.id.btn_quit);
        waitFor(set::isFinishing);
        screen.pause().resume();
        assertEquals(View.INVISIBLE, pay.getVisibility());
    }
}
