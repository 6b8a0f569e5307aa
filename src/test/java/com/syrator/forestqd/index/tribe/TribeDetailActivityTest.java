/*
 * Opens a tribe and waits until its header counts, its topic data and a laid-out first topic row
 * are all present. It then compares the counts with the store, where opening the page adds one
 * view. The like tests show that liking sends a logged-out user to login and raises the stored
 * count once. A second like is refused.
 */
package com.syrator.forestqd.index.tribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A tribe: its counts (a visit counted), its topics, liking a topic once. */
public class TribeDetailActivityTest extends AppTestBase {

    private static TribeDetailActivity openTribe(String id) {
        TribeDetailActivity a = open(TribeDetailActivity.class, new Intent().putExtra("ID", id));
        // Clicks need real child views, so the wait holds until a row after the headers is laid
        // out and has its txt_like view.
        waitFor(() -> a.txtName.getText().length() > 0 && a.mTopicAdapter.getCount() > 0
                && a.mListView.getChildCount() > a.mListView.getHeaderViewsCount()
                && a.mListView.getChildAt(a.mListView.getHeaderViewsCount()).findViewById(R.id.txt_like) != null);
        return a;
    }

    private static TextView firstRowLike(TribeDetailActivity a) {
        // The first topic row is the first child after the header views; getChildAt counts only
        // views that are laid out.
        View row = a.mListView.getChildAt(a.mListView.getHeaderViewsCount());
        return (TextView) row.findViewById(R.id.txt_like);
    }

    @Test
    public void showsTheTribeAndItsTopics() {
        Map<String, Object> tribe = server.store().find("tribes", "ID", "2");
        // The view count is read before opening, because the visit raises it; a stored 57 would
        // show as 58.
        int views = Integer.parseInt((String) tribe.get("view"));
        TribeDetailActivity a = openTribe("2");
        assertEquals(tribe.get("name"), a.txtName.getText().toString());
        assertEquals("成员 " + tribe.get("member"), a.txtMember.getText().toString());
        assertEquals("话题 " + server.store().where("topics", "groupid", "2").size(), a.txtTopic.getText().toString());
        assertEquals("浏览 " + (views + 1), a.txtSee.getText().toString());
        for (Map<String, Object> topic : server.store().where("topics", "groupid", "2")) {
            // Topic titles are stored in the field spelled titile.
            waitFor(() -> screenText(a).contains((String) topic.get("titile")));
        }
        // its one topic has one picture, so one picture slot
        View row = a.mListView.getChildAt(a.mListView.getHeaderViewsCount());
        assertEquals(1, ((LinearLayout) row.findViewById(R.id.line_img)).getChildCount());
    }

    @Test
    public void aTopicIsLikedOnceByALoggedInUser() {
        TribeDetailActivity a = openTribe("4");
        firstRowLike(a).performClick();
        // Logged out, tapping like starts LoginActivity instead of sending a like.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        loginAs("13800138000", "forest123");
        // The topic map is the store's own row, so the server's increment shows up in it without a
        // fresh lookup.
        Map<String, Object> topic = server.store().find("topics", "ID", a.mTopicAdapter.getmListBeans().get(0).getID());
        int likes = Integer.parseInt((String) topic.get("admired"));
        firstRowLike(a).performClick();
        // The row text becomes the new count followed by the like suffix once the response
        // arrives.
        waitFor(() -> firstRowLike(a).getText().toString().equals((likes + 1) + "喜欢"));
        assertEquals(String.valueOf(likes + 1), topic.get("admired"));

        firstRowLike(a).performClick();
        // A second like from the same user is refused with a toast, and the stored count stays at
        // likes + 1.
        waitFor(() -> "已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(likes + 1), topic.get("admired"));
    }
}
