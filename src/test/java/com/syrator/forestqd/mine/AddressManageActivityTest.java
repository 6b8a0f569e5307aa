/*
 * Robolectric tests of AddressManageActivity that act on list rows and then check the addresses
 * table in the test server's store, which the screen reads and writes. row() finds an address's
 * on-screen child by matching the adapter's beans, so it only finds rows that are currently laid
 * out. Each test logs in as its own account, so the rows it touches belong to that user. The last
 * test inserts the user's only address, so deleting it leaves the user with none.
 */
package com.syrator.forestqd.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/** The address list: the user's addresses, set default and delete, against the stand-in. */
public class AddressManageActivityTest extends AppTestBase {

    /**
     * Pairs child i with adapter item i, which holds while the list shows from its first item.
     * Throws AssertionError when no laid-out row has the id.
     */
    private static View row(AddressManageActivity activity, String addressId) {
        ListView list = activity.findViewById(R.id.list_address);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (addressId.equals(activity.addressAdapter.getmListBean().get(i).getAddressId())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for address " + addressId);
    }

    @Test
    public void checkingAnAddressMakesItTheOnlyDefault() {
        loginAs("13800138000", "forest123");
        AddressManageActivity activity = open(AddressManageActivity.class, new Intent());
        Map<String, Object> second = server.store().find("addresses", "addressId", "2");
        // Waiting for the second address's text ensures the rows are laid out before row() looks
        // one up.
        waitFor(() -> screenText(activity).contains(String.valueOf(second.get("allAdress"))));
        row(activity, "2").findViewById(R.id.check_default).performClick();
        // second is the store's own map, so polling it sees the server's change. "1" marks the
        // default address and "0" marks any other.
        waitFor(() -> "1".equals(second.get("defaultAdress")));
        // Address 1 must have lost its default flag, leaving one default for the user.
        assertEquals("0", server.store().find("addresses", "addressId", "1").get("defaultAdress"));
    }

    @Test
    public void aNewDefaultAddressStaysDefaultWhenTheListComesBack() {
        loginAs("18612345678", "tree8888");
        // The controller is kept so the test can later drive the screen through leaving and
        // returning.
        ActivityController<AddressManageActivity> controller =
                Robolectric.buildActivity(AddressManageActivity.class, new Intent()).setup();
        AddressManageActivity activity = controller.get();
        waitFor(() -> screenText(activity).contains("北京市北京市海淀区中关村大街1号"));
        // Saved elsewhere as the new default (what AddAddressActivity's save does), then back to the list.
        server.store().find("addresses", "addressId", "3").put("defaultAdress", "0");
        // Copying address 3 keeps its user and other fields for the new row. nextId supplies an
        // unused addressId.
        Map<String, Object> row = new LinkedHashMap<>(server.store().find("addresses", "addressId", "3"));
        row.put("addressId", server.store().nextId("addresses", "addressId"));
        row.put("allAdress", "北京市北京市海淀区林荫路8号");
        row.put("defaultAdress", "1");
        Map<String, Object> added = server.store().insert("addresses", row);
        // Leaves the screen and comes back, so the list reloads from the store.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> screenText(activity).contains("林荫路8号"));
        // Waiting for the dialog to close means the reload has finished before the flags are
        // checked.
        waitFor(() -> !activity.mDialog.isShowing());
        // Reloading must not change which address is the default.
        assertEquals("1", added.get("defaultAdress"));
        assertEquals("0", server.store().find("addresses", "addressId", "3").get("defaultAdress"));
    }

    @Test
    public void deletingTheLastAddressShowsTheEmptyPicture() {
        // A new address owned by user 2 and flagged as default. It is the only address that user
        // has.
        Map<String, Object> only = new LinkedHashMap<>();
        only.put("addressId", server.store().nextId("addresses", "addressId"));
        only.put("userId", "2");
        only.put("name", "李青");
        only.put("mobile", "15900001111");
        only.put("allAdress", "江苏省南京市玄武区中山路1号");
        only.put("defaultAdress", "1");
        server.store().insert("addresses", only);
        loginAs("15900001111", "green2024");
        AddressManageActivity activity = open(AddressManageActivity.class, new Intent());
        waitFor(() -> screenText(activity).contains("江苏省南京市玄武区中山路1号"));
        row(activity, String.valueOf(only.get("addressId"))).findViewById(R.id.txt_delete).performClick();
        waitFor(() -> activity.findViewById(R.id.img_no_address).getVisibility() == View.VISIBLE);
        // After the delete, find returns null because the row is gone from the table.
        assertNull(server.store().find("addresses", "addressId", only.get("addressId")));
        assertTrue(server.store().where("addresses", "userId", "2").isEmpty());
    }
}
