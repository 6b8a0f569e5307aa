/*
 * Adds a stop to travel day 3 through AddFootPrintActivity02. Pressing save with fields unfilled
 * gives one toast per missing field, in the order description, spot name, picture. A picture is
 * then fed back as a photo-picker result. The final save must finish the activity, add a
 * travelSchedules row under dayId 3, and return the stop in the footprintSon extra.
 */
package com.syrator.forestqd.mine.footprint02;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Writing a stop of a travel note: the checks on the screen, and the stop stored under its day. */
public class AddFootPrintActivity02Test extends AppTestBase {

    @Test
    public void aStopIsAddedToTheNotesDay() {
        loginAs("13800138000", "forest123");
        Intent intent = new Intent();
        intent.putExtra("travelDayId", "3");
        AddFootPrintActivity02 activity = open(AddFootPrintActivity02.class, intent);
        click(activity, R.id.txt_save);
        // Each save reports only the first missing field, so the fields are filled one at a time
        // in the order the screen checks them.
        assertEquals("请填写描述信息", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_title, "梅花开得正好，一路香气。");
        click(activity, R.id.txt_save);
        assertEquals("请填写景点名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_adress, "超山十里梅园");
        click(activity, R.id.txt_save);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        ArrayList<String> picked = new ArrayList<>();
        // The picked picture path is built from server.base(), and the stored scheduleImg must
        // equal this exact string.
        picked.add(server.base() + "/img/plum.png");
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPickerIntent.EXTRA_RESULT, picked);
        android.widget.GridView grid = activity.findViewById(R.id.gridView);
        // Clicking grid cell 0 starts the photo picker for a result; a null view and id 0 are
        // passed because the test only needs the position.
        grid.performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Hands the picker intent back with RESULT_OK and the EXTRA_RESULT list, as the picker
        // would on a real pick.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        click(activity, R.id.txt_save);
        // The activity finishes only after the save request answers, so the toast and the new row
        // are checked after this wait.
        waitFor(activity::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> stops = server.store().where("travelSchedules", "dayId", "3");
        // The newest stop is taken as the last row for dayId 3, so earlier stops on that day do
        // not disturb the check.
        Map<String, Object> stop = stops.get(stops.size() - 1);
        assertEquals("超山十里梅园", stop.get("spotsname"));
        assertEquals(picked.get(0), stop.get("scheduleImg"));
        // The result intent carries the stop as a string that must include the spot name.
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("footprintSon").contains("超山十里梅园"));
    }
}
