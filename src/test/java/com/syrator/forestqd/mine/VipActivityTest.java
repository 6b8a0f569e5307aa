/*
 * Logs in and hands VipActivity the logged-in user, serialised to JSON under Config.USER_INFO. It
 * then waits for the perks to load and checks three things: the name from the users row with
 * userId 3, the txt_level label, and which perks are listed.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.Config;

import org.junit.Test;

/** The member centre: the user and the perks of the user's level (USER_VIP). */
public class VipActivityTest extends AppTestBase {

    @Test
    public void showsThePerksOfTheUsersLevel() {
        loginAs("18612345678", "tree8888");
        Intent intent = new Intent();
        // loginAs must have filled AppApplication.userInfoBean before this line, because that
        // object is what gets serialised into the extra.
        intent.putExtra(Config.USER_INFO, JSON.toJSONString(AppApplication.userInfoBean));
        VipActivity activity = open(VipActivity.class, intent);
        // The perk list arrives after the screen opens, so the test polls for one perk text to
        // keep the later assertions from reading an unfilled screen.
        waitFor(() -> screenText(activity).contains("专属客服"));
        String text = screenText(activity);
        assertTrue(text.contains(String.valueOf(server.store().find("users", "userId", "3").get("name"))));
        assertEquals("金卡会员", ((TextView) activity.findViewById(R.id.txt_level)).getText().toString());
        assertTrue(text.contains("免费包邮"));
        assertTrue(text.contains("专享抽奖"));
        // The negative check makes sure a perk outside the user's level is not listed alongside
        // the level's own perks.
        assertFalse(text.contains("生日礼"));
    }
}
