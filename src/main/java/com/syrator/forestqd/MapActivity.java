package com.syrator.forestqd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;

/**
 * Shows one place on the map: the hotel, restaurant or spot whose "name", "log" (longitude) and
 * "lat" (latitude) the detail screens pass, as text. The place gets a marker with its name and
 * the map is centred on it.
 */
public class MapActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Street level, close enough to see the roads around the place.
     */
    private static final float ZOOM = 16;

    MapView mapView;
    AMap aMap;
    TextView txtTitle;
    ImageView imgBack;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        imgBack = (ImageView) findViewById(R.id.img_back);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        imgBack.setOnClickListener(this);
        txtTitle.setText(StringUtil.isEmpty(name) ? "位置" : name);

        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView needs onCreate with the saved state before getMap.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        LatLng latLng = parse(intent.getStringExtra("lat"), intent.getStringExtra("log"));
        if (latLng == null) {
            ToastUtil.showMessage("位置信息有误");
            return;
        }
        Marker marker = aMap.addMarker(new MarkerOptions().position(latLng)
                .title(StringUtil.isEmpty(name) ? "" : name));
        marker.showInfoWindow();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
    }

    /**
     * The point of the two texts, or null when either is missing, not a number or out of range.
     * LatLng takes the latitude first.
     */
    private LatLng parse(String lat, String log) {
        if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(log)) {
            return null;
        }
        try {
            double latitude = Double.parseDouble(lat.trim());
            double longitude = Double.parseDouble(log.trim());
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                return null;
            }
            return new LatLng(latitude, longitude);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    // The MapView must receive each lifecycle call of its host.
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
