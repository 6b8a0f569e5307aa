package com.syrator.forest.mine.myfootprint;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;
import com.syrator.forestqd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The older tree's stop form: a description, a spot name and a picture are asked for in turn. */
public class AddFootPrintActivityTest extends AppTestBase {

    @Test
    public void aStopNeedsTextSpotAndPicture() {
        Intent intent = new Intent();
        intent.putExtra("travelId", "13");
        intent.putExtra("travelDayId", "3");
        intent.putExtra("footprintSon", "{}");
        AddFootPrintActivity activity = open(AddFootPrintActivity.class, intent);
        click(activity, R.id.txt_save);
        assertEquals("请填写描述信息", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_title, "梅花开得正好。");
        click(activity, R.id.txt_save);
        assertEquals("请填写景点名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.ed_adress, "超山十里梅园");
        click(activity, R.id.txt_save);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
    }
}
