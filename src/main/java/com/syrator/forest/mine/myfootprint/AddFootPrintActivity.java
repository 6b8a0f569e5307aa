/*
 * Lets the user edit one schedule entry of a travel diary day. The entry arrives as JSON in the
 * launching intent, its comma-separated image list seeds the photo grid, and the two text fields
 * are prefilled from it. imagePaths is the shared state: the grid adapter holds the same list,
 * picker and preview results replace its contents, and its last element is normally the "000000"
 * add tile. Saving takes two requests: local images are uploaded first, then the upload listener
 * rebuilds the bean's image string and calls submitContent. When that succeeds, the updated bean
 * goes back to the caller and the screen finishes.
 */
package com.syrator.forest.mine.myfootprint;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.syrator.forestqd.AppApplication;
import com.syrator.forest.R;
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
import com.lidong.photopicker.ImageCaptureManager;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的游记
 */
public class AddFootPrintActivity extends AppCompatActivity implements View.OnClickListener {

    // 拍照
    private static final int REQUEST_CAMERA_CODE = 10;
    // 预览
    private static final int REQUEST_PREVIEW_CODE = 20;
    // 调用照相机返回图片文件
    private ImageCaptureManager captureManager;
    /**
     * Photo paths shown in the grid. Entries containing "http" are already on the server, other
     * entries are local files, and "000000" marks the add tile.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    Context mContext;
    Dialog mDialog;
    TextView txtTitle;
    ImageView imgBack;
    EditText edContent, edSpotAddress;
    private GridAdapter gridAdapter;
    private MyGridView gridView;
    LinearLayout lineImg;
    List<TextView> listText = new ArrayList<>();
    /**
     * Index into listLabel of the highlighted label, or -1 until the user taps one.
     */
    int labelPos = -1;
    String[] listLabel = { "交通", "美食", "住宿", "景点", "活动" };
    TextView txtSave;
    String content, spotName;
    List<String> picList = new ArrayList<>();
    Intent intent;
    FootPrintDetailBean.DayListBean.ScheduleListBean scheduleListBean;
    String ID, dayID, listPic[];// 游记ID,日ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_foot_print);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        intent = getIntent();
        // The travelId, travelDayId and footprintSon extras are read without null checks, so the
        // launching intent must carry all three.
        Bundle bundle = intent.getExtras();
        ID = bundle.getString("travelId");//游记ID
        dayID = bundle.getString("travelDayId");//Day ID
        String strInfo = bundle.getString("footprintSon");
        Log.i("hh",strInfo+"  hhhhhh");
        scheduleListBean = JSON.parseObject(strInfo, FootPrintDetailBean.DayListBean.ScheduleListBean.class);
        // The stored image string is split on commas, so "a.jpg,b.jpg" becomes two grid entries.
        // This must run before initView, which appends the add tile after these paths.
        if(scheduleListBean.getScheduleImg()!=null){
            listPic = scheduleListBean.getScheduleImg().split(",");
            for(int i=0;i<listPic.length;i++ ){
                imagePaths.add(listPic[i]);
            }
        }
        initView();
    }


    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("添加游记");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        edContent = (EditText) findViewById(R.id.ed_title);
        edSpotAddress = (EditText) findViewById(R.id.ed_adress);
        lineImg = (LinearLayout) findViewById(R.id.line_label);
        edContent.setText(scheduleListBean.getScheduleContext());//给内容赋值
        edSpotAddress.setText(scheduleListBean.getSpotsname());//给景点赋值
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);
        gridView = (MyGridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                // Grid items are the path strings themselves. Tapping the add tile opens the
                // multi-select picker; tapping any other tile opens the preview at that position.
                String imgs = (String) parent.getItemAtPosition(position);
                if ("000000".equals(imgs)) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    // The size includes the add tile, so this toast shows once seven pictures are
                    // listed. Otherwise the picker receives the current list so it can pre-check
                    // those selections.
                    if (imagePaths.size() == 8) {
                        ToastUtil.showMessage("图片超过最大数量");
                    } else {
                        intent.setMaxTotal(8); // 最多选择照片数量
                        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    }
                } else {
                    PhotoPreviewIntent intent
                            = new PhotoPreviewIntent(mContext);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The add tile goes last. loadAdpater relies on it being the final entry.
        imagePaths.add("000000");
        // The adapter keeps a reference to imagePaths, not a copy. Deletes made inside the grid
        // therefore change the list that submitImg later uploads.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        // Inflates one tappable label per listLabel entry into lineImg and keeps each TextView in
        // listText, so setLabelBg can restyle the labels by index.
        for (int i = 0; i < listLabel.length; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.custom_label, lineImg, false);
            TextView txtLabel = (TextView) view.findViewById(R.id.txt_label);
            final int pos = i;
            txtLabel.setText(listLabel[i]);
            txtLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retapping the selected label does nothing. A different label restyles the
                    // whole row and records the new index.
                    if (labelPos != pos) {
                        setLabelBg(pos);
                        labelPos = pos;
                    }
                }
            });
            listText.add(txtLabel);
            lineImg.addView(view);
        }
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


    /**
     * Walks every label: the one at pos gets white text on the label_bg drawable, and the others
     * get gray text on white.
     */
    private void setLabelBg(int pos) {
        for (int i = 0; i < listText.size(); i++) {
            if (i != pos) {
                listText.get(i).setTextColor(getResources().getColor(R.color.txt_color_gray));
                listText.get(i).setBackgroundColor(getResources().getColor(R.color.assist_color_white));
            } else {
                listText.get(i).setTextColor(getResources().getColor(R.color.assist_color_white));
                listText.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or preview leaves imagePaths untouched. Both screens return the
        // complete list the user kept, not only additions, so loadAdpater replaces the grid
        // contents.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.d("hh", "list: list = [" + list.size());
                    loadAdpater(list);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    Log.d("hh", "ListExtra: ListExtra = [" + ListExtra.size());
                    loadAdpater(ListExtra);
                    break;
            }
        }
    }

    /**
     * Second step of saving, called by submitImgListener once the bean holds the edited text and
     * the joined image URLs.
     */
    private void submitContent(){
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", ID);//游记ID
        paramMap.put("travelsId", dayID);//游记dayID
        paramMap.put("spotsName", scheduleListBean.getSpotsname());
        paramMap.put("context", scheduleListBean.getScheduleContext());
        paramMap.put("imgs", scheduleListBean.getScheduleImg());

        HeaderCustomRequest request = new HeaderCustomRequest(Request.Method.POST,
                StringUtil.preUrl(API.TRAVEL_DAY_PUBLISH.trim()),
                paramMap, new ContentListener(), new MyErrorListener());
        // Cancels any queued requests tagged with this activity before tagging and queueing the
        // publish request.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    private void submitImg() {
        content = edContent.getText().toString();
        spotName = edSpotAddress.getText().toString();
        // Description and spot name are checked in that order, and only the first missing one is
        // reported.
        if (content == null || content.equals("")) {
            ToastUtil.showMessage("请填写描述信息");
        }else if(spotName==null||spotName.equals("")){
            ToastUtil.showMessage("请填写景点名");
        }
        else{
            // One entry or fewer means only the add tile or nothing is present, so at least one
            // picture is required.
            if(imagePaths.size()<=1){
                ToastUtil.showMessage("请选择图片");
            }
            else{
                // 只上传本地图片，已是网络地址的跳过
                List<File> fileList = new ArrayList<>();
                // Skips the add tile wherever it sits, since the grid may have dropped it.
                for(int i=0;i<imagePaths.size();i++){
                    Log.i("hh",imagePaths.get(i));
                    if(!imagePaths.get(i).contains("http") && !"000000".equals(imagePaths.get(i))){
                        File file = new File(imagePaths.get(i));
                        fileList.add(file);
                    }
                }
                // The upload is sent even when every picture is already remote and fileList is
                // empty. The progress dialog stays open until one of the two listeners dismisses
                // it.
                MultipartRequest request = new MultipartRequest(StringUtil.preUrl("https://www.appserver.example/ecology.file/upload.do".trim()), new MyErrorListener(), new submitImgListener(), "androidup", fileList, null);
                request.setTag(this);
                DialogHelper.showRoundProcessDialog(mDialog);
                VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
            }
        }

    }

    private void loadAdpater(ArrayList<String> paths) {
        // Empties the shared list and refills it from paths with the add tile moved to the end.
        // For example, [a, 000000, b] becomes [a, b, 000000], because remove(Object) drops only
        // the first marker.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        if (paths.contains("000000")) {
            paths.remove("000000");
        }
        paths.add("000000");
        imagePaths.addAll(paths);

        // A fresh adapter is built so that its constructor's size check runs again on the refilled
        // list.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);
        try{
            Log.e("--", new JSONArray(imagePaths).toString());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<String> listUrls;
        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            // With exactly seven entries, the last one is removed from the shared list itself.
            // When that entry is the add tile, the grid then shows six pictures and no add tile.
            if(listUrls.size() == 7){
                listUrls.remove(listUrls.size()-1);
            }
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
        public ArrayList<String> getListUrls() {
            return listUrls;
        }

        public void setListUrls(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.photo_selec_item, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                holder.imdDelete = (ImageView)convertView.findViewById(R.id.img_delete);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Views are recycled, so padding, delete-button visibility and caption visibility are
            // set in both branches to undo whatever the previous row left.
            String path = listUrls.get(position);
            if (path.equals("000000")) {
                holder.imdDelete.setVisibility(View.GONE);
                holder.image.setPadding(Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20));
                holder.image.setImageResource(R.mipmap.icon_add_picture);
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText("最多8张图片");
            } else{
                holder.imdDelete.setVisibility(View.VISIBLE);
                holder.image.setPadding(0, 0, 0, 0);
                holder.txtName.setVisibility(View.GONE);
                Log.i("hh",path+"gg");
                Glide.with(mContext).load(path)
                        .placeholder(R.mipmap.default_error)
                        .error(R.mipmap.default_error).centerCrop().crossFade().into(holder.image);
            }
            // The listener captures this row's position and removes that entry from the shared
            // list. The add tile's button is hidden, so only picture rows can trigger it.
            holder.imdDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listUrls.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView image,imdDelete;
            TextView txtName;
        }
    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            // A msgState of 1 counts as success. Any other value shows the server's msgContent and
            // keeps the screen open for another try.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
            } else {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                // The caller gets the updated bean as JSON under the same footprintSon key it
                // passed in. The empty bundle adds no extras.
                resultIntent.putExtra("footprintSon", JSON.toJSONString(scheduleListBean));
                resultIntent.putExtras(bundle);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    class submitImgListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh",response);
            // The upload response is parsed as a JSON array of server-relative paths, one per
            // uploaded file.
            com.alibaba.fastjson.JSONArray listurl = JSON.parseArray(response);
            String urlTotal = "";
            // An empty array only shows the toast and then falls through, so saving continues with
            // the remote pictures alone. A null parse result stops here.
            if(listurl==null||listurl.size()==0) {
                ToastUtil.showMessage("图片上传失败");
                if (listurl == null) {
                    return;
                }
            }
            for (int i = 0; i < listurl.size(); i++) {
                urlTotal += "https://www.appserver.example/ecology.file"+(String) listurl.get(i)+",";
            }
            for(int i=0;i<imagePaths.size();i++){
                if(imagePaths.get(i).contains("http")){
                    urlTotal += imagePaths.get(i)+",";
                }
            }
            // Drops the final comma; when nothing was collected, the empty string is stored. The
            // text fields' values, captured in submitImg, are copied onto the bean here.
            scheduleListBean.setScheduleImg(urlTotal.length() > 0 ? urlTotal.substring(0,urlTotal.length()-1) : urlTotal);//给图片路径赋值
            scheduleListBean.setSpotsname(spotName);//给地点赋值
            scheduleListBean.setScheduleContext(content);//给描述赋值
            submitContent();
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Both requests share this listener, so whichever step fails, the progress dialog is
            // closed and the error text is shown.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }
}
