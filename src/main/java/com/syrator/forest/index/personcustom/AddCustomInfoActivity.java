/*
 * Collects the head of a new trip into one TravelDetailBean and passes it on. The dates come from
 * CalenderActivity through the "date" shared preferences and are read again in onStart each time
 * the screen returns. The start city, the destination and the cover come back through
 * onActivityResult. save checks the inputs and then either calls openDays directly or first
 * uploads the cover, in which case UploadListener sets the cover URL and calls openDays. fileList
 * holds the upload's temporary files between save and the listeners, which delete them.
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.syrator.forest.R;
import com.syrator.forest.index.bean.travel.TravelDetailBean;
import com.syrator.forest.wholeactivity.CalenderActivity;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.city.Activity01;
import com.syrator.forestqd.util.Config;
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
 * 新建行程: the head of a new custom trip (title, description, price per person, start city,
 * destination, dates and an optional cover picture). Saving uploads the cover, if one was picked,
 * and opens AddTravelActivity with the new trip under "travelHead", one empty day per trip day,
 * where the stops are added and the trip is saved.
 */
public class AddCustomInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept apart from the request codes 0 and 1 used for the two city picks, so onActivityResult
     * can tell the three answers apart.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Marker entry in imagePaths that stands for the add tile; every other entry is a picture
     * path.
     */
    private static final String ADD_TILE = "000000";
    /**
     * Prefix for the upload address and for the path the upload returns.
     */
    private static final String FILE_BASE = "https://www.appserver.example/ecology.file";
    Context mContext;
    ImageView imgBack;
    RelativeLayout relatStart, relatEnd, relatDate;
    TextView txtSave, txtCity, txtDestinnation, txtDate, txtTitle;
    EditText edTitle, edPrice, edContent;
    MyGridView gridView;
    GridAdapter gridAdapter;
    /**
     * The picked cover (at most one) followed by the add tile.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    SharedPreferences sp;
    String inday, outday;
    Dialog mDialog;
    TravelDetailBean travelDetailBean = new TravelDetailBean();
    List<File> fileList = new ArrayList<>();
    /**
     * tip[j] is the message for values[j] in save, so the two arrays must keep the same order.
     */
    String[] tip = {"请填写标题", "请填写内容", "请填写人均消费", "请选择出发城市", "请选择目的地", "请选择出发日期", "请选择结束日期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_info);
        mContext = this;
        // A single dialog, reused to show progress for each upload.
        mDialog = new AlertDialog.Builder(mContext).create();
        sp = getSharedPreferences("date", Context.MODE_PRIVATE);
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("新建行程");
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        relatStart = (RelativeLayout) findViewById(R.id.relat_choice_city);
        relatEnd = (RelativeLayout) findViewById(R.id.relat_purpose);
        relatDate = (RelativeLayout) findViewById(R.id.relate_date);
        relatStart.setOnClickListener(this);
        relatEnd.setOnClickListener(this);
        relatDate.setOnClickListener(this);
        txtCity = (TextView) findViewById(R.id.txt_city);
        txtDestinnation = (TextView) findViewById(R.id.txt_purpose);
        txtDate = (TextView) findViewById(R.id.txt_date);
        edContent = (EditText) findViewById(R.id.ed_content);
        edTitle = (EditText) findViewById(R.id.ed_title);
        edPrice = (EditText) findViewById(R.id.ed_price);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);
        gridView = (MyGridView) findViewById(R.id.gridView);
        imagePaths.add(ADD_TILE);
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the cover itself do nothing; only the add tile opens the picker.
                if (!ADD_TILE.equals(imagePaths.get(position))) {
                    return;
                }
                // Two entries mean a cover plus the tile, so a second cover is refused.
                if (imagePaths.size() >= 2) {
                    ToastUtil.showMessage("只能传1张图片");
                    return;
                }
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true);
                // MULTI mode with a total of 1 still lets the user pick only one picture.
                intent.setMaxTotal(1);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // CalenderActivity stores the chosen dates in the "date" preferences.
        inday = sp.getString("dateIn", "");
        outday = sp.getString("dateOut", "");
        // The date text is set only when both ends are chosen, so a half-chosen range leaves the
        // label as it was.
        if (!"".equals(inday) && !"".equals(outday)) {
            txtDate.setText(inday + " -- " + outday);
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
            case R.id.relate_date:
                startActivity(new Intent(mContext, CalenderActivity.class));
                break;
            case R.id.relat_choice_city:
                Intent mIntent = new Intent(this, Activity01.class);
                // The "code" extra and the request code both say which field the answer fills: 0
                // for the start city, 1 for the destination.
                mIntent.putExtra("code", 0);
                startActivityForResult(mIntent, 0);
                break;
            case R.id.relat_purpose:
                Intent mIntent1 = new Intent(this, Activity01.class);
                mIntent1.putExtra("code", 1);
                startActivityForResult(mIntent1, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves every field and the current cover unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                ArrayList<String> picked = data.getStringArrayListExtra(PhotoPickerIntent.EXTRA_RESULT);
                // The list is rebuilt so that a new pick replaces the old cover and the tile stays
                // last; an empty pick removes the cover.
                imagePaths.clear();
                if (picked != null && picked.size() > 0) {
                    imagePaths.add(picked.get(0));
                }
                imagePaths.add(ADD_TILE);
                gridAdapter.notifyDataSetChanged();
                break;
            case 0:
                txtCity.setText(data.getStringExtra("city"));
                break;
            case 1:
                txtDestinnation.setText(data.getStringExtra("city"));
                break;
        }
    }

    /**
     * Checks the fields in the order of tip, then uploads the cover or, without one, goes on at
     * once.
     */
    private void save() {
        String[] values = {edTitle.getText().toString(), edContent.getText().toString(), edPrice.getText().toString(),
                txtCity.getText().toString(), txtDestinnation.getText().toString(), inday, outday};
        for (int j = 0; j < values.length; j++) {
            // inday and outday default to empty text, so a date that was never set fails here just
            // like a blank field.
            if (values[j] == null || values[j].trim().length() == 0) {
                ToastUtil.showMessage(tip[j]);
                return;
            }
        }
        // yyyy-MM-dd text sorts like the dates it names, so an end before the start fails with
        // tip[6], while equal dates pass as a one-day trip.
        if (values[6].compareTo(values[5]) < 0) {
            ToastUtil.showMessage(tip[6]);
            return;
        }
        travelDetailBean.setTitle(values[0]);
        travelDetailBean.setDis(values[1]);
        travelDetailBean.setPrice(values[2]);
        travelDetailBean.setStartplace(values[3]);
        travelDetailBean.setEndplace(values[4]);
        travelDetailBean.setStarttime(values[5]);
        travelDetailBean.setEndtime(values[6]);
        // The author fields come from the logged-in user held in Config.
        travelDetailBean.setNickname(Config.userName);
        travelDetailBean.setPortrait(Config.headUrl);
        // Fewer than two entries means only the tile is there, so there is no cover to upload and
        // timg stays unset.
        if (imagePaths.size() < 2) {
            openDays();
            return;
        }
        fileList.clear();
        // Only the first entry is the cover, and ImageUtil.createFile prepares the file that is
        // sent and later deleted.
        fileList.add(ImageUtil.createFile(imagePaths.get(0)));
        MultipartRequest request = new MultipartRequest(StringUtil.preUrl((FILE_BASE + "/upload.do").trim()),
                new MyErrorListener(), new UploadListener(), "androidup", fileList, null);
        // The tag lets onDestroy cancel the upload; onStop does not cancel it, so the upload keeps
        // running while the screen is in the background.
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }

    /**
     * One empty day per day of the trip (a trip from the 1st to the 3rd has three), then
     * AddTravelActivity takes over.
     */
    private void openDays() {
        // Clearing first stops a repeated call from adding the days twice.
        travelDetailBean.getDayList().clear();
        int days = Helper.daysBetween(travelDetailBean.getStarttime(), travelDetailBean.getEndtime()) + 1;
        for (int i = 1; i <= days; i++) {
            TravelDetailBean.DayListBean day = new TravelDetailBean.DayListBean();
            // The days are named Day 1 to Day n, counting both the start date and the end date.
            day.setDaytravelname("Day " + i);
            travelDetailBean.getDayList().add(day);
        }
        Intent intent = new Intent(mContext, AddTravelActivity.class);
        Bundle bundle = new Bundle();
        // The whole head, days included, travels as JSON text under travelHead.
        bundle.putString("travelHead", JSON.toJSONString(travelDetailBean));
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing here means going back from AddTravelActivity does not return to this form.
        finish();
    }

    class UploadListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            DialogHelper.dismissDialog(mDialog);
            Log.i("hh", response);
            // The temporary files are deleted before the answer is checked, so they are gone
            // whether the upload succeeded or not.
            for (File file : fileList) {
                file.delete();
            }
            // The answer is a JSON array of stored paths, and its first entry belongs to the
            // single cover that was sent.
            com.alibaba.fastjson.JSONArray listurl = JSON.parseArray(response);
            if (listurl == null || listurl.size() == 0) {
                ToastUtil.showMessage("图片保存失败");
                return;
            }
            // The returned path is appended to FILE_BASE; for example, a path /a.jpg is stored as
            // FILE_BASE followed by /a.jpg.
            travelDetailBean.setTimg(FILE_BASE + listurl.getString(0));
            openDays();
        }
    }

    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            DialogHelper.dismissDialog(mDialog);
            // The files are also deleted on failure, and a new save builds them again.
            for (File file : fileList) {
                if (file != null) {
                    file.delete();
                }
            }
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops an upload that is still in flight when the screen is destroyed.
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
            // The tile gets padding, the add icon and the cover label, while a picture fills the
            // cell with no label.
            if (ADD_TILE.equals(path)) {
                imgDelete.setVisibility(View.GONE);
                image.setPadding(Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20), Helper.dp2px(20));
                image.setImageResource(R.mipmap.icon_add_picture);
                txtName.setVisibility(View.VISIBLE);
                txtName.setText("封面图片");
            } else {
                imgDelete.setVisibility(View.VISIBLE);
                image.setPadding(0, 0, 0, 0);
                txtName.setVisibility(View.GONE);
                // Glide loads the local path of the picked cover.
                Glide.with(mContext).load(path).placeholder(R.mipmap.default_error).error(R.mipmap.default_error)
                        .centerCrop().crossFade().into(image);
            }
            // The listener is set on every bind so that position matches the entry shown now; the
            // tile's delete button is hidden, so only the cover can be removed.
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the cover leaves only the tile, so the next save skips the upload.
                    imagePaths.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
