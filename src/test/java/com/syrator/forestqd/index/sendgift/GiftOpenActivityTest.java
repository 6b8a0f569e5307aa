/*
 * Opens the gift screen with userGifts rows serialized into the "data" extra, as the home page
 * does, and follows what each button does. With one gift, receiving it opens the re-gift screen.
 * With several, the screen puts them all into the assets and moves on to the gift list. After each
 * change the store's isreceive field is read back to confirm it.
 */
package com.syrator.forestqd.index.sendgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.MyGiftActivity;
import com.syrator.forestqd.mine.gift.ReGiftActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import forest.server.Json;

public class GiftOpenActivityTest extends AppTestBase {

    /** The gift screen as the home page opens it for the user's new gifts. */
    private static GiftOpenActivity giftScreen(String... ids) {
        List<Object> gifts = new ArrayList<>();
        for (String id : ids) {
            // Rows are looked up by ID and kept in argument order before being written as one JSON
            // list.
            gifts.add(server.store().find("userGifts", "ID", id));
        }
        return open(GiftOpenActivity.class, new Intent().putExtra("data", Json.write(gifts)));
    }

    @Test
    public void anOpenedGiftGoesIntoTheAssets() {
        loginAs("13800138000", "forest123");
        GiftOpenActivity activity = giftScreen("2");
        assertTrue(screenText(activity).contains("种树人赠送您的\n大兴安岭野生蓝莓干 200g"));
        // The gift must be opened before it can be put into the assets; on success the activity
        // finishes and the store marks the gift received with "1".
        click(activity, R.id.img_open);
        click(activity, R.id.img_put_asset);
        waitFor(activity::isFinishing);
        assertEquals("放入资产成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.store().find("userGifts", "ID", "2").get("isreceive"));

        // A fresh screen for the same gift is refused by the server because the gift is already
        // received, so the failure toast appears.
        click(giftScreen("2"), R.id.img_put_asset);
        waitFor(() -> "放入资产失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void oneGiftIsPassedOnOnItsOwnScreen() {
        GiftOpenActivity activity = giftScreen("4");
        // No login is needed, because tapping receive on a single gift only starts ReGiftActivity.
        click(activity, R.id.img_receive);
        assertEquals(ReGiftActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void severalGiftsGoIntoTheAssetsAndOnToTheGiftList() {
        loginAs("13800138000", "forest123");
        GiftOpenActivity activity = giftScreen("4", "5");
        // With two gifts, receive marks both as received, finishes, and starts MyGiftActivity.
        click(activity, R.id.img_receive);
        waitFor(activity::isFinishing);
        assertEquals(MyGiftActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", server.store().find("userGifts", "ID", "4").get("isreceive"));
        assertEquals("1", server.store().find("userGifts", "ID", "5").get("isreceive"));
    }
}
