/*
 * Checks the share-code screen: the screen text must hold the nickname from the users row with
 * userId 1 and the SHARE_URL constant. Pressing txt_share must start ShareActivity, and that
 * screen's line_wx row then ends in a failure toast.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app's code with the user's name; sharing it goes through ShareActivity to the sharing stand-in. */
public class TwoDimenActivityTest extends AppTestBase {

    @Test
    public void sharesTheCodeThroughTheShareScreen() {
        loginAs("13800138000", "forest123");
        TwoDimenActivity activity = open(TwoDimenActivity.class, new Intent());
        String text = screenText(activity);
        // The expected nickname is read from the store row rather than written as a literal, so
        // the check follows whatever the store holds.
        assertTrue(text.contains(String.valueOf(server.store().find("users", "userId", "1").get("nickname"))));
        assertTrue(text.contains(TwoDimenActivity.SHARE_URL));

        click(activity, R.id.txt_share);
        // The started intent is only recorded, not launched, so the test opens ShareActivity from
        // it itself.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity sharing = open(ShareActivity.class, share);
        click(sharing, R.id.line_wx);
        // The expected toast text begins with a space, and the comparison is exact.
        assertEquals(" 分享失败啦", ShadowToast.getTextOfLatestToast());
    }
}
