/*
 * Checks WebViewActivity from two sides. The home tab's headline is matched to its row in the
 * server store by title, and that row's infoid, appended to API.INFO_NEW_H5, must be both the url
 * extra and the URL the WebView loaded. Opened without a url extra, the page must show a toast and
 * finish.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrator.forestqd.util.API;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The web pages: the home tab's news headline opens its H5 page; a page needs an address. */
public class WebViewActivityTest extends AppTestBase {

    @Test
    public void theHeadlineOpensItsNewsPage() {
        MainActivity main = open(MainActivity.class, new Intent());
        TextView headline = main.findViewById(R.id.txt_info);
        // The headline text is filled from the server asynchronously, so the test waits for it
        // before reading it.
        waitFor(() -> headline.length() > 0);
        String title = headline.getText().toString();
        Map<String, Object> info = server.store().find("infos", "title", title);
        headline.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(API.INFO_NEW_H5 + info.get("infoid"), next.getStringExtra("url"));

        WebViewActivity page = open(WebViewActivity.class, next);
        assertEquals(API.INFO_NEW_H5 + info.get("infoid"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The title must also appear among the page's visible texts.
        assertTrue(screenText(page).contains(title));
    }

    @Test
    public void aPageWithoutAnAddressIsNotOpened() {
        // Only a name extra is given, so the url extra is absent.
        WebViewActivity page = open(WebViewActivity.class, new Intent().putExtra("name", "资讯"));
        assertEquals("页面地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }
}
