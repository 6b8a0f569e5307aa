/*
 * Checks the forest people list against the artisans table: the name and title of every type-0 row
 * must appear on screen. List taps start ForestManDetailActivity. For a person with no address of
 * their own, the intent carries the API.MAN page for that ID with type 1. For a person with an
 * address, it carries that address with the server base filled in. opened() waits for the
 * pull-to-refresh list's inner ListView to fill.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;

import org.junit.Test;

import java.util.Map;

/** The forest people: the stand-in's people of type 0; a tap opens the person's page. */
public class ForestManActivityTest extends AppTestBase {

    private static ForestManActivity opened() {
        ForestManActivity people = open(ForestManActivity.class, new Intent());
        ListView list = ((PullToRefreshListView) people.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits until the adapter reports more than one item; the tap test uses positions 2 and 3,
        // which need the rows in place.
        waitFor(() -> list.getAdapter().getCount() > 1);
        return people;
    }

    @Test
    public void thePeopleAreListed() {
        ForestManActivity people = opened();
        String text = screenText(people);
        for (Map<String, Object> row : server.store().where("artisans", "type", "0")) {
            assertTrue(text.contains(String.valueOf(row.get("characterName"))));
            assertTrue(text.contains(String.valueOf(row.get("title"))));
        }
    }

    @Test
    public void aTapOpensThePersonsPageWithTheirProducts() {
        ForestManActivity people = opened();
        ListView list = ((PullToRefreshListView) people.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(people).getNextStartedActivity();
        assertEquals(ForestManDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(API.MAN + "2", next.getStringExtra("url"));
        assertEquals("2", next.getStringExtra("ID"));
        assertEquals("1", next.getStringExtra("type"));

        // A person with a page of their own opens that address.
        list.performItemClick(null, 3, 3);
        next = shadowOf(people).getNextStartedActivity();
        // The stored address holds a {base} token, which is swapped for the test server's base
        // before the two are compared.
        assertEquals(String.valueOf(server.store().find("artisans", "ID", "3").get("address")).replace("{base}", server.base()),
                next.getStringExtra("url"));
    }
}
