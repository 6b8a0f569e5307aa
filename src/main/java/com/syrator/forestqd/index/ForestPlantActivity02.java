/*
 * Shows plant entries from a paged JSON endpoint in a pull-to-refresh list that can be sorted by
 * price, sales or date through three spinners. A spinner choice or a pull-down sets the page back
 * to 1 and marks the load as a refresh. A pull-up moves to the next page and marks the load as an
 * append. getData turns the shared fields order, by and pageNo into a request. The inherited
 * isRefresh is read again when the reply arrives, so it decides whether that reply replaces the
 * adapter's rows or is added after them. Tapping a row opens PlantDetailActivity with that row's
 * ID.
 */
package com.syrator.forestqd.index;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.adapter.CustomAdapter;
import com.syrator.forestqd.index.adapter.PlantAdapter;
import com.syrator.forestqd.index.bean.PlantBean;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.plant.PlantDetailActivity;
import com.syrator.forestqd.testclass.AdapterOpen;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.MyBaseActivity;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import org.angmarch.views.NiceSpinner;
import org.json.JSONObject;

public class ForestPlantActivity02 extends MyBaseActivity implements View.OnClickListener {
    ImageView imgBack;
    PlantAdapter mPlantAdapter;

    private LinearLayout mTopBuyLayout, mBuyLayout;
    PullToRefreshListView pullToRefreshListView;
    NiceSpinner spinnerPrice;
    NiceSpinner spinnerSale;
    NiceSpinner spinnerTime;
    CustomAdapter mCustomAdapter;

    /**
     * Sort field and direction sent with every request. They start as sales, descending, and each
     * spinner overwrites them.
     */
    String order = "sales";
    String by = "desc";

    /**
     * getData puts this back to the search endpoint after queuing each request, so every later
     * request starts from that endpoint.
     */
    String baseUrl = API.FOREST_BREED_SEARCH;
    /**
     * Only the first getData call shows the round progress dialog; later loads show only the
     * list's own pull indicator.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forest_plant02);
        mContext = this;
        // The dialog must exist before getData runs below, because the first call shows it.
        mDialog = new AlertDialog.Builder(mContext).create();
        initView();
        getData();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        spinnerPrice = (NiceSpinner) findViewById(R.id.spinner_price);
        spinnerSale = (NiceSpinner) findViewById(R.id.sales);
        spinnerTime = (NiceSpinner) findViewById(R.id.comment);


        spinnerPrice.attachDataSource(Config.listPrice);
        spinnerSale.attachDataSource(Config.listSale);
        spinnerTime.attachDataSource(Config.listTime);

        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                order = "price";
                // Positions other than 1 and 2 leave by as the last selection set it, so only the
                // sort field changes.
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                // Going back to page 1 with isRefresh set makes the reply replace the whole list
                // under the new sort instead of adding to it.
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same reset and reload as the price spinner, with sales as the sort field.
        spinnerSale.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                order = "sales";
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same reset and reload again, with date as the sort field.
        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                order = "date";
                if (position == 1)
                    by = "asc";
                else if (position == 2)
                    by = "desc";
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);

        ViewCompat.setNestedScrollingEnabled(pullToRefreshListView, true);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-down reloads page 1 and replaces the rows.
                        isRefresh = true;
                        pageNo = 1;
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A pull-up requests the next page before knowing whether it exists. The
                        // listeners step pageNo back if that page comes back empty or the request
                        // fails.
                        isRefresh = false;
                        pageNo++;
                        getData();
                    }
                });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(ForestPlantActivity02.this, PlantDetailActivity.class);
                Bundle bundle = new Bundle();
                // Subtracting one skips the header row the list places at position 0, so tapping
                // position 3 reads bean index 2.
                bundle.putString("ID", mPlantAdapter.getmListBeans().get(position - 1).getID());
                mIntent.putExtras(bundle);
                ForestPlantActivity02.this.startActivity(mIntent);
            }
        });
        mPlantAdapter = new PlantAdapter(ForestPlantActivity02.this, R.layout.froest_plant_item);
        pullToRefreshListView.setAdapter(mPlantAdapter);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("没有相关内容");
        // The centred text view is shown in place of the list whenever the adapter has no rows.
        pullToRefreshListView.setEmptyView(tv);

        // The separate list with id list gets its own AdapterOpen with the item layout and the
        // number 10, unrelated to the paged data above.
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new AdapterOpen(this, R.layout.froest_plant_item, 10));

    }


    public void getData() {
        Log.i("hh",baseUrl + "?pageNo=" + pageNo + "&pageSize=10" +
                "&order=" + order + "&by=" + by);
        // The page size is fixed at 10. For example, with pageNo 2, order price and by asc, the
        // query "?pageNo=2&pageSize=10&order=price&by=asc" is added to baseUrl, trimmed and passed
        // through StringUtil.preUrl.
        JsonObjectRequest request = new JsonObjectRequest(StringUtil.preUrl((baseUrl + "?pageNo=" + pageNo + "&pageSize=10" +
                "&order=" + order + "&by=" + by).trim()), null, new PlantListListener(), new MyErrorListener());
        if (isFirst) {
            DialogHelper.showRoundProcessDialog(mContext, mDialog);
        }
        isFirst = false;
        // Tagging with the activity lets requests be cancelled by tag through the Volley queue.
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
        baseUrl = API.FOREST_BREED_SEARCH;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    class PlantListListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            // Ending the pull indicator before anything else means it stops whether the reply
            // reports success or failure.
            pullToRefreshListView.onRefreshComplete();
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // Any msgState other than 1 shows the server's msgContent as a toast and leaves the
            // rows and pageNo as they were.
            if (!(response.optInt("msgState") == 1)) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                // The TypeReference keeps the generic argument, so fastjson builds the returnValue
                // elements as PlantBean objects.
                ReturnValueBean<PlantBean> mReturnValue = JSON.parseObject(response
                                .toString(),
                        new TypeReference<ReturnValueBean<PlantBean>>() {
                        });
                if (isRefresh) {
                    mPlantAdapter.setmListBeans(mReturnValue.getReturnValue());
                } else {
                    // An empty page ends the append: pageNo drops back, for example from 3 to 2,
                    // so the next pull-up asks for page 3 again.
                    if (mReturnValue.getReturnValue().size() == 0) {
                        pageNo--;
                        ToastUtil.showMessage("没有更多内容");
                    }
                    for (int i = 0; i < mReturnValue.getReturnValue().size(); i++) {
                        mPlantAdapter.getmListBeans().add(
                                mReturnValue.getReturnValue().get(i));
                    }
                }
                // Runs after both replace and append so the list redraws from the adapter's
                // current rows.
                mPlantAdapter.notifyDataSetChanged();
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            pullToRefreshListView.onRefreshComplete();
            // Only a failed pull-up rolls the page back, for example from 4 to 3. The pageNo > 1
            // check keeps it from going below 1, and refreshes stay on page 1.
            if (!isRefresh && pageNo > 1) {
                pageNo--;
            }
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
