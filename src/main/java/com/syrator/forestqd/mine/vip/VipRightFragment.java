/*
 * Lists VIP perks fetched from the server. onCreateView builds the list with its empty-state text
 * and adapter, then sends the request at once. CallBack parses the reply into the adapter's
 * listRights and redraws the list. listRights is the one list shared by both parts: the callback
 * clears and refills it, and getView reads it by position. A failed request or a msgState other
 * than 1 only shows a toast, so the list keeps whatever it held.
 */
package com.syrator.forestqd.mine.vip;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.VolleyError;
import com.syrator.forestqd.R;
import com.syrator.forestqd.http.MineUtils;
import com.syrator.forestqd.index.bean.ReturnValueBean;
import com.syrator.forestqd.mine.bean.UserVipBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.HttpCallBack;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.LogUtils;
import com.syrator.forestqd.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * vip -- 会员特权 Fragment class: lists the VIP perks (name, icon and description) that the server
 * returns for the member levels.
 */
public class VipRightFragment extends Fragment {

    ListView listRight;
    RightAdapter rightAdapter;

    //required ...
    public VipRightFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_vip_right, container, false);
        initView(view);
        // This runs after initView so that the adapter exists before any reply can reach the
        // callback.
        getData();
        return view;
    }

    private void initView(View view) {
        listRight = (ListView) view.findViewById(R.id.list_right);
        TextView tvList = (TextView) view.findViewById(R.id.txt_empty);
        tvList.setGravity(Gravity.CENTER);
        tvList.setText("没有相关内容");
        // The list shows this text whenever the adapter count is 0. That includes the time before
        // the first reply and any reply with no perks.
        listRight.setEmptyView(tvList);
        rightAdapter = new RightAdapter();
        listRight.setAdapter(rightAdapter);
    }

    /**
     * 获取会员权益
     */
    public void getData() {
        // The request is sent on every onCreateView, so each time the view is rebuilt the data is
        // requested again.
        MineUtils.getUserVip(API.USER_VIP, getActivity(), new CallBack());
    }

    class CallBack implements HttpCallBack {

        @Override
        public void onResponseSuccess(JSONObject response) {
            LogUtils.i("hh", response.toString());
            // Only msgState 1 counts as success. Any other value shows the server's msgContent and
            // leaves the list as it is.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            // The TypeReference keeps the generic argument, so fastjson builds UserVipBean
            // elements instead of plain JSON objects.
            ReturnValueBean<UserVipBean> mReturnValue = JSON.parseObject(response.toString(), new TypeReference<ReturnValueBean<UserVipBean>>() {
            });
            // The list is cleared first so that a later reply replaces the rows instead of
            // appending to them. A null returnValue leaves the list empty, and the empty text then
            // shows.
            rightAdapter.listRights.clear();
            if (mReturnValue.getReturnValue() != null) {
                rightAdapter.listRights.addAll(mReturnValue.getReturnValue());
            }
            rightAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(VolleyError error) {
            // Only a toast is shown on failure. The list and its empty text stay as they were.
            ToastUtil.showMessage(error.toString());
        }
    }

    /**
     * One row per perk: its icon, its name and what it gives.
     */
    class RightAdapter extends BaseAdapter {
        List<UserVipBean> listRights = new ArrayList<>();

        @Override
        public int getCount() {
            return listRights.size();
        }

        @Override
        public Object getItem(int position) {
            return listRights.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id. No stable ids come from the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated once and caches its three views in its tag. A recycled row
            // reuses those views, so all three fields below must be set every time, or a row would
            // keep values from an earlier position.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_right_item, parent, false);
                viewHolder.imgPower = (ImageView) convertView.findViewById(R.id.img_power);
                viewHolder.txtPower = (TextView) convertView.findViewById(R.id.txt_power);
                viewHolder.txtInfo = (TextView) convertView.findViewById(R.id.txt_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            UserVipBean userVipBean = listRights.get(position);
            // The image URL comes from the bean and is loaded into the cached ImageView of this
            // row.
            ImageLoader.getInstance().displayImage(userVipBean.getImg(), viewHolder.imgPower, ImageLoaderUtils.getRoundOptions(90));
            viewHolder.txtPower.setText(userVipBean.getName());
            viewHolder.txtInfo.setText(userVipBean.getInfo());
            return convertView;
        }

        class ViewHolder {
            ImageView imgPower;
            TextView txtPower;
            TextView txtInfo;
        }
    }
}
