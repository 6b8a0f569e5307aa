/*
 * Checks the theme page against the test server's store. opened starts ThemeActActivity for a
 * theme ID and blocks until the header shows that special's title, so every test begins on a
 * loaded page. name reads a display field from a stored row, which keeps the assertions tied to
 * the seed data rather than to fixed strings. The tests read the screen text, tap section grid
 * cells, recommendation rows and campaign list items, then check the Intent each tap starts; an
 * unknown ID is expected to end in a toast.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.find.campaign.NewCampaginActivity;
import com.syrator.forestqd.index.sale.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A theme page: its sections and recommendations read from the items they name; taps open the items. */
public class ThemeActActivityTest extends AppTestBase {

    private static ThemeActActivity opened(String id) {
        ThemeActActivity theme = open(ThemeActActivity.class, new Intent().putExtra("ID", id));
        // The special row is looked up before the wait so that the lambda compares the R.id.search
        // text against the stored title.
        Map<String, Object> special = server.store().find("specials", "ID", id);
        waitFor(() -> ((TextView) theme.findViewById(R.id.search)).getText().toString().equals(special.get("title")));
        return theme;
    }

    private static String name(String table, String field, String id, String nameField) {
        // String.valueOf turns a missing field into the text "null", so a wrong field name makes
        // the contains check fail instead of passing on an empty string.
        return String.valueOf(server.store().find(table, field, id).get(nameField));
    }

    @Test
    public void theSectionsAndRecommendationsShowTheirItems() {
        ThemeActActivity theme = opened("1");
        String text = screenText(theme);
        assertTrue(text.contains("产地好茶"));
        assertTrue(text.contains("认养一片茶园"));
        assertTrue(text.contains(name("products", "productId", "2", "name")));
        assertTrue(text.contains(name("breeds", "ID", "1", "title")));
        assertTrue(text.contains("明前春茶一年只有一季，产地直发。"));
        assertTrue(text.contains(name("trains", "trainID", "1", "title")));
        // The theme's poster is drawn below the sections.
        waitFor(() -> ((LinearLayout) theme.findViewById(R.id.line_img)).getChildCount() > 0);

        LinearLayout sections = theme.findViewById(R.id.line_content);
        GridView firstSection = sections.getChildAt(0).findViewById(R.id.grid_product);
        // performItemClick(view, position, id) at position 1 taps the second cell of the first
        // section, which must open product 2 in ProductDetailActivity.
        firstSection.performItemClick(null, 1, 1);
        Intent next = shadowOf(theme).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("ID"));

        ((LinearLayout) theme.findViewById(R.id.line_product)).getChildAt(0).performClick();
        next = shadowOf(theme).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ID"));
    }

    @Test
    public void aCampaignThemeListsItsCampaigns() {
        ThemeActActivity theme = opened("2");
        ListView list = theme.findViewById(R.id.list_recomment);
        // Theme 2 lists exactly two campaigns, and the second one (position 1) must open
        // NewCampaginActivity with ID 2.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(screenText(theme).contains(name("trains", "trainID", "2", "title")));
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(theme).getNextStartedActivity();
        assertEquals(NewCampaginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("ID"));
    }

    @Test
    public void anUnknownThemeIsReported() {
        open(ThemeActActivity.class, new Intent().putExtra("ID", "99"));
        waitFor(() -> "专题不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
