package com.syrator.forestqd.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * City choice. API.GET_AREA lists the areas in two levels: provinces, each with its cities under
 * "children" (every area has "ID" and "name"). Tapping a province lists its cities; tapping a
 * city (or a province without cities) ends the screen with RESULT_OK and the name in the "city"
 * extra, which the home pages show and geocode.
 * <p>
 * Opened from the home pages (no extras) the choice becomes the app's area: AppApplication's
 * areaId, areaName (stored) and areaNameAll. Opened with a "code" extra (0 start city, 1
 * destination of a travel plan) only the chosen name is returned, and the app's area stays.
 */
public class Activity01 extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack;
    TextView txtTitle;
    TextView txtCurrent;
    ListView listProvince;
    ListView listCity;

    /**
     * The provinces as the server sent them, and the names shown for them and for the cities of
     * the chosen province.
     */
    List<JSONObject> provinces = new ArrayList<>();
    List<String> provinceNames = new ArrayList<>();
    List<JSONObject> cities = new ArrayList<>();
    List<String> cityNames = new ArrayList<>();
    ArrayAdapter<String> provinceAdapter;
    ArrayAdapter<String> cityAdapter;
    int provincePos = -1;
    /**
     * True for a travel plan's city (a "code" extra), which must not change the app's area.
     */
    boolean travelPick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        travelPick = getIntent().hasExtra("code");
        initView();
        getArea();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtCurrent = (TextView) findViewById(R.id.txt_current);
        listProvince = (ListView) findViewById(R.id.list_province);
        listCity = (ListView) findViewById(R.id.list_city);
        imgBack.setOnClickListener(this);
        txtTitle.setText("选择城市");

        // The stored name (from the last pick or location fix), else the default area.
        String current = AppApplication.getInstance().getAreaName();
        if (StringUtil.isEmpty(current)) {
            current = AppApplication.areaName;
        }
        txtCurrent.setText("当前城市：" + current);

        provinceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, provinceNames);
        listProvince.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listProvince.setAdapter(provinceAdapter);
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityNames);
        listCity.setAdapter(cityAdapter);

        listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject province = provinces.get(position);
                JSONArray children = province.optJSONArray("children");
                if (children == null || children.length() == 0) {
                    choose(null, province);
                } else {
                    showCities(position);
                }
            }
        });
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(provinces.get(provincePos), cities.get(position));
            }
        });
    }

    private void getArea() {
        CustomRequest request = new CustomRequest(StringUtil.preUrl(API.GET_AREA.trim()), null,
                new AreaListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    private void showCities(int position) {
        provincePos = position;
        listProvince.setItemChecked(position, true);
        cities.clear();
        cityNames.clear();
        JSONArray children = provinces.get(position).optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject city = children.optJSONObject(i);
            if (city != null) {
                cities.add(city);
                cityNames.add(city.optString("name"));
            }
        }
        cityAdapter.notifyDataSetChanged();
        listCity.setSelection(0);
    }

    /**
     * Ends the screen with the chosen area. province is null when a province without cities was
     * chosen itself.
     */
    private void choose(JSONObject province, JSONObject area) {
        String name = area.optString("name");
        if (!travelPick) {
            AppApplication.areaId = area.optString("ID");
            AppApplication.getInstance().setAreaName(name);
            AppApplication.areaNameAll = province == null ? name : province.optString("name") + name;
        }
        Intent data = new Intent();
        data.putExtra("city", name);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    class AreaListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + getClass(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            provinces.clear();
            provinceNames.clear();
            JSONArray list = response.optJSONArray("returnValue");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject province = list.optJSONObject(i);
                if (province != null) {
                    provinces.add(province);
                    provinceNames.add(province.optString("name"));
                }
            }
            provinceAdapter.notifyDataSetChanged();
            if (provinces.size() == 0) {
                ToastUtil.showMessage("没有可选的城市");
                return;
            }
            // Opens on the province of the current city, else the first one.
            int open = 0;
            String current = AppApplication.areaNameAll;
            for (int i = 0; current != null && i < provinceNames.size(); i++) {
                if (!StringUtil.isEmpty(provinceNames.get(i)) && current.startsWith(provinceNames.get(i))) {
                    open = i;
                    break;
                }
            }
            JSONArray children = provinces.get(open).optJSONArray("children");
            if (children != null && children.length() > 0) {
                showCities(open);
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }
}
