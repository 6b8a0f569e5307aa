// Stand-in for the PhotoPicker library (com.lidong.photopicker.intent), written from the app's calls.
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.SelectModel;

import java.util.ArrayList;

/**
 * Request for the device's photo picker (ACTION_GET_CONTENT, image/*), started with
 * startActivityForResult. Its settings travel as extras. The picker answers RESULT_OK with the
 * chosen file paths as a String ArrayList under EXTRA_RESULT ("select_result"), which is the name
 * the app reads back.
 */
public class PhotoPickerIntent extends Intent {

    /** Result extra: ArrayList&lt;String&gt; of the chosen photo paths. */
    public static final String EXTRA_RESULT = "select_result";
    static final String EXTRA_SELECT_MODE = "select_count_mode";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_SELECT_COUNT = "max_select_count";
    static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    public PhotoPickerIntent(Context packageContext) {
        super(Intent.ACTION_GET_CONTENT);
        setType("image/*");
        addCategory(Intent.CATEGORY_OPENABLE);
        putExtra(EXTRA_SELECT_COUNT, 1);
    }

    public void setSelectModel(SelectModel model) {
        putExtra(EXTRA_SELECT_MODE, model.name());
        updateAllowMultiple();
    }

    /** Whether the picker offers taking a new photo with the camera. */
    public void setShowCarema(boolean showCamera) {
        putExtra(EXTRA_SHOW_CAMERA, showCamera);
    }

    /** The most photos that may be chosen. */
    public void setMaxTotal(int total) {
        putExtra(EXTRA_SELECT_COUNT, total);
        updateAllowMultiple();
    }

    /** Paths shown as already chosen when the picker opens. */
    public void setSelectedPaths(ArrayList<String> imagePaths) {
        putStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST, imagePaths);
    }

    private void updateAllowMultiple() {
        boolean multi = SelectModel.MULTI.name().equals(getStringExtra(EXTRA_SELECT_MODE))
                && getIntExtra(EXTRA_SELECT_COUNT, 1) > 1;
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
    }
}
