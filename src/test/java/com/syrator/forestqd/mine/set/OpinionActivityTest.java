/*
 * Tests the feedback screen. One test reaches it from the Mine tab as a newly added user and
 * checks that the typed text is stored in the opinions table under that user's id. The other
 * submits an empty form and checks that the screen refuses it before any row is written.
 * opinions() counts the table so the two counts can be compared.
 */
package com.syrator.forestqd.mine.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class OpinionActivityTest extends AppTestBase {

    /**
     * Counts the rows under the store's lock. The empty-submit test compares this count before and
     * after the tap.
     */
    private static int opinions() {
        synchronized (server.store()) {
            return server.store().table("opinions").size();
        }
    }

    @Test
    public void feedbackFromTheMineTabIsStoredWithTheUser() {
        Map<String, Object> user = addUser("13700000081", "loginpw1", null);
        loginAs("13700000081", "loginpw1");
        MainActivity main = open(MainActivity.class, new Intent());
        click(main, R.id.txt_tab_mine);
        click(main, R.id.relat_suggest);
        // The started intent is taken directly and handed to open, so OpinionActivity gets exactly
        // what MainActivity sent it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OpinionActivity.class.getName(), next.getComponent().getClassName());
        OpinionActivity activity = open(OpinionActivity.class, next);
        type(activity, R.id.ed_suggest, "希望增加更多森林徒步路线");
        // txt_right is the submit button. The success toast is waited for because the opinion is
        // saved through the server.
        click(activity, R.id.txt_right);
        waitForToast("感谢你提出的宝贵意见");
        assertTrue(activity.isFinishing());
        synchronized (server.store()) {
            // Filtering by the userId that addUser returned ignores rows written by other tests.
            // Exactly one row shows that one submit stores one opinion.
            List<Map<String, Object>> mine = server.store().where("opinions", "userId", user.get("userId"));
            assertEquals(1, mine.size());
            assertEquals("希望增加更多森林徒步路线", mine.get(0).get("opinion"));
        }
    }

    @Test
    public void anEmptyOpinionIsRefusedBeforeAnyRequest() {
        int before = opinions();
        // Opened directly, with no login or previous screen. The empty-text check has to fire
        // before any request, so the table count must not move.
        OpinionActivity activity = open(OpinionActivity.class, new Intent());
        click(activity, R.id.txt_right);
        assertEquals("请填写建议内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, opinions());
    }
}
