/*
 * Drives AddAddressActivity for a new address: the fields are typed, and the region wheel dialog
 * is confirmed. The save is checked both as a toast and as a new addresses row for userId 3, which
 * SelectAddressActivity must then list. The second test first leaves out the name and then blanks
 * the number, checking each refusal toast and that the addresses table keeps its size.
 */
package com.syrator.forestqd.mine.adress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;
import com.syrator.forestqd.shopcar.SelectAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A new address: the form, the region wheel, the stand-in's store, and checkout offering it. */
public class AddAddressActivityTest extends AppTestBase {

    /**
     * Both tests open the form this way, with type passed as an int extra of 0.
     */
    private static AddAddressActivity openNew() {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        return open(AddAddressActivity.class, intent);
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string
     * exactly. A Button is a TextView, so a button labelled 确定 matches. It returns null when
     * nothing matches, and the caller's performClick would then throw a NullPointerException.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aSavedAddressIsOfferedAtCheckout() {
        loginAs("18612345678", "tree8888");
        AddAddressActivity activity = openNew();
        // The name goes into txt_phone_num and the number into txt_people_name; the later lookup
        // of the saved row by name 王小林 depends on this pairing.
        type(activity, R.id.txt_phone_num, "王小林");
        type(activity, R.id.txt_people_name, "13912345678");
        type(activity, R.id.ed_address, "林荫路8号");
        click(activity, R.id.relat_address);
        Dialog wheel = ShadowDialog.getLatestDialog();
        // Confirming the wheel without turning it takes its current selection, which fills
        // txt_address_num with the region text.
        withText(wheel.getWindow().getDecorView(), "确定").performClick();
        String region = ((TextView) activity.findViewById(R.id.txt_address_num)).getText().toString();
        // Only checks that some region of at least three characters was filled in, not a
        // particular place.
        assertTrue(region.length() >= 3);
        assertEquals("保存成功", clickForToast(activity, R.id.txt_right));
        Map<String, Object> saved = server.store().find("addresses", "name", "王小林");
        assertNotNull(saved);
        assertEquals("3", String.valueOf(saved.get("userId")));
        // allAdress is the region text with its spaces removed, followed by the typed street. For
        // example, a region "浙江省 杭州市 西湖区" would give "浙江省杭州市西湖区林荫路8号".
        assertEquals(region.replace(" ", "") + "林荫路8号", saved.get("allAdress"));

        SelectAddressActivity checkout = open(SelectAddressActivity.class, new Intent());
        // The checkout list loads after the screen opens, so the test waits until the saved full
        // address appears in its text.
        waitFor(() -> screenText(checkout).contains(String.valueOf(saved.get("allAdress"))));
    }

    @Test
    public void aMissingNameOrPhoneIsRefusedOnTheScreen() {
        loginAs("18612345678", "tree8888");
        AddAddressActivity activity = openNew();
        // Row count taken before the refused saves; it must be the same at the end.
        int before = server.store().table("addresses").size();
        type(activity, R.id.txt_people_name, "13912345678");
        type(activity, R.id.ed_address, "林荫路8号");
        click(activity, R.id.txt_right);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.txt_phone_num, "王小林");
        // With the name now present, blanking txt_people_name leaves the number empty, which
        // produces the phone refusal instead of the name refusal.
        type(activity, R.id.txt_people_name, "");
        click(activity, R.id.txt_right);
        assertEquals("请填正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().table("addresses").size());
    }
}
