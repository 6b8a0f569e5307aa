/*
 * Tests SearchActivity. Typed words and hot-word tags fill a pull-to-refresh list of results drawn
 * from several server tables. An all-blank query is refused before the list appears, and a
 * hot-word tap is counted in the hotWords table. Expected results are computed from the server
 * store, so the checks follow the seeded data.
 */
package com.syrator.forestqd.serach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.sale.ProductDetailActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The search: hot words, results for the typed words, an empty search, opening a result. */
public class SearchActivityTest extends AppTestBase {

    @Test
    public void theTypedWordsFindTheStandInsItems() {
        SearchActivity search = open(SearchActivity.class, new Intent());
        type(search, R.id.ed_search, "蓝莓");
        click(search, R.id.txt_search);
        // The pull-to-refresh view wraps a plain ListView, and the adapter is read from that inner
        // view.
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.list_result)).getRefreshableView();
        // The adapter counts one row besides the results, so a count above one means at least one
        // result has arrived.
        waitFor(() -> list.getAdapter().getCount() > 1);
        int expected = 0;
        // Counts every row in the five searched tables whose name contains the word, using title
        // in place of name where a row has no name.
        for (String table : new String[]{"products", "trains", "breeds", "specials", "familyPlans"}) {
            for (Map<String, Object> row : server.store().table(table)) {
                Object name = row.containsKey("name") ? row.get("name") : row.get("title");
                if (String.valueOf(name).contains("蓝莓")) expected++;
            }
        }
        // The list shows at most ten results. For example, 13 matches give an adapter count of 11,
        // and 3 matches give 4.
        assertEquals(Math.min(10, expected), list.getAdapter().getCount() - 1);
        assertTrue(screenText(search).contains("大兴安岭野生蓝莓干 200g"));
        assertFalse(screenText(search).contains("明前安吉白茶 特级 250g"));

        // Clicks position 1, the first result after the extra row at position 0.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The ID extra must be the productId of a product whose name contains the searched word.
        assertTrue(String.valueOf(server.store().find("products", "productId", next.getStringExtra("ID")).get("name")).contains("蓝莓"));
    }

    @Test
    public void anEmptySearchAsksForWords() {
        SearchActivity search = open(SearchActivity.class, new Intent());
        // Spaces only: the query counts as empty, so no search runs.
        type(search, R.id.ed_search, "   ");
        click(search, R.id.txt_search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        // The result list stays hidden after a refused search.
        assertEquals(View.GONE, search.findViewById(R.id.list_result).getVisibility());
    }

    @Test
    public void aHotWordSearchesItself() {
        SearchActivity search = open(SearchActivity.class, new Intent());
        TagFlowLayout hot = search.findViewById(R.id.flow_hot);
        // The tags arrive from the server, so the test waits until at least one has been added.
        waitFor(() -> hot.getChildCount() > 0);
        Map<String, Object> top = server.store().find("hotWords", "word", "白茶");
        // count may be stored as text or as a number, so String.valueOf followed by a parse reads
        // either.
        long before = Long.parseLong(String.valueOf(top.get("count")));
        assertTrue(screenText(search).contains("白茶"));
        // The later checks expect 白茶 in the box, so this first tag must be that word.
        hot.getChildAt(0).performClick();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.list_result)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals("白茶", ((android.widget.TextView) search.findViewById(R.id.ed_search)).getText().toString());
        assertTrue(screenText(search).contains("明前安吉白茶 特级 250g"));
        // The same store row is read again, and its count must have grown by exactly one.
        assertEquals(before + 1, Long.parseLong(String.valueOf(top.get("count"))));
    }
}
