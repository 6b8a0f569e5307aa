/*
 * onCreate turns the incoming JSON into travelItemBean, and initView copies its name, text, kind
 * and pictures into the form. imagePaths holds the pictures in grid order and ends with the add
 * tile whenever fewer than MAX_PICTURES are present; resetAddTile restores that rule after every
 * change. save splits the pictures by whether they start with "http" and uploads the others.
 * UploadListener then swaps each local path for its returned URL, and finishWith writes the bean
 * back and closes the screen. localPaths and fileList carry the state of one save over to that
 * listener.
 */
package com.syrator.forest.index.personcustom;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.syrator.forest.R;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.index.bean.travel.TravelItemBean;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageUtil;
import com.syrator.forestqd.util.MultipartRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits one stop of a custom trip day. The stop arrives as a TravelItemBean in JSON under
 * "travelSon" and goes back the same way with RESULT_OK: its name, its text, its kind
 * (contentTypeI 0 food, 1 sight, 2 lodging, as on the travel map) and up to 8 pictures. Pictures
 * picked from the phone are uploaded on saving; those already online are kept as they are.
 */
public class CustomItemAddActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The only request code used here; any other result is ignored.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Caps the number of pictures, not counting the tile.
     */
    private static final int MAX_PICTURES = 8;
    private static final String ADD_TILE = "000000";
    /**
     * Prefix for the upload address and for every path the upload returns.
     */
    private static final String FILE_BASE = "https://www.appserver.example/ecology.file";
    Context mContext;
    ImageView imgBack;
    TextView txtTitle, txtSave;
    EditText edSpotName, edContent;
    RadioGroup radioType;
    /**
     * Index i is the button of contentTypeI i.
     */
    RadioButton[] typeButtons = new RadioButton[3];
    MyGridView gridView;
    GridAdapter gridAdapter;
    /**
     * The stop's pictures (online URLs or local paths) followed by the add tile while there is
     * room for more.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    TravelItemBean travelItemBean;
    Dialog mDialog;
    /**
     * Its size is the number of paths the upload answer must hold.
     */
    List<String> localPaths = new ArrayList<>();
    /**
     * Files made from localPaths for the upload, deleted once a successful answer arrives.
     */
    List<File> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_item_add);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        Bundle extras = getIntent().getExtras();
        String json = extras == null ? null : extras.getString("travelSon");
        // Without extras, or without travelSon, an empty bean is used, and the screen then works
        // as a new stop.
        travelItemBean = json == null ? new TravelItemBean() : JSON.parseObject(json, TravelItemBean.class);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);
        edSpotName = (EditText) findViewById(R.id.ed_spot_name);
        edContent = (EditText) findViewById(R.id.ed_content);
        radioType = (RadioGroup) findViewById(R.id.radio_type);
        typeButtons[0] = (RadioButton) radioType.findViewById(R.id.radio_food);
        typeButtons[1] = (RadioButton) radioType.findViewById(R.id.radio_spot);
        typeButtons[2] = (RadioButton) radioType.findViewById(R.id.radio_hotel);
        typeButtons[0].setText("美食");
        typeButtons[1].setText("游玩");
        typeButtons[2].setText("住宿");
        gridView = (MyGridView) findViewById(R.id.gridView);

        // A stop without a name counts as new and gets the add title.
        boolean isNew = StringUtil.isEmpty(travelItemBean.getSpotsname());
        txtTitle.setText(isNew ? "添加行程点" : "修改行程点");
        edSpotName.setText(travelItemBean.getSpotsname());
        edContent.setText(travelItemBean.getScheduleContext());
        int type = travelItemBean.getContentTypeI();
        // A kind outside 0 to 2 leaves no button checked, and save then asks for one.
        if (type >= 0 && type < typeButtons.length) {
            typeButtons[type].setChecked(true);
        }
        if (travelItemBean.getPictureimg() != null) {
            for (String img : travelItemBean.getPictureimg()) {
                // Empty entries are skipped and at most MAX_PICTURES are taken; for example, ten
                // stored pictures show as the first eight.
                if (!StringUtil.isEmpty(img) && imagePaths.size() < MAX_PICTURES) {
                    imagePaths.add(img);
                }
            }
        }
        gridAdapter = new GridAdapter();
        // Called after the adapter exists, because resetAddTile notifies it.
        resetAddTile();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ADD_TILE.equals(imagePaths.get(position))) {
                    return;
                }
                // The tile exists only while fewer than MAX_PICTURES are shown, so at least one
                // pick is always allowed; for example, three pictures allow five more.
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                // Only the room that is left may be picked.
                intent.setMaxTotal(MAX_PICTURES - pictures().size());
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    /**
     * The pictures without the add tile.
     */
    private List<String> pictures() {
        List<String> list = new ArrayList<>(imagePaths);
        // remove(Object) drops the first tile entry, and there is never more than one.
        list.remove(ADD_TILE);
        return list;
    }

    private void resetAddTile() {
        // Removing and re-adding moves the tile to the end; for example, seven pictures plus one
        // new pick make eight, and the tile goes away.
        imagePaths.remove(ADD_TILE);
        if (imagePaths.size() < MAX_PICTURES) {
            imagePaths.add(ADD_TILE);
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra(PhotoPickerIntent.EXTRA_RESULT);
            if (picked != null) {
                // The tile is taken out first so the size check counts pictures only.
                imagePaths.remove(ADD_TILE);
                for (String path : picked) {
                    // Pictures already in the grid and a stray tile marker are skipped, and the
                    // cap holds even if the picker returns more.
                    if (!ADD_TILE.equals(path) && !imagePaths.contains(path) && imagePaths.size() < MAX_PICTURES) {
                        imagePaths.add(path);
                    }
                }
            }
            resetAddTile();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_save:
                save();
                break;
        }
    }

    /**
     * Index of the checked button, which is the stop's kind, or -1 when none is checked.
     */
    private int checkedType() {
        for (int i = 0; i < typeButtons.length; i++) {
            if (typeButtons[i].isChecked()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks name and kind, then uploads the pictures that are still local; without any it
     * returns at once.
     */
    private void save() {
        if (StringUtil.isEmpty(edSpotName.getText().toString().trim())) {
            ToastUtil.showMessage("请填写行程点名称");
            return;
        }
        if (checkedType() < 0) {
            ToastUtil.showMessage("请选择类型");
            return;
        }
        localPaths.clear();
        for (String path : pictures()) {
            // Anything not starting with http counts as a file on the phone and must be uploaded;
            // https URLs also start with http.
            if (!path.startsWith("http")) {
                localPaths.add(path);
            }
        }
        if (localPaths.isEmpty()) {
            // With nothing to upload, the stop is returned at once with its current pictures.
            finishWith(pictures());
            return;
        }
        fileList.clear();
        for (String path : localPaths) {
            fileList.add(ImageUtil.createFile(path));
        }
        MultipartRequest request = new MultipartRequest(StringUtil.preUrl((FILE_BASE + "/upload.do").trim()),
                new MyErrorListener(), new UploadListener(), "androidup", fileList, null);
        // The tag lets onStop cancel the upload.
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    private void finishWith(List<String> urls) {
        travelItemBean.setCode(1);
        // The name is stored trimmed, and the text is stored as typed.
        travelItemBean.setSpotsname(edSpotName.getText().toString().trim());
        travelItemBean.setScheduleContext(edContent.getText().toString());
        travelItemBean.setContentTypeI(checkedType());
        // A copy of the list is stored, so later changes to urls do not reach the bean.
        travelItemBean.setPictureimg(new ArrayList<>(urls));
        Intent data = new Intent();
        // The stop goes back under the same key it came in with.
        data.putExtra("travelSon", JSON.toJSONString(travelItemBean));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The answer lists one path per uploaded file, in the order sent; each replaces its local
     * picture, so the pictures keep their order.
     */
    class UploadListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response);
            for (File file : fileList) {
                file.delete();
            }
            com.alibaba.fastjson.JSONArray listurl = JSON.parseArray(response);
            // Fewer paths than files sent counts as a failure and nothing is returned; extra paths
            // are ignored.
            if (listurl == null || listurl.size() < localPaths.size()) {
                ToastUtil.showMessage("图片保存失败");
                return;
            }
            List<String> urls = new ArrayList<>();
            int next = 0;
            // Walks the pictures in grid order, keeping online ones and giving each local one the
            // next returned path; for example, [http a, local b, local c] with the answer [p, q]
            // gives [a, FILE_BASE+p, FILE_BASE+q].
            for (String path : pictures()) {
                urls.add(path.startsWith("http") ? path : FILE_BASE + listurl.getString(next++));
            }
            finishWith(urls);
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            // The form stays open, so the user can save again.
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels an upload that has not answered by the time the screen stops.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public String getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_selec_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.imageView);
            ImageView imgDelete = (ImageView) convertView.findViewById(R.id.img_delete);
            TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
            String path = imagePaths.get(position);
            if (ADD_TILE.equals(path)) {
                imgDelete.setVisibility(View.GONE);
                image.setPadding(Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20));
                image.setImageResource(R.mipmap.icon_add_picture);
                txtName.setVisibility(View.VISIBLE);
                // The tile's label shows the cap of eight pictures.
                txtName.setText("最多" + MAX_PICTURES + "张图片");
            } else {
                imgDelete.setVisibility(View.VISIBLE);
                image.setPadding(0, 0, 0, 0);
                txtName.setVisibility(View.GONE);
                // Glide loads both online URLs and local paths into the cell.
                Glide.with(mContext).load(path).placeholder(R.mipmap.default_error).error(R.mipmap.default_error)
                        .centerCrop().crossFade().into(image);
            }
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the entry shown in this cell at bind time, and resetAddTile then
                    // puts the tile back; for example, deleting one of eight pictures brings the
                    // tile back.
                    imagePaths.remove(position);
                    resetAddTile();
                }
            });
            return convertView;
        }
    }
}
