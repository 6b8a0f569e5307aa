/*
 * Checks the one detail page used for people, themes and advertisements. Each test opens it with
 * an ID, an optional type and a url. It then waits for the product strip to hold as many items as
 * linkedProducts links to that owner, and swipes the strip so every product's name can be read
 * from the screen. The web view must load the given url, and an unknown person ID ends in a toast
 * with the product title hidden.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A person's, theme's or advertisement's page with the products linked to it. */
public class ForestManDetailActivityTest extends AppTestBase {

    /** The names of the products the stand-in links to that owner. */
    private static List<String> linked(String owner, String id) {
        // Filters linkedProducts by owner kind and then by ownerId, and looks up each product's
        // name; the count also sets how many strip items openedWith waits for.
        List<String> names = new ArrayList<>();
        for (Map<String, Object> link : server.store().where("linkedProducts", "owner", owner)) {
            if (id.equals(link.get("ownerId"))) {
                names.add(String.valueOf(server.store().find("products", "productId", link.get("productId")).get("name")));
            }
        }
        return names;
    }

    private static ForestManDetailActivity openedWith(Intent intent, int count) {
        ForestManDetailActivity detail = open(ForestManDetailActivity.class, intent);
        RecyclerView products = detail.findViewById(R.id.recyclerview_sale);
        // The wait is for an exact count, so a reply with extra or missing products keeps it
        // waiting.
        waitFor(() -> products.getAdapter().getItemCount() == count);
        return detail;
    }

    /** The screen's texts while the product strip is swiped along to each product in turn. */
    private static String swipedThrough(ForestManDetailActivity detail) {
        RecyclerView products = detail.findViewById(R.id.recyclerview_sale);
        StringBuilder text = new StringBuilder();
        // Only the laid-out items appear among the views, so each position is scrolled to and laid
        // out again before its text is read.
        for (int i = 0; i < products.getAdapter().getItemCount(); i++) {
            products.scrollToPosition(i);
            // The explicit measure and layout at 1080 by 600 apply the scroll, so the item at i is
            // among the child views that screenText reads.
            products.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            products.layout(0, 0, 1080, 600);
            text.append(screenText(detail));
        }
        return text.toString();
    }

    @Test
    public void aPersonsPageShowsTheirProducts() {
        List<String> names = linked("artisan", "2");
        // Type 1 with an API.MAN url opens a person's page, and the title extra is the 森林人物 text
        // expected on screen.
        ForestManDetailActivity detail = openedWith(new Intent().putExtra("ID", "2").putExtra("type", "1")
                .putExtra("url", API.MAN + "2").putExtra("title", "森林人物"), names.size());
        assertEquals(API.MAN + "2", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        String text = swipedThrough(detail);
        assertTrue(text.contains("森林人物"));
        for (String name : names) assertTrue(name, text.contains(name));
    }

    @Test
    public void aThemesPageShowsItsProducts() {
        List<String> names = linked("themetour", "2");
        ForestManDetailActivity detail = openedWith(new Intent().putExtra("ID", "2").putExtra("type", "0")
                .putExtra("url", API.THEME + "2"), names.size());
        String text = swipedThrough(detail);
        for (String name : names) assertTrue(name, text.contains(name));
    }

    @Test
    public void anAdvertisementsPageShowsItsProducts() {
        List<String> names = linked("ad", "4");
        // This intent carries no type extra, only the ID and the advertisement url.
        ForestManDetailActivity detail = openedWith(new Intent().putExtra("ID", "4")
                .putExtra("url", API.ADVERTISEMENT_H5 + "4"), names.size());
        String text = swipedThrough(detail);
        for (String name : names) assertTrue(name, text.contains(name));
    }

    @Test
    public void anUnknownPersonHasNoProducts() {
        ForestManDetailActivity detail = open(ForestManDetailActivity.class, new Intent().putExtra("ID", "99")
                .putExtra("type", "1").putExtra("url", API.MAN + "99"));
        waitFor(() -> "人物不存在".equals(ShadowToast.getTextOfLatestToast()));
        // isShown is false when the view or any parent is not visible, so the product heading must
        // stay hidden for an unknown person.
        assertFalse(detail.findViewById(R.id.txt_product_title).isShown());
    }
}
