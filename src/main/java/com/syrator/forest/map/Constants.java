package com.syrator.forest.map;

import com.amap.api.maps2d.model.LatLng;

/**
 * City positions that the travel map frames its first view with (latitude, longitude).
 */
public class Constants {
    public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);
    public static final LatLng XIAN = new LatLng(34.341568, 108.940174);
    public static final LatLng CHENGDU = new LatLng(30.679879, 104.064855);
    public static final LatLng ZHENGZHOU = new LatLng(34.7466, 113.625367);
}
