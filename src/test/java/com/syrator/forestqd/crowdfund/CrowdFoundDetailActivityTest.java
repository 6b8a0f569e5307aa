/*
 * Opens CrowdFoundDetailActivity by project ID and waits until the title from the crowfundings
 * table appears on screen. The shown supporter count and funded percentage are recomputed from
 * crowfundingSupports. Likes are checked against crowfundingLikes, and an unknown ID must produce
 * a toast.
 */
package com.syrator.forestqd.crowdfund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.wholeactivity.CommentAvtivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A crowdfunding project: its money and supports as the stand-in counts them, likes and comments. */
public class CrowdFoundDetailActivityTest extends AppTestBase {

    private static CrowdFoundDetailActivity opened(String id) {
        CrowdFoundDetailActivity detail = open(CrowdFoundDetailActivity.class, new Intent().putExtra("ID", id));
        // The title's appearance on screen is the sign that the detail response has been applied.
        String title = String.valueOf(server.store().find("crowfundings", "ID", id).get("title"));
        waitFor(() -> screenText(detail).contains(title));
        return detail;
    }

    @Test
    public void theProjectShowsWhatItsSupportsRaised() {
        CrowdFoundDetailActivity detail = opened("1");
        // Example: supports of 300 and 200 against a target of 2000 give 2 supporters and
        // floor(500 * 100 / 2000) = 25%. The screen must show the same floored percentage.
        double raised = 0;
        int count = 0;
        for (Map<String, Object> s : server.store().where("crowfundingSupports", "crowfundingId", "1")) {
            raised += Double.parseDouble(String.valueOf(s.get("money")));
            count++;
        }
        double target = Double.parseDouble(String.valueOf(server.store().find("crowfundings", "ID", "1").get("targetmoey")));
        String text = screenText(detail);
        assertTrue(text, text.contains(count + "人支持"));
        assertTrue(text, text.contains((int) Math.floor(raised * 100 / target) + "%"));
        assertTrue(text, text.contains("发起人：安吉溪龙茶场（已实名）"));
        assertTrue(text, text.contains("满额项目50%放款50%"));

        click(detail, R.id.txt_comment);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentAvtivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ID"));
    }

    @Test
    public void aLikeNeedsALoginAndCountsOnce() {
        CrowdFoundDetailActivity detail = opened("3");
        click(detail, R.id.txt_like);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Logs in without the login screen: a token for the user is made in the store and set into
        // Config.TOKEN, and isLogin is switched on.
        Map<String, Object> user = server.store().find("users", "username", "18612345678");
        Config.TOKEN = server.store().newToken(user);
        AppApplication.isLogin = true;
        click(detail, R.id.txt_like);
        waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().where("crowfundingLikes", "crowfundingId", "3").size());
        // A second like by the same user must be refused with a toast and must not add a row.
        click(detail, R.id.txt_like);
        waitFor(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().where("crowfundingLikes", "crowfundingId", "3").size());
    }

    @Test
    public void anUnknownProjectIsReported() {
        // ID 99 has no row in crowfundings.
        open(CrowdFoundDetailActivity.class, new Intent().putExtra("ID", "99"));
        waitFor(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
