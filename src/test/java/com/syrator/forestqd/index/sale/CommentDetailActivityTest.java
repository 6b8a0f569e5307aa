/*
 * Opens the comment list screen with an ID and an orderType in the intent, then counts what its
 * pull-to-refresh list shows. Comments load asynchronously, so each check first polls with waitFor
 * until the row count reaches the expected value. The row count leaves out header views, so it
 * matches the number of comment beans in the adapter. A second test inflates a row through the
 * adapter by hand to check how a recycled row handles pictures.
 */
package com.syrator.forestqd.index.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

/** The comment list of a product (all / with pictures) and of a campaign. */
public class CommentDetailActivityTest extends AppTestBase {

    private static CommentDetailActivity openComments(String id, String orderType) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("orderType", orderType);
        return open(CommentDetailActivity.class, intent);
    }

    private static ListView list(CommentDetailActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
    }

    /**
     * Counts comment rows only: a ListView with headers includes them in its adapter count, so an
     * adapter count of 4 with one header gives 3.
     */
    private static int rows(CommentDetailActivity activity) {
        ListView list = list(activity);
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void aProductsCommentsAndThoseWithPicturesAreListed() {
        // orderType 0 gives the product list: its first tab shows all three comments, and tab 1
        // shows the two with pictures, where the text checked first no longer appears.
        CommentDetailActivity activity = openComments("1", "0");
        waitFor(() -> rows(activity) == 3);
        assertTrue(screenText(activity).contains("第二次回购了，品质稳定。"));
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> rows(activity) == 2);
        assertTrue(!screenText(activity).contains("第二次回购了，品质稳定。"));
    }

    @Test
    public void aCampaignsCommentsShowTheirTextAndPictures() {
        CommentDetailActivity activity = openComments("1", "8");
        waitFor(() -> rows(activity) == 2);
        assertTrue(screenText(activity).contains("讲解细致，收获很多。"));
        assertEquals(2, activity.commentAdapter.getmListBeans().get(1).getImgList().size());   // the older one has two

        // that row, recycled for a comment without an image list, keeps none of its pictures
        ListView list = list(activity);
        // Position 1 has two pictures; inflating it with no convertView and then passing it back
        // as the convertView for position 0, after that bean's image list is set to null, shows
        // whether the adapter clears the line_img container before binding.
        View row = activity.commentAdapter.getView(1, null, list);
        activity.commentAdapter.getmListBeans().get(0).setImgList(null);
        LinearLayout pictures = activity.commentAdapter.getView(0, row, list).findViewById(R.id.line_img);
        assertEquals(0, pictures.getChildCount());
    }
}
