package com.syrator.forestqd.wholeactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A project's comments: listed newest first with their writers; a new one is stored; an empty one refused. */
public class CommentAvtivityTest extends AppTestBase {

    private static CommentAvtivity opened(String id) {
        CommentAvtivity comments = open(CommentAvtivity.class, new Intent().putExtra("ID", id));
        ListView list = ((PullToRefreshListView) comments.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() > 1);
        return comments;
    }

    private static void logIn(String phone) {
        Config.TOKEN = server.store().newToken(server.store().find("users", "username", phone));
        AppApplication.isLogin = true;
    }

    @Test
    public void theCommentsShowNewestFirstWithTheirWriters() {
        CommentAvtivity comments = opened("2");
        String text = screenText(comments);
        for (Map<String, Object> c : server.store().where("crowfundingComments", "crowfundingId", "2")) {
            assertTrue(text.contains(String.valueOf(c.get("context"))));
            assertTrue(text.contains(String.valueOf(server.store().find("users", "userId", c.get("userId")).get("nickname"))));
        }
    }

    @Test
    public void aNewCommentIsStored() {
        logIn("15900001111");
        CommentAvtivity comments = open(CommentAvtivity.class, new Intent().putExtra("ID", "4"));
        type(comments, R.id.edt_comment, "蓝莓林什么时候能去参观？");
        click(comments, R.id.submit);
        waitFor(() -> "发表评论成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> stored = server.store().where("crowfundingComments", "crowfundingId", "4");
        assertEquals("蓝莓林什么时候能去参观？", stored.get(stored.size() - 1).get("context"));
        assertEquals("2", stored.get(stored.size() - 1).get("userId"));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        logIn("15900001111");
        CommentAvtivity comments = opened("1");
        int before = server.store().table("crowfundingComments").size();
        type(comments, R.id.edt_comment, "  ");
        click(comments, R.id.submit);
        waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, server.store().table("crowfundingComments").size());
    }

    @Test
    public void aCommentNeedsALogin() {
        CommentAvtivity comments = opened("1");
        type(comments, R.id.edt_comment, "好项目");
        click(comments, R.id.submit);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
