/*
 * Search screen built on two server requests. onCreate asks once for the hot words, and
 * HotWordListener turns them into tags. A tap on a tag, the search button and the keyboard search
 * key all lead to search(). search() fixes the keyword, swaps the hot-word panel for the result
 * list and starts from page 1. getData then sends the keyword, pageNo and pageSize. pageNo and
 * isRefresh are set before each request and read by SearchListener and MyErrorListener to decide
 * whether to replace or append rows and whether to step pageNo back. Every request carries this
 * activity as its tag, so onDestroy can cancel any that are still pending.
 */
package com.syrator.forestqd.serach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.IndexFragmentNewNew;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.BestSellerBean;
import com.syrator.forestqd.newstruct.AbsBaseAdapter;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app-wide search, opened from the home, mall and pre-sale search boxes. Before a search it
 * shows the hot words (API.SEARCH_HOT_WORD, a list of words); a tap on one searches it. A search
 * POSTs the keyword to API.SEARCH, ten results a page (pull down reloads, pull up adds the next
 * page). Every result carries its kind in dataType (1 product, 2 spot, 3 hotel, 4 restaurant, 5
 * activity, 6 adoption, 7 theme, 8 forest plan) and a tap opens that kind's detail screen
 * (IndexFragmentNewNew.seeClass) with the item's "ID", as the "see also" lists do. An empty
 * keyword sends nothing.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Labels of the result kinds, indexed like IndexFragmentNewNew.seeClass.
     */
    private static final String[] TYPE_NAMES = {"", "产品", "景点", "住宿", "美食", "活动", "认养", "专题", "森林计划"};

    ImageView imgBack;
    EditText edSearch;
    TextView txtSearch;
    LinearLayout lineHot;
    TagFlowLayout flowHot;
    PullToRefreshListView listResult;
    ResultAdapter resultAdapter;

    /**
     * This is the backing list of the tag adapter. It is cleared and refilled on each hot-word
     * reply and read by position in the tag click handler.
     */
    List<String> hotWords = new ArrayList<>();
    /**
     * The keyword of the shown results; paging keeps using it even when the box was edited since.
     */
    String keyword = "";
    /**
     * The page most recently requested. It starts at 1, and both search() and a pull-down set it
     * back to 1.
     */
    int pageNo = 1;
    final int pageSize = 10;
    /**
     * True when the pending request should replace the list, and false when its page should be
     * appended. The listeners read it only when the reply arrives.
     */
    boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initView();
        getHotWords();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        edSearch = (EditText) findViewById(R.id.ed_search);
        txtSearch = (TextView) findViewById(R.id.txt_search);
        lineHot = (LinearLayout) findViewById(R.id.line_hot);
        flowHot = (TagFlowLayout) findViewById(R.id.flow_hot);
        listResult = (PullToRefreshListView) findViewById(R.id.list_result);
        imgBack.setOnClickListener(this);
        txtSearch.setOnClickListener(this);
        // The keyboard's search key searches too.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This accepts either the IME search action or a hardware Enter key-down. event
                // can be null for IME actions, hence the null check. Any other action returns
                // false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search(edSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("没有相关内容");
        listResult.setEmptyView(emptyView);
        // BOTH turns on pull-down to refresh and pull-up to load more.
        listResult.setMode(PullToRefreshBase.Mode.BOTH);
        listResult.setScrollingWhileRefreshingEnabled(true);
        resultAdapter = new ResultAdapter(this);
        listResult.setAdapter(resultAdapter);
        // The list stays hidden until the first search, and search() shows it in place of the
        // hot-word panel.
        listResult.setVisibility(View.GONE);
        listResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                pageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // pageNo moves forward before the request is sent, and the listeners move it back
                // on failure. For example, when page 2 is shown a pull-up asks for page 3. If that
                // request errors, pageNo returns to 2, so the next pull-up asks for page 3 again.
                pageNo++;
                getData();
            }
        });
        listResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own header row is position 0, so result n arrives as n + 1.
                int index = position - 1;
                // This guards the header offset and any row past the data, such as a footer.
                if (index < 0 || index >= resultAdapter.getCount()) {
                    return;
                }
                openDetail(resultAdapter.getItem(index));
            }
        });
    }

    /**
     * Searches text (trimmed) from page 1. Empty text only asks for a keyword.
     */
    void search(String text) {
        // Null counts as empty, and the text is trimmed, so "  tea " searches "tea". Whitespace
        // alone counts as empty.
        String word = text == null ? "" : text.trim();
        if (word.length() == 0) {
            ToastUtil.showMessage("请输入搜索内容");
            return;
        }
        keyword = word;
        // The keyboard is closed so that it does not cover the results.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
        }
        lineHot.setVisibility(View.GONE);
        listResult.setVisibility(View.VISIBLE);
        // Resetting here makes a new search replace the old results, even if the last action was a
        // pull-up.
        isRefresh = true;
        pageNo = 1;
        getData();
    }

    private void getData() {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("keyword", keyword);
        paramMap.put(API.PAGENO, pageNo + "");
        paramMap.put(API.PAGESIZE, pageSize + "");
        CustomRequest request = new CustomRequest(Request.Method.POST, StringUtil.preUrl(API.SEARCH.trim()),
                paramMap, new SearchListener(), new MyErrorListener());
        // With this tag, onDestroy can cancel the request through cancelAll(this).
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    private void getHotWords() {
        // This request takes no parameters. Its errors go to MyErrorListener, which the searches
        // use too.
        CustomRequest request = new CustomRequest(Request.Method.GET, StringUtil.preUrl(API.SEARCH_HOT_WORD.trim()),
                null, new HotWordListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Opens the detail screen of the result's kind with its "ID" (the first id field that is set).
     * A kind without a screen does nothing.
     */
    void openDetail(BestSellerBean bean) {
        // A missing dataType counts as kind 1. For example, "3" opens seeClass[3]. A value that
        // falls outside seeClass, or whose slot is null, returns without opening anything.
        int type = StringUtil.isEmpty(bean.getDataType()) ? 1 : Helper.stringToint(bean.getDataType());
        if (type <= 0 || type >= IndexFragmentNewNew.seeClass.length || IndexFragmentNewNew.seeClass[type] == null) {
            return;
        }
        // The fields are tried in this order and the first non-empty one wins. For example, an
        // empty dataId with id "42" gives "42". If none is set, nothing opens.
        String ID = firstSet(bean.getDataId(), bean.getId(), bean.getProduct_id(), bean.getProductid(), bean.getProductId());
        if (ID == null) {
            return;
        }
        Intent intent = new Intent(this, IndexFragmentNewNew.seeClass[type]);
        Bundle bundle = new Bundle();
        bundle.putString("ID", ID);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns the first value that StringUtil.isEmpty does not count as empty, or null when every
     * value is empty.
     */
    private static String firstSet(String... values) {
        for (String value : values) {
            if (!StringUtil.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_search:
                search(edSearch.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending requests keeps their listeners from running against this screen
        // after it is destroyed.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    class HotWordListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + getClass(), response.toString());
            // Any state other than 1 leaves the hot words as they were and shows no message.
            if (response.optInt("msgState") != 1) {
                return;
            }
            hotWords.clear();
            JSONArray list = response.optJSONArray("returnValue");
            // A missing returnValue array gives no words, and empty entries are skipped.
            for (int i = 0; list != null && i < list.length(); i++) {
                String word = list.optString(i);
                if (!StringUtil.isEmpty(word)) {
                    hotWords.add(word);
                }
            }
            // Each reply sets a new adapter built over hotWords.
            flowHot.setAdapter(new TagAdapter<String>(hotWords) {
                @Override
                public View getView(FlowLayout parent, int position, String word) {
                    TextView tv = (TextView) LayoutInflater.from(SearchActivity.this)
                            .inflate(R.layout.search_hot_item, parent, false);
                    tv.setText(word);
                    return tv;
                }
            });
            flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The word is copied into the box and the cursor is put at its end, so the box
                    // matches the results that will show.
                    edSearch.setText(hotWords.get(position));
                    edSearch.setSelection(edSearch.getText().length());
                    search(hotWords.get(position));
                    return true;
                }
            });
        }
    }

    class SearchListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + getClass(), response.toString());
            // The pull indicator is ended first, whatever the reply, so the list never stays in
            // its refreshing state.
            listResult.onRefreshComplete();
            if (response.optInt("msgState") != 1) {
                // A failed pull-up returns pageNo to the page already shown. A failed refresh
                // leaves it at 1.
                if (!isRefresh) {
                    pageNo--;
                }
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // If parseArray gives null, setData shows an empty list and addData adds nothing.
            List<BestSellerBean> list = JSON.parseArray(response.optString("returnValue"), BestSellerBean.class);
            if (isRefresh) {
                // All rows are replaced, so a refresh that returns an empty page shows the empty
                // text.
                resultAdapter.setData(list);
            } else {
                // An empty page steps pageNo back, so the next pull asks for the same page again.
                if (list == null || list.size() == 0) {
                    pageNo--;
                    ToastUtil.showMessage("没有更多内容");
                }
                resultAdapter.addData(list);
            }
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            listResult.onRefreshComplete();
            // This is the same step back as for a failed reply, so the next pull-up asks for that
            // page again.
            if (!isRefresh) {
                pageNo--;
            }
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * One row per result: picture, name, kind and (for priced kinds) the price.
     */
    static class ResultAdapter extends AbsBaseAdapter<BestSellerBean> {
        /**
         * The context is used to inflate the row layout.
         */
        private final Context mContext;

        ResultAdapter(Context context) {
            mContext = context;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_result_item, parent, false);
                holder = new ViewHolder();
                holder.imgPic = (ImageView) convertView.findViewById(R.id.img_pic);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                holder.txtType = (TextView) convertView.findViewById(R.id.txt_type);
                holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BestSellerBean bean = getItem(position);
            // The picture and the name each try their fields in order. For example, an empty
            // dataPoster with a set poster uses the poster.
            String img = firstSet(bean.getDataPoster(), bean.getPoster(), bean.getReportimage());
            // When no picture field is set, an empty string is passed instead of null.
            ImageLoader.getInstance().displayImage(img == null ? "" : img, holder.imgPic, ImageLoaderUtils.getOptions());
            String name = firstSet(bean.getDataName(), bean.getName(), bean.getProductname());
            holder.txtName.setText(name == null ? "" : name);
            int type = StringUtil.isEmpty(bean.getDataType()) ? 1 : Helper.stringToint(bean.getDataType());
            // Kinds outside the table show no label. For example, "4" gives 美食, while "0" or "9"
            // give an empty label.
            holder.txtType.setText(type > 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "");
            // Visibility is set in both branches because rows are recycled. Setting only GONE
            // would keep the price hidden on a later row that has one.
            if (StringUtil.isEmpty(bean.getPrice())) {
                holder.txtPrice.setVisibility(View.GONE);
            } else {
                holder.txtPrice.setVisibility(View.VISIBLE);
                holder.txtPrice.setText(Helper.getPriceFormat(bean.getPrice()));
            }
            return convertView;
        }

        static class ViewHolder {
            ImageView imgPic;
            TextView txtName, txtType, txtPrice;
        }
    }
}
