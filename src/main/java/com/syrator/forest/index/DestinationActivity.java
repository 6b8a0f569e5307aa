/*
 * Loads the area list when the screen is created, then shows each province with a three-column
 * grid of its cities and waits for a city tap. chooseCity stores the city in AppApplication's
 * static area fields and starts an asynchronous geocode. onGeocodeSearched then writes the
 * coordinates into AppApplication and opens the travel map. Every request carries this activity as
 * its tag, so onStop can cancel them and onRestart can reload if the list was left empty.
 * mDestinations is shared by AreaListener, which fills it, and DestinationAdapter, which reads it
 * by position.
 */
package com.syrator.forest.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syrator.forest.R;
import com.syrator.forest.index.bean.DestinationBean;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 目的地: the provinces of the area list (API.GET_AREA), each with its cities. Tapping a city makes
 * it the app's area, finds its position by geocoding its name, and opens the travel map afresh
 * around it.
 */
public class DestinationActivity extends AppCompatActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    ImageView imgBack;
    TextView txtTitle;
    ListView listDestination;
    Context mContext;
    /**
     * Changed only in AreaListener, which calls notifyDataSetChanged after each change so the list
     * rows match it.
     */
    List<DestinationBean> mDestinations = new ArrayList<>();
    DestinationAdapter mAdapter;
    /**
     * Registered with this activity as its listener, so the answer to each chooseCity query
     * arrives in onGeocodeSearched.
     */
    GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination);
        mContext = this;
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("目的地");
        listDestination = (ListView) findViewById(R.id.list_destination);
        mAdapter = new DestinationAdapter();
        listDestination.setAdapter(mAdapter);
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);
        getData();
    }

    private void getData() {
        // The tag set next lets onStop drop this request if the screen stops before the answer
        // arrives.
        CustomRequest request = new CustomRequest(StringUtil.preUrl(API.GET_AREA.trim()), null,
                new AreaListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * The city becomes the app's area at once; its position follows from the geocoder.
     */
    void chooseCity(DestinationBean province, DestinationBean city) {
        // The area is stored before the geocode answers, so a failed lookup leaves the new area id
        // and name next to the old coordinates.
        AppApplication.areaId = city.getID();
        AppApplication.getInstance().setAreaName(city.getName());
        // Joins both names with no separator; for example, province A and city B give AB.
        AppApplication.areaNameAll = province.getName() + city.getName();
        // The city name is both the place to find and the city to search within, and the answer
        // comes back through onGeocodeSearched.
        geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(city.getName(), city.getName()));
    }

    /**
     * 1000 is the geocoder's success. The first match becomes the position, and the travel map
     * reopens around it; CLEAR_TOP replaces the map screen that opened this one.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Any other code is passed as it is to the map package's ToastUtil.showerror.
        if (rCode != 1000) {
            com.syrator.forestqd.map.ToastUtil.showerror(mContext, rCode);
            return;
        }
        if (result == null || result.getGeocodeAddressList() == null || result.getGeocodeAddressList().size() == 0) {
            ToastUtil.showMessage("对不起，没有搜索到相关数据！");
            return;
        }
        // When there are several matches, only the first one is used.
        GeocodeAddress address = result.getGeocodeAddressList().get(0);
        // log receives the longitude and lat the latitude, and the map screen opens only after
        // both are set.
        AppApplication.log = address.getLatLonPoint().getLongitude();
        AppApplication.lat = address.getLatLonPoint().getLatitude();
        Intent intent = new Intent(mContext, FroestTravelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    class AreaListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            // msgState 1 marks a good answer; anything else shows msgContent and leaves the
            // current list as it was.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ReturnValueBean<DestinationBean> returnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<DestinationBean>>() {
                    });
            // Clearing first makes a reload replace the list instead of appending to it, and a
            // null return value leaves the list empty.
            mDestinations.clear();
            if (returnValue.getReturnValue() != null) {
                mDestinations.addAll(returnValue.getReturnValue());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every pending request tagged with this activity, including an area request that
        // has not answered yet.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when nothing has arrived, which covers both a request cancelled in onStop
        // and one that failed.
        if (mDestinations.isEmpty()) {
            getData();
        }
    }

    /**
     * One row per province: its name over a grid of its cities.
     */
    class DestinationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDestinations.size();
        }

        @Override
        public Object getItem(int position) {
            return mDestinations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.destination_item, parent, false);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                holder.gridCity = (MyGridView) convertView.findViewById(R.id.grid_city);
                // Set only when a row is inflated, because a recycled row keeps its grid's column
                // count.
                holder.gridCity.setNumColumns(3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final DestinationBean province = mDestinations.get(position);
            holder.txtName.setText(province.getName());
            // A province without children gets an empty list, so CityAdapter never receives null.
            final List<DestinationBean> cities = province.getChildren() == null
                    ? new ArrayList<DestinationBean>() : province.getChildren();
            // A new adapter and a new click listener are set on every bind, because a recycled row
            // may still hold another province's cities.
            holder.gridCity.setAdapter(new CityAdapter(cities));
            holder.gridCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // pos indexes the same cities list that the grid's adapter shows, so the
                    // tapped cell and the chosen city agree.
                    chooseCity(province, cities.get(pos));
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView txtName;
            MyGridView gridCity;
        }
    }

    class CityAdapter extends BaseAdapter {
        List<DestinationBean> cities;

        CityAdapter(List<DestinationBean> cities) {
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The text view is looked up on every bind instead of through a holder; only the
                // name changes.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.destination_city_item, parent, false);
            }
            TextView txtCity = (TextView) convertView.findViewById(R.id.txt_city);
            txtCity.setText(cities.get(position).getName());
            return convertView;
        }
    }
}
