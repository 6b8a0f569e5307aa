/*
 * Opens the older campaign page with an ID and a "state" extra. With state "4", the web view loads
 * API.CAMPAGIN_H5 followed by the ID, and the confirm button opens the attend form with the same
 * ID. With state "5", the button shows the ended label and starts nothing.
 */
package com.syrator.forestqd.find.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;

import org.junit.Test;

/** The campaign's page: its H5 page, and sign-up while the campaign runs. */
public class NewCampaginActivityTest extends AppTestBase {

    @Test
    public void showsTheCampaignPageAndOpensTheSignUp() {
        NewCampaginActivity a = open(NewCampaginActivity.class, new Intent().putExtra("ID", "5").putExtra("state", "4"));
        // Robolectric's web view shadow records the last URL loaded, so the page is checked
        // without rendering it.
        assertEquals(API.CAMPAGIN_H5 + "5", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        click(a, R.id.btn_comfirm);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AttendCampaignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("ID"));
    }

    @Test
    public void anEndedCampaignOffersNoSignUp() {
        NewCampaginActivity a = open(NewCampaginActivity.class, new Intent().putExtra("ID", "7").putExtra("state", "5"));
        assertEquals("活动结束", ((android.widget.TextView) a.findViewById(R.id.btn_comfirm)).getText().toString());
        click(a, R.id.btn_comfirm);
        // A null next activity shows that the tap on an ended campaign started nothing.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
