/*
 * Checks that the second adoption list loads a 10-row first page ordered by sales, most first,
 * using its first and last titles.
 */
package com.syrator.forestqd.index;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syrator.forestqd.AppTestBase;

import org.junit.Test;

public class ForestPlantActivity02Test extends AppTestBase {

    @Test
    public void listsTheAdoptionsMostSoldFirst() {
        ForestPlantActivity02 activity = open(ForestPlantActivity02.class, new Intent());
        waitFor(() -> activity.mPlantAdapter.getCount() == 10);
        assertEquals("大兴安岭樟子松认养", activity.mPlantAdapter.getmListBeans().get(0).getTitle());
        assertEquals("黄山毛峰茶树认养", activity.mPlantAdapter.getmListBeans().get(9).getTitle());
    }
}
