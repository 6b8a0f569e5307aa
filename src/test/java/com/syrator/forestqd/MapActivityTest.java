/*
 * Opens MapActivity with a place's name and coordinates passed as string extras. It checks that
 * the name heads the screen and that the map camera targets the place. A latitude that cannot be
 * parsed shows a toast instead.
 */
package com.syrator.forestqd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amap.api.maps2d.model.LatLng;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The map: the place its caller passes, marked and centred; a place without a position is refused. */
public class MapActivityTest extends AppTestBase {

    @Test
    public void thePassedPlaceIsMarkedAndCentred() {
        Map<String, Object> place = server.store().find("nearPlaces", "ID", "1");
        // The longitude goes under the key log and is read from the store's lng field.
        MapActivity map = open(MapActivity.class, new Intent()
                .putExtra("name", String.valueOf(place.get("name")))
                .putExtra("lat", String.valueOf(place.get("lat")))
                .putExtra("log", String.valueOf(place.get("lng"))));
        assertTrue(screenText(map).startsWith(place.get("name") + "\n"));
        // aMap is read directly from the activity, and each coordinate is compared within 1e-4
        // degrees.
        LatLng target = map.aMap.getCameraPosition().target;
        assertEquals(Double.parseDouble(String.valueOf(place.get("lat"))), target.latitude, 1e-4);
        assertEquals(Double.parseDouble(String.valueOf(place.get("lng"))), target.longitude, 1e-4);
    }

    @Test
    public void aPlaceWithoutAPositionIsRefused() {
        // A latitude of "north" does not parse as a number, so the screen refuses the place even
        // though the longitude is valid.
        open(MapActivity.class, new Intent().putExtra("name", "西湖").putExtra("lat", "north").putExtra("log", "120.1"));
        assertEquals("位置信息有误", ShadowToast.getTextOfLatestToast());
    }
}
