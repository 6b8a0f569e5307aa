/*
 * Edits an existing trip received as JSON in the "travelDetail" extra and returns the edited copy
 * to the caller. Text fields are filled from the bean, cities come back from Activity01 through
 * onActivityResult, and dates are read from the "date" SharedPreferences in onStart after
 * CalenderActivity has run. One cover image is managed in a grid backed by imagePaths, where the
 * "000000" entry stands for the add tile and is placed last. On save, submitImg checks the seven
 * values, uploads any newly picked image, and SubmitListener copies values and the uploaded path
 * into the bean before setResult and finish.
 */
package com.syrator.forest.index.personcustom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.syrator.forestqd.AppApplication;
import com.syrator.forest.R;
import com.syrator.forestqd.city.Activity01;
import com.syrator.forest.index.bean.travel.TravelDetailBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.Config;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageUtil;
import com.syrator.forestqd.util.MultipartRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forest.wholeactivity.CalenderActivity;
import com.syrator.forestqd.widgit.MyGridView;
import com.lidong.photopicker.ImageCaptureManager;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class  ModifyTravelHeadActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both request codes differ from 0 and 1, which are used for the two city picks, so
     * onActivityResult can tell all four results apart.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private MyGridView gridView;
    private GridAdapter gridAdapter;
    /**
     * The same list object is handed to GridAdapter, so a delete inside the adapter also changes
     * what submitImg and the picker intents see.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private ImageCaptureManager captureManager;
    Context mContext;
    ImageView imgBack;
    RelativeLayout relatStart, relatEnd;
    TextView txtSave, txtCity, txtDestinnation, txtDate, txtTitle;
    RelativeLayout relatDate;
    EditText edTitle, edPrice, edContent;
    SharedPreferences sp;
    String inday, outday;
    Intent travelIntent;
    TravelDetailBean travelDetailBean;
    String ID;
    Dialog mDialog;
    int picNum = 0;

    /**
     * Holds the seven values gathered by submitImg in the same order as tip, so tip[j] is the
     * message for a blank list.get(j); SubmitListener reads the values back by these indices.
     */
    List<String> list = new ArrayList<String>();
    String[] tip = {"请填写标题", "请填写内容", "请填写人均消费", "请选择出发城市", "请选择目的地", "请选择出发日期", "请选择结束日期"};
    /**
     * Files built for newly picked images on each save; SubmitListener uses its emptiness to
     * decide whether the response carries a new image path, then deletes each file.
     */
    List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_info);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        travelIntent = getIntent();
        // getExtras() returns null when the intent has no extras, so this activity must be started
        // with the "travelDetail" extra.
        String strInfo = travelIntent.getExtras().getString("travelDetail");
        travelDetailBean = com.alibaba.fastjson.JSON.parseObject(strInfo, TravelDetailBean.class);
        sp = getSharedPreferences("date", Context.MODE_PRIVATE);
        // initView must run after the bean is parsed because it reads getTimg, and before the
        // setText calls below because it looks up the views.
        initView();

        edTitle.setText(travelDetailBean.getTitle());
        edContent.setText(travelDetailBean.getDis());
        edPrice.setText(travelDetailBean.getPrice());
        txtCity.setText(travelDetailBean.getStartplace());
        txtDestinnation.setText(travelDetailBean.getEndplace());
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("新建行程");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        relatStart = (RelativeLayout) findViewById(R.id.relat_choice_city);
        relatEnd = (RelativeLayout) findViewById(R.id.relat_purpose);
        relatStart.setOnClickListener(this);
        relatEnd.setOnClickListener(this);
        txtCity = (TextView) findViewById(R.id.txt_city);
        txtDestinnation = (TextView) findViewById(R.id.txt_purpose);
        txtDate = (TextView) findViewById(R.id.txt_date);
        relatDate = (RelativeLayout) findViewById(R.id.relate_date);
        relatDate.setOnClickListener(this);
        edContent = (EditText) findViewById(R.id.ed_content);
        edTitle = (EditText) findViewById(R.id.ed_title);
        edPrice = (EditText) findViewById(R.id.ed_price);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);


        gridView = (MyGridView) findViewById(R.id.gridView);
        // An existing image goes first in imagePaths so it shows as a tile and submitImg can
        // recognise it by equality and skip uploading it again.
        if (travelDetailBean.getTimg() == null || travelDetailBean.getTimg().equals("")) {
            picNum = 1;
        } else {
            picNum = 0;
            imagePaths.add(travelDetailBean.getTimg());
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                String imgs = (String) parent.getItemAtPosition(position);
                // The size includes the add tile, so 2 means one real image is already present;
                // for example [existing, "000000"] only shows the toast and opens neither picker
                // nor preview.
                if (imagePaths.size() >= 2) {
                    ToastUtil.showMessage("只能传1张图片");
                } else {
                    // The add tile opens the picker limited to one photo, passing the current
                    // paths so they show as selected; any other tile opens the preview at its
                    // position.
                    if ("000000".equals(imgs)) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(true); // 是否显示拍照
                        intent.setMaxTotal(1); // 最多选择照片数量
                        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态

                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    } else {
                        PhotoPreviewIntent intent = new PhotoPreviewIntent(mContext);
                        intent.setCurrentItem(position);
                        intent.setPhotoPaths(imagePaths);
                        startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                    }
                }
            }
        });
        // Appended after any existing image, so the add tile is the last entry and the upload loop
        // can skip it by stopping at size() - 1.
        imagePaths.add("000000");// 默认最后一个添加按钮
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                submitImg();
                break;
            case R.id.relate_date:
                // Started without a result: the chosen dates come back through SharedPreferences,
                // which onStart reads again when this activity returns to the foreground.
                Intent intent = new Intent(mContext, CalenderActivity.class);
                startActivity(intent);
                break;
            case R.id.relat_choice_city:
                Intent mIntent = new Intent(this, Activity01.class);
                mIntent.putExtra("code", 0);
                // The request code equals the "code" extra, and onActivityResult uses it to write
                // the city to the start or destination field.
                startActivityForResult(mIntent, 0);
                break;
            case R.id.relat_purpose:
                Intent mIntent1 = new Intent(this, Activity01.class);
                mIntent1.putExtra("code", 1);
                startActivityForResult(mIntent1, 1);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read in onStart rather than onCreate so the values refresh after CalenderActivity
        // closes; the empty default makes submitImg reject a missing date.
        inday = sp.getString("dateIn", "");
        outday = sp.getString("dateOut", "");
        if (!"".equals(inday) && !"".equals(outday)) {
            txtDate.setText(inday + " -- " + outday);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result, such as a cancel, leaves every field
        // unchanged.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:

                // The picker returns the whole selection, and loadAdpater rebuilds imagePaths from
                // it.
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                Log.d("hh", "list: list = [" + list.size());
                loadAdpater(list);
                break;
            case REQUEST_PREVIEW_CODE:

                ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                Log.d("hh", "ListExtra: ListExtra = [" + ListExtra.size());
                loadAdpater(ListExtra);
                break;
            case 0:
                txtCity.setText(data.getStringExtra("city"));
                break;
            case 1:
                txtDestinnation.setText(data.getStringExtra("city"));
                break;
            case -1:
                ToastUtil.showMessage("城市选择错误");
                break;
        }
    }

    /**
     * Posts the content text with fixed title and host values as form parameters; the request is
     * tagged with this activity so onStop cancels it.
     */
    private void submitContent() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("groupId", ID);//话题组id
        paramMap.put("title", "风景");//版块标签
        paramMap.put("context", edContent.getText().toString());//内容
        paramMap.put("host", "hggh");//版块
        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST, StringUtil.preUrl(API.TOPIC_PUBLISH.trim()), paramMap, new ContentListener(), new MyErrorListener());
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
        }
    }

    /**
     * Validates the fields, then either uploads new images with a multipart request or, when
     * nothing new was picked, calls SubmitListener directly.
     */
    private void submitImg() {
        list.clear();
        String title = edTitle.getText().toString();
        String content = edContent.getText().toString();
        String price = edPrice.getText().toString();
        String city = txtCity.getText().toString();
        String city_des = txtDestinnation.getText().toString();
        list.add(title);
        list.add(content);
        list.add(price);
        list.add(city);
        list.add(city_des);
        list.add(inday);
        list.add(outday);
        // The first blank value stops the save; for example, a filled title with empty content
        // shows tip[1] and returns before any upload.
        for (int j = 0; j < list.size(); j++) {
            Log.i("hh", "" + list.get(j));
            if (list.get(j) == null || list.get(j).length() == 0) {
                ToastUtil.showMessage(tip[j]);
                return;
            }
        }
        fileList.clear();
        // Stopping at size() - 1 skips the trailing add tile, and paths equal to the current
        // server image are skipped because they are already uploaded.
        for (int i = 0; i < imagePaths.size() - 1; i++) {
            if (imagePaths.get(i).equals(travelDetailBean.getTimg())) {
                continue;
            }
            File file = ImageUtil.createFile(imagePaths.get(i));
            fileList.add(file);
        }
        // When a real image remains but nothing new was picked, an empty JSON array is passed
        // straight to SubmitListener, so no request is sent and timg is kept; with only the add
        // tile left, the request below is built with an empty file list.
        if (fileList.isEmpty() && imagePaths.size() > 1) {
            new SubmitListener().onResponse("[]");
            return;
        }
        MultipartRequest request = new MultipartRequest(
                StringUtil.preUrl("https://www.appserver.example/ecology.file/upload.do".trim()),
                new MyErrorListener(),
                new SubmitListener(),
                "androidup",
                fileList,
                null);
        request.setTag(this);
        // The progress dialog is shown before queueing; both the error and success listeners
        // dismiss it.
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    class MyErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    class SubmitListener implements Response.Listener<String> {

        @Override
        public void onResponse(String response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response);
            // The response is read as a JSON array of paths; only its first entry is used,
            // appended to the fixed base address when a file was uploaded.
            com.alibaba.fastjson.JSONArray listurl = JSON.parseArray(response);
            if (!fileList.isEmpty()) {
                travelDetailBean.setTimg("https://www.appserver.example/ecology.file" + listurl.getString(0));
                Log.i("hh", listurl.getString(0));
            }
            String[] tips = {"请填写标题", "请填写内容", "请填写人均消费", "请选择出发城市", "请选择目的地", "请选择出发日期", "请选择结束日期"};
            // Each file built by ImageUtil.createFile for this upload is deleted once the server
            // has answered.
            for (int index = 0; index < fileList.size(); index++) {
                fileList.get(index).delete();
            }

            // Indices follow the order in which submitImg filled list: title, content, price,
            // start, destination, start date, end date.
            travelDetailBean.setTitle(list.get(0));
            travelDetailBean.setDis(list.get(1));
            travelDetailBean.setPrice(list.get(2));
            travelDetailBean.setStartplace(list.get(3));
            travelDetailBean.setEndplace(list.get(4));
            travelDetailBean.setStarttime(list.get(5));
            travelDetailBean.setEndtime(list.get(6));
            travelDetailBean.setNickname(Config.userName);
            travelDetailBean.setPortrait(Config.headUrl);
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // The result uses the same extra key as the input, so the caller can parse it back
            // into a TravelDetailBean the same way.
            resultIntent.putExtra("travelDetail", com.alibaba.fastjson.JSON.toJSONString(travelDetailBean));
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            // With exactly seven entries the last one is removed before display; for six paths
            // plus the add tile, the add tile is dropped and no add tile is shown.
            if (listUrls.size() == 7) {
                listUrls.remove(listUrls.size() - 1);

            }
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ArrayList<String> getListUrls() {
            return listUrls;
        }

        public void setListUrls(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.photo_selec_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.imdDelete = (ImageView) convertView.findViewById(R.id.img_delete);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String path = listUrls.get(position);
            // The add tile gets padding, the add icon and a hint label, and its delete button is
            // hidden so it cannot be removed by tapping it.
            if (path.equals("000000")) {
                holder.imdDelete.setVisibility(View.GONE);
                holder.image.setPadding(Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20));
                holder.image.setImageResource(R.mipmap.icon_add_picture);
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText("最多8张图片");
            } else {
                holder.imdDelete.setVisibility(View.VISIBLE);
                holder.image.setPadding(0, 0, 0, 0);
                holder.txtName.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(path)
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image);
            }
            // The position is captured at bind time; removing from listUrls also removes from
            // imagePaths when they are the same list, and notifyDataSetChanged rebinds every tile
            // with fresh positions.
            holder.imdDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("hh", imagePaths.size() + "gg" + listUrls.size());
                    listUrls.remove(position);
                    Log.i("hh", imagePaths.size() + "gg" + listUrls.size());
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            ImageView imdDelete;
            TextView txtName;
        }
    }

    /**
     * Replaces the grid contents with the returned paths, strips any add tile they contain and
     * appends a single one at the end, then builds a new adapter.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            // Clearing first means an existing server image not in the returned list is dropped,
            // so it is no longer skipped or kept on save.
            imagePaths.clear();
        }
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        imagePaths.addAll(paths);
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        try {
            android.util.Log.e("--", new org.json.JSONArray(imagePaths).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every queued request tagged with this activity, which includes the multipart
        // upload and the content post, so their listeners do not run after the activity stops.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }
}
