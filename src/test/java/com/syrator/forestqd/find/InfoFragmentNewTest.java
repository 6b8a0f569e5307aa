/*
 * Hosts the newer news list in a bare FragmentActivity and checks it against the store's "infos"
 * table. The test waits for both adapter rows and the type list before it clicks the sort. It then
 * expects the row with the most views first, and a tap on that row to open a web page at
 * API.INFO_NEW_H5 followed by the row's infoid.
 */
package com.syrator.forestqd.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.WebViewActivity;
import com.syrator.forestqd.find.bean.InfoListBean;
import com.syrator.forestqd.util.API;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The newer news list (nothing routes to it; shown on its own): all news, most read first on a tap, items opening their page. */
public class InfoFragmentNewTest extends AppTestBase {

    @Test
    public void sortsByReadsAndOpensAnItemsPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InfoFragmentNew f = InfoFragmentNew.newInstance();
        // commitNow attaches the fragment synchronously, so its views and adapter exist before the
        // wait below polls them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> f.infoNewAdapter.getCount() > 0 && f.infoTypeBeanList != null);

        f.txtPriceCon.performClick();
        List<Map<String, Object>> rows = new ArrayList<>(server.store().table("infos"));
        // String.valueOf accepts whatever type the store holds for "views" before it is parsed.
        // The comparison runs from b to a, so the most-read row comes first.
        rows.sort((a, b) -> Integer.compare(Integer.parseInt(String.valueOf(b.get("views"))), Integer.parseInt(String.valueOf(a.get("views")))));
        waitFor(() -> rows.get(0).get("title").equals(((InfoListBean) f.infoNewAdapter.getData().get(0)).getTitle()));

        f.pullRefreshList.getRefreshableView().performItemClick(null, 1, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(API.INFO_NEW_H5 + rows.get(0).get("infoid"), next.getStringExtra("url"));
    }
}
