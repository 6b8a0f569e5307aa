/*
 * Exercises ModifyTravelHeadActivity, the form for a trip's head data, both opened on its own and
 * as started from AddTravelActivity. The first test checks that the fields fill from trip 2 and
 * that save names the first missing field in turn. The second replaces the trip's picture with a
 * generated PNG, saves the head, hands its result back to the trip screen and checks the trip
 * stored by the server. Dates come from the "date" shared preferences, so each test clears or sets
 * them first.
 */
package com.syrator.forest.index.personcustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.AppTestBase;

import forest.server.Json;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

public class ModifyTravelHeadActivityTest extends AppTestBase {

    @Test
    public void theHeadIsFilledFromTheTripAndEachMissingFieldIsNamed() {
        // Clearing the "date" preferences leaves the departure date empty, so once a title is
        // typed the save stops at the date check.
        RuntimeEnvironment.getApplication().getSharedPreferences("date", Context.MODE_PRIVATE).edit().clear().commit();
        String trip = Json.write(server.store().find("userTravels", "ID", "2"), server.base());
        ModifyTravelHeadActivity activity = open(ModifyTravelHeadActivity.class, new Intent().putExtra("travelDetail", trip));
        assertEquals("莫干山周末", ((TextView) activity.findViewById(R.id.ed_title)).getText().toString());
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.txt_city)).getText().toString());
        assertEquals("莫干山", ((TextView) activity.findViewById(R.id.txt_purpose)).getText().toString());

        // The title is checked before the date: the first save names the title, the second, with a
        // title typed, names the date.
        type(activity, R.id.ed_title, "");
        click(activity, R.id.txt_save);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_title, "莫干山三日");
        click(activity, R.id.txt_save);
        assertEquals("请选择出发日期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewPictureIsUploadedAndTheTripSavedWithIt() throws Exception {
        // Both dates are preset so the save gets past its date check; the end date is the one
        // later asserted on the stored trip.
        RuntimeEnvironment.getApplication().getSharedPreferences("date", Context.MODE_PRIVATE).edit()
                .putString("dateIn", "2025-10-02").putString("dateOut", "2025-10-05").commit();
        loginAs("13800138000", "forest123");
        AddTravelActivity trip = open(AddTravelActivity.class, new Intent().putExtra("travelHead",
                Json.write(server.store().find("userTravels", "ID", "1"), server.base())));
        trip.txtNew.performClick();
        // Robolectric records started activities without launching them, so the head form is
        // opened by hand on the very intent txtNew sent.
        Intent toHead = shadowOf(trip).getNextStartedActivityForResult().intent;
        ModifyTravelHeadActivity head = open(ModifyTravelHeadActivity.class, toHead);

        // the trip's picture is taken out, a photo of the phone's picked in its place
        GridView grid = head.findViewById(R.id.gridView);
        // Deleting grid item 0 takes the trip's existing picture out, so the next tap at position
        // 0 is expected to start the picker.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_delete).performClick();
        File photo = File.createTempFile("lake", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 PNG is written so the picked file holds a valid image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        grid.performItemClick(null, 0, 0);
        Intent picker = shadowOf(head).getNextStartedActivityForResult().intent;
        // The picker's answer is delivered by hand under "select_result" with the temp file's
        // path.
        shadowOf(head).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        type(head, R.id.ed_title, "西湖四日");
        click(head, R.id.txt_save);
        waitFor(head::isFinishing);

        // The head's result intent is fed back to the trip screen under the intent it used to
        // start the form, as the framework would deliver it.
        shadowOf(trip).receiveResult(toHead, Activity.RESULT_OK, shadowOf(head).getResultIntent());
        ListView list = trip.findViewById(R.id.drag_list);
        ListAdapter adapter = list.getAdapter();
        // The save text sits in the list's footer, reached as the adapter's last row.
        adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.txt_save_self).performClick();
        waitFor(trip::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> saved = server.store().find("userTravels", "ID", "1");
        assertEquals("西湖四日", saved.get("title"));
        assertEquals("2025-10-05", saved.get("endtime"));
        // The stored picture must be an upload address on the server, showing the picked file was
        // uploaded rather than its local path saved.
        assertTrue(String.valueOf(saved.get("timg")), String.valueOf(saved.get("timg"))
                .startsWith("https://www.appserver.example/ecology.file/upload/"));
    }
}
