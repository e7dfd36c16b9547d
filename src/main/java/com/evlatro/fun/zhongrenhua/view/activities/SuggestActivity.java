/*
 * Feedback screen where the user writes a problem text with a live length counter against 200,
 * optionally gives a contact, and attaches up to three gallery images before submitting them all
 * as a file post. Image slots appear one at a time. Tapping a slot stores its number in selectImg,
 * asks for storage permission and opens the gallery; onActivityResult resolves the picked image to
 * a file path, shows it in that slot and reveals the next slot. On commit, getMap builds the text
 * fields and, as a side effect, refills the shared files list, which getInfo then uploads with
 * them. A 200 response closes the screen.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.utils.PermissionUtils;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("SetTextI18n")
public class SuggestActivity extends MainActivity implements EasyPermissions.PermissionCallbacks {
    private EditText editPhone, editProblem;
    private ImageView mImageOne, mImageTwo, mImageThree;
    /**
     * Slot (1, 2 or 3) that the pending gallery pick belongs to; it is set before the pick and
     * read in onActivityResult.
     */
    private int selectImg;

    /**
     * Request code for the gallery pick, 16 in decimal, matched in onActivityResult.
     */
    public static final int IMAGE_REQUEST_CODE = 0x10;
    private String filePathOne, filePathTwo, filePathThree;
    /**
     * Paths actually uploaded; getMap rebuilds this list from the three slot paths on every
     * submit.
     */
    private List<String> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_suggest);
        setTitle(resToString(R.string.complaints_suggestions_title));

        initView();
    }


    private void initView() {
        final TextView txtNum = findViewById(R.id.txt_num);
        editPhone = findViewById(R.id.edit_phone);
        editProblem = findViewById(R.id.edit_problem);
        editProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 200, so 37 characters display as
                // "37/200".
                txtNum.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Button btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        mImageOne = findViewById(R.id.img_suggest_one);
        mImageTwo = findViewById(R.id.img_suggest_two);
        mImageThree = findViewById(R.id.img_suggest_three);
        mImageOne.setOnClickListener(this);
        mImageTwo.setOnClickListener(this);
        mImageThree.setOnClickListener(this);
        // Only slot one is shown at first; onActivityResult reveals each later slot once the
        // previous one is filled.
        mImageTwo.setVisibility(View.GONE);
        mImageThree.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Only the problem text is required; the contact and the images are optional.
                if (TextUtils.isEmpty(editProblem.getText())) {
                    makeToast(resToString(R.string.pls_input_suggest), Toast.LENGTH_SHORT);
                    break;
                }
                // getMap() is evaluated before getInfo runs, so files is already refilled when
                // postFile receives it.
                getInfo("http://203.0.113.10:8002//Customer/AddSuggestion", getMap());
                break;
            case R.id.img_suggest_one:
                selectImg = 1;
                requestPermission();
                break;
            case R.id.img_suggest_two:
                selectImg = 2;
                requestPermission();
                break;
            case R.id.img_suggest_three:
                selectImg = 3;
                requestPermission();
                break;
            default:
                break;
        }
    }

    private void requestPermission() {
        // Asks for external-storage access under CAMERA_CODE, which onPermissionsGranted matches
        // to open the picker.
        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionUtils.PermissionListener() {
                    @Override
                    public void handleWithPermission() {
                        choosePic();
                    }
                },
                "需要相册权限",
                PermissionUtils.CAMERA_CODE);
    }

    /**
     * 选择图片
     */
    private void choosePic() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks are ignored, leaving selectImg and the slots
        // unchanged.
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                Uri selectedImage = data.getData();
                if (selectedImage == null) {
                    return;
                }
                // Queries the DATA column for a file path string, since both Glide and the upload
                // list take a path here.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                if (c != null) {
                    String picturePath;
                    try {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        picturePath = c.getString(columnIndex);
                    } finally {
                        c.close();
                    }
                    // Filling slot 1 reveals slot 2, and filling slot 2 reveals slot 3; picking
                    // again for a slot replaces its image and path.
                    switch (selectImg) {
                        case 1:
                            Glide.with(this).load(picturePath).into(mImageOne);
                            mImageTwo.setVisibility(View.VISIBLE);
                            filePathOne = picturePath;
                            break;
                        case 2:
                            Glide.with(this).load(picturePath).into(mImageTwo);
                            mImageThree.setVisibility(View.VISIBLE);
                            filePathTwo = picturePath;
                            break;
                        case 3:
                            Glide.with(this).load(picturePath).into(mImageThree);
                            filePathThree = picturePath;
                            break;
                        default:
                            break;
                    }
                }

            } catch (Exception e) {
                // Any exception while reading or displaying the pick ends here with a fixed toast,
                // and the slot is left as it was.
                Toast.makeText(mContext, "图片上传出现异常，请联系客服", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();

        // CustomerId comes from preferences, with "10000" used when none is stored.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        String phone = editPhone.getText().toString();
        // An empty contact field falls back to the stored phone, which also defaults to "10000".
        if (TextUtils.isEmpty(phone)) {
            map.put("Contact", SharedPreferencesUtils.getString("phone", "10000"));
        } else {
            map.put("Contact", phone);
        }

        map.put("Content", editProblem.getText().toString());

        // The list is cleared first so a repeated submit does not append the same paths again; the
        // contains checks also drop a path picked in two slots, so picks A, A, B upload [A, B].
        files.clear();
        if (!TextUtils.isEmpty(filePathOne)) {
            if (!files.contains(filePathOne)){
                files.add(filePathOne);
            }
        }
        if (!TextUtils.isEmpty(filePathTwo)) {
            if (!files.contains(filePathTwo)){
                files.add(filePathTwo);
            }
        }
        if (!TextUtils.isEmpty(filePathThree)) {
            if (!files.contains(filePathThree)){
                files.add(filePathThree);
            }
        }
        return map;
    }

    private void getInfo(String url, Map<String, Object> map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        // files goes as a separate last argument rather than inside the map.
        RequestSever.postFile(url, map, new MyStringCallback<String>() {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                LoadingDialog.closeLoadDialog();
                JSONObject json = JSON.parseObject(data);
                int code = json.getInteger("code");
                makeToast(json.getString("message"), Toast.LENGTH_SHORT);
                // The server message is toasted either way, and only code 200 finishes the screen,
                // so a rejected submit keeps the entered text and images.
                if (code == 200) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingDialog.closeLoadDialog();
            }
        }, files);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Storage granted under CAMERA_CODE opens the picker; selectImg was already set by the
        // slot tap.
        if (requestCode == PermissionUtils.CAMERA_CODE) {
            choosePic();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
