/*
 * Opens ForgetPswSetActivity for 13800138000 with type 3 and types two different passwords. It
 * checks the mismatch toast, that the screen stays open, and that the stored password is still
 * forest123.
 */
package com.syrator.forestqd.mine.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgetPswSetActivityTest extends AppTestBase {

    @Test
    public void twoDifferentPasswordsAreRefusedBeforeAnyRequest() {
        Intent intent = new Intent().putExtra("phonenumber", "13800138000").putExtra("type", "3");
        ForgetPswSetActivity activity = open(ForgetPswSetActivity.class, intent);
        type(activity, R.id.edt_old_psw, "newpass2");
        type(activity, R.id.edt_new_psw, "newpass3");
        click(activity, R.id.txt_save);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The store still holding the old password shows that the mismatch stopped the change.
        assertEquals("forest123", String.valueOf(server.store().find("users", "username", "13800138000").get("password")));
    }
}
