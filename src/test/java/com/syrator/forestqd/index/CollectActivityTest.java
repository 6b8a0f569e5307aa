/*
 * Checks the crowdfunding list screen against the crowfundings table. Opening it shows just the
 * recommended rows, the completion tab reloads all rows in ascending finish order, and picking a
 * spinner item reloads one type's rows. The helpers turn both the adapter and the store into title
 * lists so the two can be compared directly. opened() holds each test until the list and the type
 * spinner have both loaded, and a list tap must start the project detail with the first row's ID.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListPopupWindow;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.crowdfund.CrowdFoundDetailActivity;
import com.syrator.forestqd.index.bean.collect.CollectListBean;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The crowdfunding list: recommended first, then sorted or filtered by type; a tap opens the project. */
public class CollectActivityTest extends AppTestBase {

    /**
     * Returns an empty list while the adapter's beans are still null, so waitFor conditions can
     * poll before the first reply arrives.
     */
    private static List<String> titles(CollectActivity collect) {
        List<String> titles = new ArrayList<>();
        if (collect.collectAdapter.getmListBeans() != null) {
            for (CollectListBean bean : collect.collectAdapter.getmListBeans()) titles.add(bean.getTitle());
        }
        return titles;
    }

    /**
     * Gives the titles in the store's own order; the recommended test compares this order exactly
     * against the screen.
     */
    private static List<String> storeTitles(String field, String value) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> row : server.store().where("crowfundings", field, value)) titles.add(String.valueOf(row.get("title")));
        return titles;
    }

    private static CollectActivity opened() {
        CollectActivity collect = open(CollectActivity.class, new Intent());
        // The list and the spinner's items come from separate replies, and the type test needs the
        // spinner items in place before it picks one.
        waitFor(() -> !titles(collect).isEmpty() && ((NiceSpinner) collect.findViewById(R.id.grid_spinner)).length() > 0);
        return collect;
    }

    @Test
    public void theRecommendedProjectsComeFirstAndATapOpensOne() {
        CollectActivity collect = opened();
        assertEquals(storeTitles("recommend", "1"), titles(collect));
        assertTrue(screenText(collect).contains(storeTitles("recommend", "1").get(0)));
        // The assertion below expects position 1 to open bean 0, so one header row comes before
        // the data.
        collect.mListView.performItemClick(null, 1, 1);
        Intent next = shadowOf(collect).getNextStartedActivity();
        assertEquals(CrowdFoundDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(collect.collectAdapter.getmListBeans().get(0).getID(), next.getStringExtra("ID"));
    }

    @Test
    public void theCompletionTabListsEveryProjectLeastRaisedFirst() {
        CollectActivity collect = opened();
        click(collect, R.id.comment);
        waitFor(() -> titles(collect).size() == server.store().table("crowfundings").size());
        List<CollectListBean> beans = collect.collectAdapter.getmListBeans();
        for (int i = 1; i < beans.size(); i++) {
            // finish is parsed as an integer, so each row must carry a numeric string; equal
            // values may sit in either order.
            assertTrue(Integer.parseInt(beans.get(i - 1).getFinish()) <= Integer.parseInt(beans.get(i).getFinish()));
        }
    }

    @Test
    public void aTypeListsOnlyItsProjects() throws Exception {
        CollectActivity collect = opened();
        NiceSpinner spinner = collect.findViewById(R.id.grid_spinner);
        spinner.performClick();
        // NiceSpinner keeps its popup in the private mPopup field, and reflection reaches it so
        // the item is picked through the popup as a tap would.
        Field popup = NiceSpinner.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(spinner)).performItemClick(1);
        List<String> expected = storeTitles("typeId", "1");
        // The reply may order the rows differently from the store, so equal size together with
        // containsAll is accepted as well as an exact match.
        waitFor(() -> titles(collect).equals(expected) || titles(collect).size() == expected.size()
                && titles(collect).containsAll(expected));
        assertEquals("生态种植", spinner.getText().toString());
    }
}
