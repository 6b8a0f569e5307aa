/*
 * Shows the user's profile from AppApplication's shared user data and, when started with modify
 * set to 1, lets the user edit and save it. In editing mode the avatar, sex and birthday rows and
 * the save button are wired up. Otherwise the name field loses its key listener, and only the
 * phone row and back button respond. Picking an avatar starts in choicePicture, returns through
 * onActivityResult and uploads the file in getSubmitImg, whose listener stores the server URL in
 * imgUrl. submitContent then posts the filled fields, including imgUrl once an upload has
 * finished.
 */
package com.syrator.forestqd.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.syrator.forestqd.AppApplication;
import com.syrator.forestqd.Login.PhoneVeriActivity;
import com.syrator.forestqd.R;
import com.syrator.forestqd.mine.bean.UserInfoBean;
import com.syrator.forestqd.util.API;
import com.syrator.forestqd.util.DialogHelper;
import com.syrator.forestqd.util.GlideRoundTransform;
import com.syrator.forestqd.util.HeaderCustomRequest;
import com.syrator.forestqd.util.Helper;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.syrator.forestqd.util.MultipartRequest;
import com.syrator.forestqd.util.StringUtil;
import com.syrator.forestqd.util.ToastUtil;
import com.syrator.forestqd.util.VolleyUtil;
import com.syrator.forestqd.widgit.SexSelectDialog;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PersonInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the photo picker; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    int modify;
    ImageView imgBack;
    ImageView imgHead;
    TextView txtNewfoot;
    TextView txtTitle;
    TextView txtLevel;
    EditText edName;
    TextView txtSex;
    TextView txtBirthday;
    TextView txtPhone;
    /**
     * Stays null until an avatar upload succeeds; submitContent sends a portrait only when this is
     * set.
     */
    String imgUrl =null;
    RelativeLayout relatHead;
    RelativeLayout relatSex;
    RelativeLayout relatBirthday;
    RelativeLayout relatPhone;
    TimePickerView pvTime;
    SexSelectDialog sexSelectDialog;
    Intent i;
    int selectedIndex = 2;
    UserInfoBean userInfoBean;
    List<String> listSex = new ArrayList<>();
    Context mContext;
    String sex = "女";
    Dialog mDialog;

    /**
     * Paths of the picked avatar. The list is cleared before each pick and holds at most one
     * entry, since the picker is capped at one photo.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        mContext = this;
        mDialog = new AlertDialog.Builder(mContext).create();
        i = getIntent();
        // The starting Intent must carry extras, or reading modify below fails. A missing modify
        // key reads as 0, which gives read-only mode.
        Bundle bundle = i.getExtras();
        userInfoBean = AppApplication.userInfoBean;
        modify = bundle.getInt("modify");
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.search);
        txtNewfoot = (TextView) findViewById(R.id.txt_save);
        txtPhone = (TextView)findViewById(R.id.txt_phone);
        txtPhone.setText(Helper.secrect(userInfoBean.getReturnValue().getMobile()));

        txtTitle.setText("编辑资料");

        relatHead = (RelativeLayout) findViewById(R.id.relat_head);
        relatPhone = (RelativeLayout) findViewById(R.id.relat_phone);
        relatPhone.setOnClickListener(this);


        imgHead = (ImageView) findViewById(R.id.img_head);

        edName = (EditText) findViewById(R.id.txt_name);
        txtLevel = (TextView) findViewById(R.id.txt_level);
        txtSex = (TextView) findViewById(R.id.txt_sex);

        txtBirthday = (TextView) findViewById(R.id.txt_birthday);
        ImageLoader.getInstance().displayImage(userInfoBean.getReturnValue().getPortrait(),
                imgHead, ImageLoaderUtils.getRoundOptions(5));

        edName.setText(userInfoBean.getReturnValue().getNickname());
        txtLevel.setText(userInfoBean.getReturnValue().getLevel());
        // Only the code "M" shows as 男, and any other non-null code shows 女. A null code leaves
        // the layout's text.
        if(userInfoBean.getReturnValue().getSex() != null) {
            if (userInfoBean.getReturnValue().getSex().equals("M"))
                txtSex.setText("男");
            else
                txtSex.setText("女");
        }
        txtBirthday.setText(userInfoBean.getReturnValue().getBirthday());

        if (modify == 1) {
            setModify();
            listSex.add("男");
            listSex.add("女");
        } else
            edName.setKeyListener(null);
    }

    private void setModify() {
        relatBirthday = (RelativeLayout) findViewById(R.id.relat_birthday);
        relatSex = (RelativeLayout) findViewById(R.id.relat_sex);
        relatHead.setOnClickListener(this);
        relatSex.setOnClickListener(this);

        txtNewfoot.setVisibility(View.VISIBLE);
        txtNewfoot.setOnClickListener(this);
        // The picker starts on the current date and writes the chosen date into the birthday text,
        // which submitContent reads later.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTitle("请选择日期");
        pvTime.setTime(new Date());
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                txtBirthday.setText(Helper.getTime(date));
            }
        });
        relatBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_save:
                submitContent();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.relat_head: {
                choicePicture();
            }
            break;
            case R.id.relat_sex:
                // The dialog is built once with the sex text view and reused on later taps.
                if (sexSelectDialog == null) {
                    sexSelectDialog = new SexSelectDialog(PersonInfoActivity.this, txtSex);
                }
                // Seeds the dialog with the sex code from the loaded user data rather than with
                // the text currently shown.
                sexSelectDialog.setCurrent(userInfoBean.getReturnValue().getSex());
                Window dialogWindow = sexSelectDialog.getWindow();
                // Anchors the dialog to the bottom edge and stretches it to full screen width.
                dialogWindow.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                sexSelectDialog.show();
                break;
            case R.id.relat_phone:
                // Phone verification is marked as type 2 both in the shared AppApplication field
                // and as a string extra.
                AppApplication.type = 2;
                i = new Intent(this, PhoneVeriActivity.class);
                AppApplication.type = 2;
                i.putExtra("type", "2");
                startActivity(i);
                break;
        }
    }


    private void getSubmitImg() {
        List<File> fileList = new ArrayList<>();
        // Turns each picked path into a File; with the one-photo limit, this list has at most one
        // entry.
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            fileList.add(file);
        }

        MultipartRequest request = new MultipartRequest(StringUtil.preUrl("https://www.appserver.example/ecology.file/upload.do".trim()),
                new MyErrorListener(), new SubmitImgListener(), "androidup", fileList, null);

        // Drops any request still pending under this activity's tag, such as an earlier upload,
        // before this one is queued.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        DialogHelper.showRoundProcessDialog(mDialog);//显示ProcessDialog
        request.setTag(this);

        //将请求加入全局队列中
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);
    }


    class SubmitImgListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            Log.i("hh", response);
            DialogHelper.dismissDialog(mDialog);
            // The body is read as a JSON array of strings, and the first one, appended to the file
            // server prefix, becomes imgUrl. An empty array keeps the previous imgUrl and shows a
            // failure toast.
            JSONArray listurl = JSON.parseArray(response);
            if (listurl.size() > 0)
                imgUrl = "https://www.appserver.example/ecology.file" + (String) listurl.get(0);
            else
                ToastUtil.showMessage("图片保存失败");

        }
    }

    private void submitContent() {
        // Only fields with content are added, so blank ones are left out of the POST.
        HashMap<String, String> paramMap = new HashMap<>();
        if(imgUrl != null)
        paramMap.put("portrait", imgUrl);

        String birthday = txtBirthday.getText().toString();
        if (birthday != null && (birthday.length() > 0))
            paramMap.put("birthday", birthday);
        String sex = txtSex.getText().toString();
        if (sex != null && (sex.length() > 0)) {
            // Display text maps back to codes: 男 becomes M, and any other non-empty text, such as
            // 女, becomes F.
            if (sex.equals("男"))
                paramMap.put("sex", "M");
            else
                paramMap.put("sex", "F");
        }
        String name = edName.getText().toString();
        if (name != null && (name.length() > 0))
            paramMap.put("nickname", name);

        HeaderCustomRequest request = new HeaderCustomRequest(Method.POST, StringUtil.preUrl(API.USER_INFO_MODIFY.trim()),
                paramMap, new ContentListener(), new MyErrorListener());

        // This also cancels an avatar upload that is still in flight, so its URL never reaches
        // imgUrl. The save then goes out without a portrait unless an earlier upload finished.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
        request.setTag(this);
        DialogHelper.showRoundProcessDialog(mDialog);//显示ProcessDialog
        VolleyUtil.getQueue(AppApplication.getInstance()).add(request);

    }

    class ContentListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.i("hh", response.toString());
            DialogHelper.dismissDialog(mDialog);
            // msgState 1 means the profile was saved; otherwise the server's msgContent is shown.
            // In both cases the dialog has already been closed.
            if (response.optInt("msgState") != 1) {
                ToastUtil.showMessage(response.optString("msgContent"));
                return;
            }
            ToastUtil.showMessage("保存成功");
        }
    }

    /**
     * 头像选择
     */
    private void choicePicture() {
        // Clearing first means the picker opens with nothing preselected, and only the new photo
        // gets uploaded.
        imagePaths.clear();
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(1); // 最多选择照片数量
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, leaving the avatar and imgUrl as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker returns its selection under select_result; an empty list changes
                    // nothing.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    Log.d("hh", "list: list = [" + list.size());
                    if (list.size() > 0) {
                        Log.d("hh", "list: list =");
                        // The local image is shown rounded at once, before the upload has
                        // finished.
                        Glide.with(mContext)
                                .load(list.get(0))
                                .transform(new GlideRoundTransform(mContext))
                                .into(imgHead);

                        imagePaths.add(list.get(0));
                        // The upload begins as soon as a photo is chosen, not when the user taps
                        // save.
                        getSubmitImg();
                    }

                    break;
            }
        }
    }


    class MyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Both the upload and the save requests use this listener. Closing the dialog first
            // keeps a failure from leaving the spinner on screen.
            DialogHelper.dismissDialog(mDialog);
            ToastUtil.showMessage(error.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this activity are dropped, so their callbacks cannot touch
        // the dialog after the screen is destroyed.
        VolleyUtil.getQueue(AppApplication.getInstance()).cancelAll(this);
    }
}
