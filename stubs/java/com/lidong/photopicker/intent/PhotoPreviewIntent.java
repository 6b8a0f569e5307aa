// Stand-in for the PhotoPicker library (com.lidong.photopicker.intent), written from the app's calls.
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Request to preview chosen photos (ACTION_VIEW, image/*), started with startActivityForResult.
 * The photos and the one to open at travel as extras. The previewer answers RESULT_OK with the
 * photos still kept, as a String ArrayList under EXTRA_RESULT ("preview_result"), which is the
 * name the app reads back; any other result leaves the app's list as it was.
 */
public class PhotoPreviewIntent extends Intent {

    /** Result extra: ArrayList&lt;String&gt; of the photo paths kept after the preview. */
    public static final String EXTRA_RESULT = "preview_result";
    static final String EXTRA_PHOTOS = "extra_photos";
    static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    public PhotoPreviewIntent(Context packageContext) {
        super(Intent.ACTION_VIEW);
        setType("image/*");
    }

    /** Index in the photo list of the photo shown first. */
    public void setCurrentItem(int currentItem) {
        putExtra(EXTRA_CURRENT_ITEM, currentItem);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra(EXTRA_PHOTOS, paths);
    }
}
