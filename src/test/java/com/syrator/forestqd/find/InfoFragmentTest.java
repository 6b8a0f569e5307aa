/*
 * Opens the main activity on the find tab with the news sub-tab preselected through the static
 * FindFragment.currentSelect. It checks that the first news type's page lists that type's items,
 * newest first, and opens the right detail page. The page's list is found by id and its adapter is
 * read from the list's tag. currentSelect is set to 2 before opening and put back to 1 after each
 * test because it is shared static state.
 */
package com.syrator.forestqd.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.FindFragment;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.WebViewActivity;
import com.syrator.forestqd.find.Infoadapter.InfoAdapter;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The news sub-tab of the find tab: a tab per news type, newest first, each item opening its page. */
public class InfoFragmentTest extends AppTestBase {

    @After
    public void resetSubTab() {
        // 1 is the value the travel tests set for their own page, so resetting to it leaves no
        // news selection behind.
        FindFragment.currentSelect = 1;
    }

    @Test
    public void theFirstTypesNewsOpenTheirPages() {
        FindFragment.currentSelect = 2;
        MainActivity main = open(MainActivity.class, new Intent());
        main.select(MainActivity.TAB_FIND);
        // Until the types arrive the pager has no pages, and the first list found is the layout's own one, without an adapter tag.
        waitFor(() -> main.findViewById(R.id.pull_refresh_list) != null
                && main.findViewById(R.id.pull_refresh_list).getTag() instanceof InfoAdapter
                && ((InfoAdapter) main.findViewById(R.id.pull_refresh_list).getTag()).getCount() > 0);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.pull_refresh_list);
        InfoAdapter adapter = (InfoAdapter) list.getTag();

        // The first type's DictID is what the items' typeId is matched against to build the
        // expected list.
        String firstType = String.valueOf(server.store().table("infoTypes").get(0).get("DictID"));
        List<Map<String, Object>> rows = new ArrayList<>(server.store().where("infos", "typeId", firstType));
        // createtime is compared as text, highest first. That matches time order only while every
        // value has the same fixed-width layout.
        rows.sort((a, b) -> String.valueOf(b.get("createtime")).compareTo(String.valueOf(a.get("createtime"))));
        // The first page holds at most 10 items, so 14 matching rows expect 10 and 6 rows expect
        // 6.
        assertEquals(Math.min(rows.size(), 10), adapter.getCount());
        assertEquals(rows.get(0).get("title"), adapter.getmListBean().get(0).getTitle());

        list.getRefreshableView().performItemClick(null, 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The expected URL is built from server.base(), so the page opened must point at the test
        // server's detail path for the newest item's infoid.
        assertEquals(server.base() + "/ecology.web/h5/getInfoDetail/" + rows.get(0).get("infoid"), next.getStringExtra("url"));
    }
}
