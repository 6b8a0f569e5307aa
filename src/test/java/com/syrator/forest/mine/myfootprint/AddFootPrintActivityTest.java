/*
 * Tests AddFootPrintActivity's stop form for day 3 of travel 13. One test checks the save
 * validation order, description then spot name then picture; the others fill the form, feed picked
 * files through the picker's result, save, and read back the last schedule the server stored for
 * day 3 to check its picture addresses. saveStopWith carries that path for both the one-picture
 * and the six-picture case.
 */
package com.syrator.forest.mine.myfootprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The older tree's stop form: a description, a spot name and a picture are asked for in turn. */
public class AddFootPrintActivityTest extends AppTestBase {

    private static AddFootPrintActivity openForDay3() {
        Intent intent = new Intent();
        intent.putExtra("travelId", "13");
        intent.putExtra("travelDayId", "3");
        intent.putExtra("footprintSon", "{}");
        return open(AddFootPrintActivity.class, intent);
    }

    @Test
    public void aStopNeedsTextSpotAndPicture() {
        AddFootPrintActivity activity = openForDay3();
        // Each save stops at the first empty field, so the toast changes only as the fields are
        // typed one by one.
        click(activity, R.id.txt_save);
        assertEquals("请填写描述信息", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_title, "梅花开得正好。");
        click(activity, R.id.txt_save);
        assertEquals("请填写景点名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_adress, "超山十里梅园");
        click(activity, R.id.txt_save);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }

    /** Fills in a day-3 stop with the picked pictures, saves it and returns the stop stored last. */
    private static Map<String, Object> saveStopWith(ArrayList<String> picked) {
        AddFootPrintActivity activity = openForDay3();
        type(activity, R.id.ed_title, "梅花开得正好。");
        type(activity, R.id.ed_adress, "超山十里梅园");
        android.widget.GridView grid = activity.findViewById(R.id.gridView);
        // Tapping position 0 of the still empty grid starts the photo picker for a result; its
        // intent is read back so the answer can be delivered to it.
        grid.performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerIntent.EXTRA_RESULT, picked));
        click(activity, R.id.txt_save);
        waitFor(activity::isFinishing);
        // Stops are matched by dayId 3 and the last one is taken as the one just saved, which
        // relies on the store keeping insert order.
        List<Map<String, Object>> stops = server.store().where("travelSchedules", "dayId", "3");
        return stops.get(stops.size() - 1);
    }

    private static File photo(String name) throws Exception {
        File photo = File.createTempFile(name, ".jpg");
        // Three arbitrary bytes are enough here, as the checks look only at the stored addresses,
        // not at the image.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        return photo;
    }

    @Test
    public void aStopWithAPickedPictureIsUploadedAndPublished() throws Exception {
        loginAs("13800138000", "forest123");
        File photo = photo("plum");
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        Map<String, Object> stop = saveStopWith(picked);
        assertEquals("超山十里梅园", stop.get("spotsname"));
        String img = String.valueOf(stop.get("scheduleImg"));
        // The stored address ends with the temp file's name, so it can be told apart from any seed
        // picture of that day.
        assertTrue(img, img.startsWith("https://www.appserver.example/ecology.file/upload/")
                && img.endsWith(photo.getName()));
    }

    @Test
    public void aStopWithSixPickedPicturesKeepsAllSix() throws Exception {
        loginAs("13800138000", "forest123");
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            picked.add(photo("plum" + i).getPath());
        }
        String img = String.valueOf(saveStopWith(picked).get("scheduleImg"));
        // scheduleImg holds the addresses joined by commas, so splitting gives one entry per
        // picture: 6.
        assertEquals(img, 6, img.split(",").length);
    }
}
