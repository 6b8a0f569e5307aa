package com.syrator.forestqd.mine.footprint02;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.FootPrintDetailBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.MultipartRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 写游记: writes one stop of a travel note (footprint) - the spot, what happened there and up to
 * 8 pictures - and publishes it through API.TRAVEL_DAY_PUBLISH. Started from "我的游记" it
 * starts a new note; started from a note's day (extra "travelDayId") it adds the stop to that
 * day. On success the stop goes back to the caller as JSON under "footprintSon".
 */
public class AddFootPrintActivity02 extends AppCompatActivity implements View.OnClickListener {

    // 选择图片
    private static final int REQUEST_CAMERA_CODE = 10;
    // 预览
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * The most pictures one stop may carry.
     */
    private static final int MAX_IMG = 8;
    /**
     * Marks the add tile, always the last entry of imagePaths.
     */
    private static final String ADD_TILE = "000000";
    /**
     * The file server the pictures are uploaded to; it answers with paths under this base.
     */
    private static final String FILE_BASE = "https://www.appserver.example/ecology.file";

    /**
     * Paths shown in the grid: remote URLs and local files, then the add tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    Context mContext;
    Dialog mDialog;
    TextView txtTitle, txtSave;
    ImageView imgBack;
    EditText edContent, edSpotAddress;
    private GridAdapter gridAdapter;
    private MyGridView gridView;
    String content, spotName;
    String dayID;// 游记日ID, null for a new note
    FootPrintDetailBean.DayListBean.ScheduleListBean scheduleListBean = new FootPrintDetailBean.DayListBean.ScheduleListBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_foot_print);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        dayID = getIntent().getStringExtra("travelDayId");
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("写游记");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        edContent = (EditText) findViewById(R.id.ed_title);
        edContent.setHint("写下这一站的见闻");
        edSpotAddress = (EditText) findViewById(R.id.ed_adress);
        edSpotAddress.setHint("景点名");
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setText("发布");
        txtSave.setOnClickListener(this);
        gridView = (MyGridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgs = (String) parent.getItemAtPosition(position);
                if (ADD_TILE.equals(imgs)) {
                    // imagePaths holds the add tile too, so MAX_IMG + 1 entries means full.
                    if (imagePaths.size() > MAX_IMG) {
                        ToastUtil.showMessage("图片超过最大数量");
                        return;
                    }
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(MAX_IMG); // 最多选择照片数量
                    intent.setSelectedPaths(getPictures()); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(getPictures());
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        imagePaths.add(ADD_TILE);
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * The chosen pictures, without the add tile.
     */
    private ArrayList<String> getPictures() {
        ArrayList<String> pictures = new ArrayList<>(imagePaths);
        pictures.remove(ADD_TILE);
        return pictures;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                submitImg();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker answers with the whole selection, so it replaces the list.
                    loadAdpater(data.getStringArrayListExtra(PhotoPickerIntent.EXTRA_RESULT));
                    break;
                case REQUEST_PREVIEW_CODE:
                    loadAdpater(data.getStringArrayListExtra(PhotoPreviewIntent.EXTRA_RESULT));
                    break;
            }
        }
    }

    /**
     * Replaces the grid's pictures with paths (at most MAX_IMG) and puts the add tile back last.
     */
    private void loadAdpater(ArrayList<String> paths) {
        imagePaths.clear();
        if (paths != null) {
            for (String path : paths) {
                if (!ADD_TILE.equals(path) && imagePaths.size() < MAX_IMG) {
                    imagePaths.add(path);
                }
            }
        }
        imagePaths.add(ADD_TILE);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the description, the spot name and the pictures, showing only the first failing
     * message. Local pictures are uploaded first; a stop whose pictures are all on the server
     * already is published at once.
     */
    private void submitImg() {
        content = edContent.getText().toString().trim();
        spotName = edSpotAddress.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtil.showMessage("请填写描述信息");
            return;
        }
        if (spotName.length() == 0) {
            ToastUtil.showMessage("请填写景点名");
            return;
        }
        List<String> pictures = getPictures();
        if (pictures.size() == 0) {
            ToastUtil.showMessage("请选择图片");
            return;
        }
        // 只上传本地图片，已是网络地址的跳过
        List<File> fileList = new ArrayList<>();
        for (String path : pictures) {
            if (!path.startsWith("http")) {
                fileList.add(new File(path));
            }
        }
        DialogHelper.showRoundProcessDialog(mDialog);
        if (fileList.size() == 0) {
            submitContent(joinRemote(""));
            return;
        }
        MultipartRequest request = new MultipartRequest(StringUtil.preUrl((FILE_BASE + "/upload.do").trim()),
                new MyErrorListener(), new SubmitImgListener(), "androidup", fileList, null);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Appends the pictures already on the server to urls (a comma-separated list) and drops the
     * trailing comma: "a,b," and remote "c" give "a,b,c".
     */
    private String joinRemote(String urls) {
        StringBuilder builder = new StringBuilder(urls);
        for (String path : getPictures()) {
            if (path.startsWith("http")) {
                builder.append(path).append(",");
            }
        }
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Publishes the stop: its spot, text and pictures, and the day it belongs to when there is
     * one.
     */
    private void submitContent(String imgs) {
        scheduleListBean.setSpotsname(spotName);//给地点赋值
        scheduleListBean.setScheduleContext(content);//给描述赋值
        scheduleListBean.setScheduleImg(imgs);//给图片路径赋值
        HashMap<String, String> paramMap = new HashMap<>();
        if (dayID != null) {
            paramMap.put("travelsId", dayID);//游记dayID
        }
        paramMap.put("spotsName", spotName);
        paramMap.put("context", content);
        paramMap.put("imgs", imgs);
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.TRAVEL_DAY_PUBLISH.trim()),
                paramMap, new ContentListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * Grid of the chosen pictures plus the add tile; it shows the activity's own list.
     */
    private class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<String> listUrls;

        GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            inflater = LayoutInflater.from(mContext);
        }

        public int getCount() {
            return listUrls.size();
        }

        public String getItem(int position) {
            return listUrls.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.photo_selec_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.imgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = listUrls.get(position);
            if (ADD_TILE.equals(path)) {
                holder.imgDelete.setVisibility(View.GONE);
                holder.image.setPadding(Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20));
                holder.image.setImageResource(R.mipmap.icon_add_picture);
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText("最多" + MAX_IMG + "张图片");
            } else {
                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.image.setPadding(0, 0, 0, 0);
                holder.txtName.setVisibility(View.GONE);
                Glide.with(mContext).load(path)
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error).centerCrop().crossFade().into(holder.image);
            }
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listUrls.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView image, imgDelete;
            TextView txtName;
        }
    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response.toString());
            // msgState 1 means success. Anything else shows the server's msgContent and keeps the
            // screen open with what was typed.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                ToastUtil.showMessage("发布成功");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("footprintSon", JSON.toJSONString(scheduleListBean));
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    /**
     * Handles the upload reply, a JSON array of server-relative paths for the files just sent.
     */
    class SubmitImgListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            Log.i("hh", response);
            com.alibaba.fastjson.JSONArray listurl;
            try {
                listurl = JSON.parseArray(response);
            } catch (Exception e) {
                listurl = null;
            }
            if (listurl == null || listurl.size() == 0) {
                DialogHelper.dismissDialog(mDialog);
                ToastUtil.showMessage("图片上传失败");
                return;
            }
            // New uploads first, each under the file base: "/a.jpg" becomes FILE_BASE + "/a.jpg".
            StringBuilder urls = new StringBuilder();
            for (int i = 0; i < listurl.size(); i++) {
                urls.append(FILE_BASE).append(listurl.getString(i)).append(",");
            }
            submitContent(joinRemote(urls.toString()));
        }
    }

    /**
     * Shared by the upload and the publish request, so it also closes the progress dialog.
     */
    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
