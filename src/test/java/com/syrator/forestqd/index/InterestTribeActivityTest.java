/*
 * Checks the interest tribe screen against the tribes and topics tables. Tribes start ranked by
 * member count, most first, and topics by releasetime, newest first. Choosing the second rank tab
 * reorders the tribes so tribe 1, with the most topics, leads, and its row shows its topic count.
 * Taps must start the tribe detail with its ID and the topic screen with its ID and the topic as
 * JSON. A second test checks that topic rows load their picture and the author's portrait from the
 * server rather than from a resource.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSON;
import com.syrator.forest.index.bean.tribe.TopicListBean;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.tribe.TribeDetailActivity;
import com.syrator.forestqd.index.tribe.TribeTopicActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Interest tribes: the newest topics, the tribes ranked by members or topics, each opening its screen. */
public class InterestTribeActivityTest extends AppTestBase {

    @Test
    public void ranksTribesAndOpensATribeAndATopic() {
        InterestTribeActivity a = open(InterestTribeActivity.class, new Intent());
        waitFor(() -> a.mTribeAdapter.getCount() > 0 && a.mTribeDynamicAdapter.getCount() > 0);
        List<Map<String, Object>> tribes = new ArrayList<>(server.store().table("tribes"));
        // Member counts are strings parsed to ints so that 10 ranks above 9, and comparing y
        // before x gives descending order.
        tribes.sort((x, y) -> Integer.compare(Integer.parseInt((String) y.get("member")), Integer.parseInt((String) x.get("member"))));
        assertEquals(tribes.get(0).get("name"), a.mTribeAdapter.getmListBeans().get(0).getName());
        List<Map<String, Object>> topics = new ArrayList<>(server.store().table("topics"));
        // Release times are compared as strings, newest first; this matches time order for
        // equal-width timestamps such as yyyy-MM-dd HH:mm.
        topics.sort((x, y) -> String.valueOf(y.get("releasetime")).compareTo(String.valueOf(x.get("releasetime"))));
        assertEquals(topics.get(0).get("titile"), a.mTribeDynamicAdapter.getmListBeans().get(0).getTitile());

        android.view.View page = a.mXListViewTribe;
        while (page.findViewById(R.id.tabs) == null) page = (android.view.View) page.getParent();
        TabLayout rankTabs = (TabLayout) page.findViewById(R.id.tabs);
        rankTabs.getTabAt(1).select();
        Map<String, Object> mostTopics = server.store().find("tribes", "ID", "1");
        waitFor(() -> "1".equals(a.mTribeAdapter.getmListBeans().get(0).getID()));
        // The row built at the header-count position is the first data row, and its topic text
        // must read 话题N个, where N is tribe 1's topic count.
        assertEquals("话题" + server.store().where("topics", "groupid", "1").size() + "个",
                ((android.widget.TextView) a.mXListViewTribe.getAdapter().getView(a.mXListViewTribe.getHeaderViewsCount(), null, a.mXListViewTribe)
                        .findViewById(R.id.txt_topic)).getText().toString());

        // Position 0 here must open tribe 1, the head of the reordered list.
        a.mXListViewTribe.performItemClick(null, 0, 0);
        Intent tribe = shadowOf(a).getNextStartedActivity();
        assertEquals(TribeDetailActivity.class.getName(), tribe.getComponent().getClassName());
        assertEquals(mostTopics.get("ID"), tribe.getStringExtra("ID"));

        a.mXListViewActivty.performItemClick(null, 0, 0);
        Intent topic = shadowOf(a).getNextStartedActivity();
        assertEquals(TribeTopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(topics.get(0).get("ID"), topic.getStringExtra("ID"));
        assertEquals(topics.get(0).get("titile"), JSON.parseObject(topic.getStringExtra("TOPIC"), TopicListBean.class).getTitile());
    }

    /** The newest topic has one picture: one slot, which shows it; without pictures the author's portrait still shows. */
    @Test
    public void aTopicRowShowsItsPictureAndItsAuthorsPortrait() {
        InterestTribeActivity a = open(InterestTribeActivity.class, new Intent());
        waitFor(() -> a.mTribeDynamicAdapter.getCount() > 0);
        // getView with null builds a fresh row, so the image slots reflect the current bean.
        LinearLayout slots = a.mTribeDynamicAdapter.getView(0, null, a.mXListViewActivty).findViewById(R.id.line_img);
        assertEquals(1, slots.getChildCount());
        ImageView picture = slots.getChildAt(0).findViewById(R.id.img_head);
        waitFor(() -> loaded(picture));

        // Clearing the topic's url and rebuilding the row checks that the author's portrait still
        // loads when there are no pictures.
        a.mTribeDynamicAdapter.getmListBeans().get(0).setUrl(null);
        ImageView head = a.mTribeDynamicAdapter.getView(0, null, a.mXListViewActivty).findViewById(R.id.imag_head);
        waitFor(() -> loaded(head));
    }

    /** A picture that came from the stand-in, not a resource (the layout's or the loader's default). */
    public static boolean loaded(ImageView view) {
        // getCreatedFromResId gives -1 for a drawable not made from a resource, so a default image
        // from the layout or loader does not count as loaded.
        return view.getDrawable() instanceof BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
    }
}
