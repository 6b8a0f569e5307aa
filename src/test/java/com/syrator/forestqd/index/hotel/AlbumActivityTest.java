/*
 * Feeds AlbumActivity three image URLs on the test server through the "paths" extra and checks
 * that the grid holds one cell per path. Tapping the second cell must start PhotoAlbumPreActivity.
 * That preview, opened with the same Intent, titles itself with the one-based position over the
 * total and updates the title as the pager moves. The back button finishes the preview.
 */
package com.syrator.forestqd.index.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class AlbumActivityTest extends AppTestBase {

    @Test
    public void aTappedPictureOpensThePreviewAtItsPlace() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(server.base() + "/img/a.png",
                server.base() + "/img/b.png", server.base() + "/img/c.png"));
        AlbumActivity album = open(AlbumActivity.class, new Intent().putStringArrayListExtra("paths", paths));
        GridView grid = ((PullToRefreshGridView) album.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the second picture; its index must travel in the Intent along with the
        // paths.
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoAlbumPreActivity.class.getName(), preview.getComponent().getClassName());

        // The captured Intent is opened by hand because Robolectric does not launch started
        // activities.
        PhotoAlbumPreActivity pre = open(PhotoAlbumPreActivity.class, preview);
        TextView title = pre.findViewById(R.id.txt_title);
        // The tapped index 1 shows as "2/3", and moving the pager to index 2 gives "3/3", so the
        // title is index plus one over the path count.
        assertEquals("2/3", title.getText().toString());
        ((ViewPager) pre.findViewById(R.id.vp_photos)).setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        click(pre, R.id.img_back);
        assertTrue(pre.isFinishing());
    }
}
