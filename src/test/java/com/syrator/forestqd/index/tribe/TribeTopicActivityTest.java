/*
 * Robolectric tests for TribeTopicActivity that build the topic intent from rows in the test
 * server's store, so every expectation comes from the same data the screen loads. openTopic
 * serializes a TopicListBean with fastjson into the TOPIC extra, next to the ID extra, and returns
 * once the comment adapter has rows; both tests start from it. The first test follows the send
 * path in a fixed order: empty text is refused with a toast, text sent while logged out opens
 * LoginActivity, and after login the comment is stored and shown. It then removes the row it
 * added, so the comment count is back as before.
 */
package com.syrator.forestqd.index.tribe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.syrator.forest.index.bean.tribe.TopicListBean;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.Login.LoginActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.InterestTribeActivityTest;
import com.syrator.forestqd.index.bean.tribe.TopicCommentListBean;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Every test in this class runs on a 360 by 800 dp screen.
 */
@Config(qualifiers = "w360dp-h800dp")
/** A topic: its comments, an empty comment refused, a comment added by a logged-in user. */
public class TribeTopicActivityTest extends AppTestBase {

    /**
     * Fills the bean's title and comment count from the store's rows for this id, so the header
     * count agrees with what the screen loads. It returns only after the first comments arrive,
     * because the adapter starts empty.
     */
    private static TribeTopicActivity openTopic(String id) {
        TopicListBean topic = new TopicListBean();
        topic.setID(id);
        topic.setTitile((String) server.store().find("topics", "ID", id).get("titile"));
        topic.setComment(String.valueOf(server.store().where("topicComments", "topicId", id).size()));
        TribeTopicActivity a = open(TribeTopicActivity.class, new Intent().putExtra("ID", id).putExtra("TOPIC", JSON.toJSONString(topic)));
        waitFor(() -> a.mCommentAdapter.getCount() > 0);
        return a;
    }

    @Test
    public void showsTheCommentsAndAddsOne() {
        TribeTopicActivity a = openTopic("1");
        // The store's comment rows for topic 1, in stored order. Their count is the expected
        // adapter count, and the last one must appear on screen.
        List<Map<String, Object>> stored = server.store().where("topicComments", "topicId", "1");
        int before = stored.size();
        assertEquals(before, a.mCommentAdapter.getCount());
        // before - 1 is the index of the last stored comment. With 3 comments, this waits for the
        // context of stored.get(2) to be shown.
        waitFor(() -> screenText(a).contains((String) stored.get(before - 1).get("context")));
        // The header is the count followed by the suffix, so 3 comments read "3评论".
        assertEquals(before + "评论", a.txtComment.getText().toString());

        // Tapped with the edit box still empty, before anything is typed, so the empty-comment
        // toast is expected.
        click(a, R.id.txt_send);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edit_comment, "我也想去");
        click(a, R.id.txt_send);
        // No user is logged in yet, so sending starts LoginActivity instead of storing the
        // comment.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        loginAs("15900001111", "green2024");
        click(a, R.id.txt_send);
        // Waits for the new text and for the cleared edit box, so the count check runs only after
        // the send has finished.
        waitFor(() -> screenText(a).contains("我也想去") && a.edComment.getText().length() == 0);
        assertEquals((before + 1) + "评论", a.txtComment.getText().toString());
        List<Map<String, Object>> comments = server.store().where("topicComments", "topicId", "1");
        Map<String, Object> added = comments.get(comments.size() - 1);
        assertEquals("我也想去", added.get("context"));
        // "2" is the user id of the account logged in just above.
        assertEquals("2", added.get("userId"));
        // Removing the added comment restores topic 1's count for tests that run later.
        server.store().table("topicComments").remove(added);
    }

    /** A comment without pictures still shows its author's portrait; one picture fills one slot. */
    @Test
    public void aCommentRowShowsItsAuthorsPortraitAndItsPicture() {
        TribeTopicActivity a = openTopic("1");
        View row = a.mCommentAdapter.getView(0, null, a.mListView);
        waitFor(() -> InterestTribeActivityTest.loaded(row.findViewById(R.id.imag_head)));
        TopicCommentListBean comment = a.mCommentAdapter.getmListBeans().get(0);
        // Giving the comment one picture URL, its own portrait, means the rebound row needs
        // exactly one image slot.
        comment.setUrl(comment.getPortrait());
        // Rebinds position 0 and passes the existing row as the convertView, so the same view is
        // filled again with the changed bean.
        LinearLayout slots = a.mCommentAdapter.getView(0, row, a.mListView).findViewById(R.id.line_img);
        assertEquals(1, slots.getChildCount());
        waitFor(() -> InterestTribeActivityTest.loaded(slots.getChildAt(0).findViewById(R.id.img_head)));
    }
}
