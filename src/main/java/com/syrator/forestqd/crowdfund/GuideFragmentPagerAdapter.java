/*
 * Fills a view pager with project pages that the adapter fetches itself. getData queues one
 * request; ProjectListener replaces the project list, keeps at most PAGE_COUNT entries and calls
 * notifyDataSetChanged, after which getCount and getItem serve that list. getItem copies a
 * project's fields into a GuidePageFragment's arguments, and the fragment builds its page and tap
 * handling from those arguments alone. Errors only toast and leave the pager as it was.
 */
package com.syrator.forestqd.crowdfund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.index.bean.collect.CollectListBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.CustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The guide pager of the plant page: one page per recommended crowdfunding project
 * (API.COLLECT_RECOMMAND, at most PAGE_COUNT). The adapter asks for them itself when it is made
 * and has no pages until they arrive; a dot indicator following the pager hears the change. A
 * page shows the project's picture, title, place and percentage reached; a tap opens
 * CrowdFoundDetailActivity with its "ID".
 */
public class GuideFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The most projects the pager shows.
     */
    private static final int PAGE_COUNT = 5;

    /**
     * Empty until the first successful response, and then refilled whole on each later one.
     */
    private final List<CollectListBean> projects = new ArrayList<>();

    public GuideFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        // The request is queued from the constructor, so every new adapter instance issues its own
        // request.
        getData();
    }

    private void getData() {
        // With PAGE_COUNT at 5 the query is "?pageNo=1&pageSize=5", which asks the server for the
        // same limit that the listener enforces.
        CustomRequest request = new CustomRequest(Request.Method.GET,
                StringUtil.preUrl((API.COLLECT_RECOMMAND + "?pageNo=1&pageSize=" + PAGE_COUNT).trim()), null,
                new ProjectListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so a
        // page that already exists keeps the project it was built with.
        return GuidePageFragment.newInstance(projects.get(position));
    }

    @Override
    public int getCount() {
        // Zero until data arrives, so the pager shows no pages before the response.
        return projects.size();
    }

    class ProjectListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            LogUtils.i("hh" + getClass(), response.toString());
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // The whole response is parsed into ReturnValueBean, whose returnValue holds the
            // project list.
            ReturnValueBean<CollectListBean> mReturnValue = JSON.parseObject(response.toString(),
                    new TypeReference<ReturnValueBean<CollectListBean>>() {
                    });
            // Clearing first makes a later response replace the pages instead of appending to
            // them.
            projects.clear();
            if (mReturnValue.getReturnValue() != null) {
                for (CollectListBean bean : mReturnValue.getReturnValue()) {
                    // Keeps only the first PAGE_COUNT projects: a list of 7 yields pages for the
                    // first 5.
                    if (projects.size() < PAGE_COUNT) {
                        projects.add(bean);
                    }
                }
            }
            // Tells the pager and the dot indicator that the page count has changed.
            notifyDataSetChanged();
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * One project page. The project travels in the arguments, so a page the system recreates
     * shows the same project.
     */
    public static class GuidePageFragment extends Fragment {

        /**
         * Copies five string fields of the bean into the arguments; the fragment keeps no
         * reference to the bean itself.
         */
        public static GuidePageFragment newInstance(CollectListBean bean) {
            GuidePageFragment fragment = new GuidePageFragment();
            Bundle args = new Bundle();
            args.putString("ID", bean.getID());
            args.putString("title", bean.getTitle());
            args.putString("img", bean.getImg());
            args.putString("location", bean.getLocation());
            args.putString("finish", bean.getFinish());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.crowd_guide_page, container, false);
            // Missing arguments become an empty bundle, so every lookup below returns null or its
            // default instead of throwing.
            final Bundle args = getArguments() == null ? new Bundle() : getArguments();
            ImageView imgCollect = (ImageView) view.findViewById(R.id.img_collect);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_collect_title);
            TextView txtLocation = (TextView) view.findViewById(R.id.txt_location);
            TextView txtFinish = (TextView) view.findViewById(R.id.txt_finish);
            ProgressBar progressFinish = (ProgressBar) view.findViewById(R.id.progress_finish);

            ImageLoader.getInstance().displayImage(args.getString("img"), imgCollect, ImageLoaderUtils.getOptions());
            // getString with a default returns "" when the key is absent or null, so the text
            // never reads "null".
            txtTitle.setText(args.getString("title", ""));
            txtLocation.setText(args.getString("location", ""));
            // finish is the percentage reached as integer text; the bar stops at 100.
            int finish = Helper.stringToint(args.getString("finish"));
            txtFinish.setText("已完成" + finish + "%");
            // The lower clamp keeps the bar at 0 for negative input, and "120" fills the bar while
            // the text still reads "已完成120%".
            progressFinish.setProgress(Math.max(0, Math.min(100, finish)));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A page with no id ignores taps instead of opening a detail screen that would
                    // close at once.
                    if (StringUtil.isEmpty(args.getString("ID"))) {
                        return;
                    }
                    Intent i = new Intent(getActivity(), CrowdFoundDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", args.getString("ID"));
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });
            return view;
        }
    }
}
