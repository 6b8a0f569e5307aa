package com.syrator.forest.index.personcustom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syrator.forest.R;
import com.syrator.forestqd.AppTestBase;

import forest.server.Json;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ModifyTravelHeadActivityTest extends AppTestBase {

    @Test
    public void theHeadIsFilledFromTheTripAndEachMissingFieldIsNamed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("date", Context.MODE_PRIVATE).edit().clear().commit();
        String trip = Json.write(server.store().find("userTravels", "ID", "2"), server.base());
        ModifyTravelHeadActivity activity = open(ModifyTravelHeadActivity.class, new Intent().putExtra("travelDetail", trip));
        assertEquals("莫干山周末", ((TextView) activity.findViewById(R.id.ed_title)).getText().toString());
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.txt_city)).getText().toString());
        assertEquals("莫干山", ((TextView) activity.findViewById(R.id.txt_purpose)).getText().toString());

        type(activity, R.id.ed_title, "");
        click(activity, R.id.txt_save);
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_title, "莫干山三日");
        click(activity, R.id.txt_save);
        assertEquals("请选择出发日期", ShadowToast.getTextOfLatestToast());
    }
}
