/*
 * Follows a new user from the main screen's mine tab, through settings, into the profile editor.
 * There it changes name, sex and photo, saves, then checks both the stored user row and the mine
 * tab text after returning. The main activity is built with a controller so it can be paused while
 * the editor runs and resumed afterwards, which is when the tab should show the new name. next
 * pairs each click with the intent it started and fails early on a missing or wrong one.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.MainActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.widgit.SexSelectDialog;
import com.lidong.photopicker.intent.PhotoPickerIntent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

public class PersonInfoActivityTest extends AppTestBase {

    /**
     * Consumes the next started intent. assertNotNull gives a clear failure before getComponent
     * would throw on null.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aNewNameSexAndPhotoAreSavedAndTheMineTabShowsThem() throws Exception {
        // addUser returns the live row, which the save then updates in place.
        Map<String, Object> user = addUser("13700000071", "loginpw1", null);
        loginAs("13700000071", "loginpw1");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main, R.id.txt_tab_mine);
        click(main, R.id.relat_set);
        SetActivity set = open(SetActivity.class, next(main, SetActivity.class));
        click(set, R.id.relat_modify_info);
        // Paused here and resumed at the end, so the main screen goes through the same pause and
        // resume as when another screen covers it.
        mainController.pause();
        PersonInfoActivity activity = open(PersonInfoActivity.class, next(set, PersonInfoActivity.class));

        type(activity, R.id.txt_name, "松间明月");
        click(activity, R.id.relat_sex);
        Dialog sexDialog = ShadowDialog.getLatestDialog();
        assertTrue(sexDialog instanceof SexSelectDialog);
        // The boy option is expected to be stored as "M".
        sexDialog.findViewById(R.id.txt_boy).performClick();

        click(activity, R.id.relat_head);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The temp file starts with the PNG signature bytes; its name is later matched inside the
        // stored portrait path.
        File photo = File.createTempFile("head", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // Feeds the picker result back as if the user had chosen the file. The editor then uploads
        // it and sets imgUrl, which the test polls for.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerIntent.EXTRA_RESULT, chosen));
        waitFor(() -> activity.imgUrl != null);

        click(activity, R.id.txt_save);
        waitForToast("保存成功");
        // Holds the store's lock while reading, so the reads do not interleave with server writes.
        synchronized (server.store()) {
            assertEquals("松间明月", user.get("nickname"));
            assertEquals("M", user.get("sex"));
            // The portrait must be the upload path with a numeric folder and the temp file's name,
            // for example {base}/ecology.file/upload/123/head456.png.
            assertTrue(String.valueOf(user.get("portrait")).matches("\\{base}/ecology\\.file/upload/\\d+/" + photo.getName()));
        }

        // Resuming the main screen is what should make it show the new nickname.
        mainController.resume();
        waitFor(() -> screenText(main).contains("松间明月"));
    }
}
