/*
 * Runs MainActivity on its home tab against the stub server and checks what the page shows and
 * where each tap leads. home() opens the activity and waits until both the home menu and the info
 * line have arrived; each test then reads its expected values from the server's store, so they
 * follow the seed data. Navigation is checked through the class and extras of the next started
 * intent, while the info icon and link are checked by the find tab showing its InfoFragment. Tests
 * that change a shared table do so under the store's lock and restore it in a finally block.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import com.syrator.forestqd.city.Activity01;
import com.syrator.forestqd.find.InfoFragment;
import com.syrator.forestqd.find.familyplan.FamilyListActivity;
import com.syrator.forestqd.index.ForestManActivity;
import com.syrator.forestqd.index.ForestManDetailActivity;
import com.syrator.forestqd.index.FroestPlantActivity;
import com.syrator.forestqd.index.HealthActivity;
import com.syrator.forestqd.index.gift.GiftBagListActivity;
import com.syrator.forestqd.index.plant.NewPlantDeatilActivity;
import com.syrator.forestqd.index.presale.PreSaleListActivity;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.serach.SearchActivity;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.NewVersionDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home tab: its sections, icons and links, the unread count and the version check. */
public class IndexFragmentNewNewTest extends AppTestBase {

    /**
     * Answers still on their way to a finished test's screens are dropped, and the find page's
     * sub-tab (a static the links set) goes back to its default.
     */
    @After
    public void dropPendingAnswers() {
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll((RequestQueue.RequestFilter) request -> true);
        FindFragment.currentSelect = 1;
    }

    /** The tab host on the home tab, once the stand-in's home page has arrived. */
    private static MainActivity home() {
        MainActivity main = open(MainActivity.class, new Intent());
        // The name of homeMenu row 7 on screen shows the menu was drawn from the server's answer,
        // and a non-empty txt_info shows the info line has arrived too.
        waitFor(() -> screenText(main).contains(String.valueOf(server.store().table("homeMenu").get(7).get("modelName")))
                && ((TextView) main.findViewById(R.id.txt_info)).length() > 0);
        return main;
    }

    private static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so a missing navigation fails the comparison
        // rather than throwing.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Whether the find tab shows its info sub-tab. */
    private static boolean findShowsInfo(MainActivity main) {
        Fragment find = main.getSupportFragmentManager().findFragmentByTag("tab_find");
        // The find tab is found by its fragment tag; it counts only when it is attached and not
        // hidden and holds an InfoFragment child that is not hidden.
        if (find == null || find.isHidden()) return false;
        for (Fragment f : find.getChildFragmentManager().getFragments()) {
            if (f instanceof InfoFragment && !f.isHidden()) return true;
        }
        return false;
    }

    @Test
    public void theSectionsShowTheStandInsHomePage() {
        MainActivity main = home();
        String text = screenText(main);
        assertTrue(text.contains(String.valueOf(server.store().table("breeds").get(0).get("title"))));
        RecyclerView plans = main.findViewById(R.id.recyclerview_family);
        // The plan list shows at most four plans, so the expected count is the table's size capped
        // at 4.
        assertEquals(Math.min(4, server.store().table("familyPlans").size()), plans.getAdapter().getItemCount());
        assertTrue(text.contains(String.valueOf(server.store().find("trains", "trainID", "1").get("title"))));
        boolean infoShown = false;
        for (Map<String, Object> info : server.store().table("infos")) {
            // Any one info title on screen is enough, as the page may show only some of them.
            infoShown |= text.contains(String.valueOf(info.get("title")));
        }
        assertTrue(infoShown);
    }

    @Test
    public void thePageScrollsDownToTheTrainingsAndTheBarTurnsWhite() {
        MainActivity main = home();
        ScrollView page = main.findViewById(R.id.rotate_header_scroll_view);
        View trainings = main.findViewById(R.id.list_campaign);
        waitFor(() -> {
            // Scrolling is repeated inside the wait because the trainings' top can move while the
            // page's content is still arriving.
            page.scrollTo(0, trainings.getTop());
            return page.getScrollY() > 0 && trainings.getGlobalVisibleRect(new Rect());
        });
        // Once the page has scrolled past its header, the bar is expected to be white with alpha
        // 225.
        assertEquals(Color.argb(225, 255, 255, 255),
                ((ColorDrawable) main.findViewById(R.id.relat_bar_parent).getBackground()).getColor());
    }

    @Test
    public void eachIconOpensItsScreenAndInfoSwitchesToTheFindTab() {
        MainActivity main = home();
        GridView icons = main.findViewById(R.id.grid_type_icon);
        // Positions 4 and 6 both open HealthActivity; only position 6 passes a type extra, "1",
        // which the loop checks with i == 6.
        Class<?>[] expected = {PreSaleListActivity.class, FroestPlantActivity.class, FamilyListActivity.class,
                GiftBagListActivity.class, HealthActivity.class, ForestManActivity.class, HealthActivity.class};
        for (int i = 0; i < expected.length; i++) {
            // Each click is checked before the next one, since getNextStartedActivity takes the
            // intent off the queue it returns it from.
            icons.performItemClick(null, i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(expected[i].getName(), next.getComponent().getClassName());
            assertEquals(i == 6 ? "1" : null, next.getStringExtra("type"));
        }
        // Icon 7 starts no activity: it switches to the find tab's info sub-tab, which happens on
        // the looper and so is awaited.
        icons.performItemClick(null, 7, 7);
        waitFor(() -> findShowsInfo(main));
    }

    @Test
    public void withoutTheServersMenuTheLocalIconsRouteByPlace() {
        List<Map<String, Object>> menu = server.store().table("homeMenu");
        List<Map<String, Object>> saved = new java.util.ArrayList<>(menu);
        synchronized (server.store()) {
            // The live table is emptied under the store's lock after its rows are copied, so the
            // server answers with no menu; finally puts them back even when an assertion fails.
            menu.clear();
        }
        try {
            MainActivity main = open(MainActivity.class, new Intent());
            // With no menu there is no icon name to wait for, so only the info line marks the page
            // as loaded.
            waitFor(() -> ((TextView) main.findViewById(R.id.txt_info)).length() > 0);
            GridView icons = main.findViewById(R.id.grid_type_icon);
            icons.performItemClick(null, 4, 4);
            assertEquals(HealthActivity.class.getName(), next(main));
            icons.performItemClick(null, 6, 6);
            Intent business = shadowOf(main).getNextStartedActivity();
            assertEquals(HealthActivity.class.getName(), business.getComponent().getClassName());
            assertEquals("1", business.getStringExtra("type"));
            icons.performItemClick(null, 7, 7);
            waitFor(() -> findShowsInfo(main));
        } finally {
            synchronized (server.store()) {
                menu.addAll(saved);
            }
        }
    }

    @Test
    public void eachMoreLinkOpensItsList() {
        MainActivity main = home();
        int[] links = {R.id.txt_product_more, R.id.txt_plant_more, R.id.txt_family_more, R.id.txt_enterpriser_more,
                R.id.txt_campaign_more, R.id.search, R.id.img_search};
        Class<?>[] expected = {PreSaleListActivity.class, FroestPlantActivity.class, FamilyListActivity.class,
                ForestManActivity.class, HealthActivity.class, SearchActivity.class, SearchActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            assertEquals(expected[i].getName(), next(main));
        }
        click(main, R.id.address);
        // The address starts the city picker for a result, so it is read from the for-result queue
        // instead of next().
        assertEquals(Activity01.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        click(main, R.id.fram_message);
        // Each test starts logged out, so the message icon leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(main));
        click(main, R.id.txt_info_more);
        waitFor(() -> findShowsInfo(main));
    }

    @Test
    public void adsOpenTheirItemTheirPageOrTheirAddress() {
        MainActivity main = home();
        Map<String, Object> linked = server.store().find("ads", "ID", "6");
        main.findViewById(R.id.img_plant).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewPlantDeatilActivity.class.getName(), next.getComponent().getClassName());
        // Ad 6's associatedDateId is passed as the ID extra of the plant detail screen.
        assertEquals(linked.get("associatedDateId"), next.getStringExtra("ID"));

        main.findViewById(R.id.img_spot).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(ForestManDetailActivity.class.getName(), next.getComponent().getClassName());
        // The spot ad opens a page whose URL is API.ADVERTISEMENT_H5 followed by the ad id 4.
        assertEquals(API.ADVERTISEMENT_H5 + "4", next.getStringExtra("url"));

        main.findViewById(R.id.img_gift).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // Ad 5's stored address holds a {base} placeholder, so it is swapped for this run's server
        // base, which carries the port chosen at start.
        assertEquals(String.valueOf(server.store().find("ads", "ID", "5").get("address")).replace("{base}", server.base()),
                next.getStringExtra("url"));
    }

    @Test
    public void theBadgeCountsTheUsersUnreadMessages() {
        Map<String, Object> user = server.store().find("users", "username", "13800138000");
        // The login is set up directly, with a store token for that user and the isLogin flag,
        // without going through LoginActivity.
        Config.TOKEN = server.store().newToken(user);
        AppApplication.isLogin = true;
        int unread = 0;
        for (Map<String, Object> m : server.store().where("messages", "userId", user.get("userId"))) {
            // A message counts as unread unless its read field is "1", so a missing field counts
            // as unread.
            if (!"1".equals(String.valueOf(m.get("read")))) unread++;
        }
        MainActivity main = open(MainActivity.class, new Intent());
        TextView badge = main.findViewById(R.id.txt_msg_num);
        // unread is reassigned in the loop, so it is copied to an effectively final local for the
        // lambda.
        int expected = unread;
        waitFor(() -> badge.getVisibility() == View.VISIBLE && String.valueOf(expected).equals(badge.getText().toString()));
    }

    @Test
    public void aGuestSeesNoBadge() {
        MainActivity main = home();
        // home() has already waited for the page, so the badge needs no wait of its own.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.txt_msg_num).getVisibility());
    }

    @Test
    public void onlyANewerVersionAsksForTheUpdate() {
        // VERSION_NET is static; clearing it lets the wait below see this run's version check
        // complete.
        AppApplication.VERSION_NET = null;
        MainActivity main = home();
        waitFor(() -> AppApplication.VERSION_NET != null);
        // With only the seeded versions, the check ends without NewVersionDialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        main.finish();

        Map<String, Object> newer = new LinkedHashMap<>();
        // The added row, of type 2 with edition 1.1, is expected to count as newer than the app,
        // so the check shows NewVersionDialog and records 1.1 in VERSION_NET.
        newer.put("versionId", "100");
        newer.put("type", "2");
        newer.put("editionCode", "1.1");
        newer.put("content", "新增森林人物");
        List<Map<String, Object>> versions = server.store().table("versions");
        synchronized (server.store()) {
            // The table is changed under the store's lock and the row is removed again in finally,
            // so later tests see only the seeded versions.
            versions.add(newer);
        }
        try {
            home();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("1.1", AppApplication.VERSION_NET);
        } finally {
            synchronized (server.store()) {
                versions.remove(newer);
            }
        }
    }
}
