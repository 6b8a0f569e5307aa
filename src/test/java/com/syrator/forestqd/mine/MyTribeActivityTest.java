/*
 * Seeds three tribes when absent, logs in, then opens the tribe list. It checks that the screen
 * names the user's tribe, role and topic count and leaves out a tribe the user has not joined.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** The tribes the user belongs to, with the user's role and each tribe's topic count. */
public class MyTribeActivityTest extends AppTestBase {

    private static void tribe(String id, String name) {
        // An id already present is left as it is, so an existing row keeps its own name and
        // fields.
        if (server.store().find("tribes", "ID", id) != null) return;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ID", id);
        row.put("name", name);
        row.put("info", name + "的部落");
        row.put("img", "{base}/img/tribe.png");
        row.put("member", "100");
        row.put("view", "1000");
        server.store().insert("tribes", row);
    }

    @Test
    public void listsTheUsersTribes() {
        tribe("1", "徒步爱好者");
        tribe("2", "观鸟小组");
        tribe("3", "茶友会");
        loginAs("13800138000", "forest123");
        // The name is read back from the store because a pre-existing row may carry a different
        // name than the one passed in.
        String hiking = String.valueOf(server.store().find("tribes", "ID", "1").get("name"));
        MyTribeActivity activity = open(MyTribeActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains(hiking));
        String text = screenText(activity);
        assertTrue(text.contains("部落管理员"));
        // The topic count is matched as bare text, so the same number appearing elsewhere on
        // screen would also satisfy it.
        assertTrue(text.contains(String.valueOf(server.store().where("topics", "groupid", "1").size())));
        // Tribe 2 is expected to be one the user does not belong to.
        assertFalse(text.contains(String.valueOf(server.store().find("tribes", "ID", "2").get("name"))));
    }
}
