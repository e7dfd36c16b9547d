/*
 * Launch screen that requests phone-state, SMS and call-log permissions and then, whether they are
 * granted or denied, asks the server for a version state that decides where to go. The permission
 * listener and both EasyPermissions callbacks lead to initData, which posts a fixed version and
 * the platform name through NetCallBack. If the response's data.Value is true, a WebActivity opens
 * with a fixed web address. Otherwise, or when the request fails, the stored Access_Token selects
 * HomeActivity or LoginMessageActivity. Each routing path finishes this activity.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.utils.PermissionUtils;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.utils.Xutils.NetCallBack;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;
import com.evlatro.fun.zhongrenhua.web.WebActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends MainActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * All three are requested together under READ_PHONE_CODE, the code both permission callbacks
     * check.
     */
    private String[] perms = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CALL_LOG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addBodyView(R.layout.activity_splash);

        hideTitle(true);

        // The listener's handleWithPermission goes straight to initData.
        PermissionUtils.requestPermission(this, perms, new PermissionUtils.PermissionListener() {
                    @Override
                    public void handleWithPermission() {
                        initData();
                    }
                },
                resToString(R.string.need_read_phone_permission),
                PermissionUtils.READ_PHONE_CODE);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PermissionUtils.READ_PHONE_CODE) {
            initData();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial still proceeds to initData, so the version check and routing do not depend on
        // these permissions being granted.
        if (requestCode == PermissionUtils.READ_PHONE_CODE) {
            initData();
        }
    }

    private void initData() {
        getInfo("http://203.0.113.10:8002//home/GetVersionState", getMap());
    }

    private void getInfo(String url, Map<String, Object> map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new NetCallBack(mContext, new NetCallBack.IParseJsonDataCallBack() {

            @Override
            public void onSuccess(String data) {
                LoadingDialog.closeLoadDialog();
                JSONObject json = JSON.parseObject(data);
                JSONObject data_json = json.getJSONObject("data");
                // Value true sends the user to the web page; false falls back to the same
                // token-based routing used on failure.
                if (data_json.getBoolean("Value")){
                    Intent intent = new Intent(mContext,WebActivity.class);
                    intent.putExtra("url","http://h5.app.example/");
                    startActivity(intent);
                    finish();
                }else {
                    // An empty stored Access_Token opens LoginMessageActivity; any other value
                    // opens HomeActivity.
                    String access_token = SharedPreferencesUtils.getString("Access_Token", getString(R.string.empty));
                    if (TextUtils.isEmpty(access_token)) {
                        startActivity(new Intent(mContext, LoginMessageActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(mContext, HomeActivity.class));
                        finish();
                    }
                }

            }

            @Override
            public void onFailed() {
                LoadingDialog.closeLoadDialog();
                String access_token = SharedPreferencesUtils.getString("Access_Token", getString(R.string.empty));
                startActivity(new Intent(mContext, TextUtils.isEmpty(access_token) ? LoginMessageActivity.class : HomeActivity.class));
                finish();
            }

            @Override
            public void onComplete() {
                // Also closes the dialog here, in addition to the closes in onSuccess and
                // onFailed.
                LoadingDialog.closeLoadDialog();
            }
        }));
    }

    /**
     * Request body: a hard-coded app version string and the platform name "android".
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", "1.1.3");
        map.put("phoneType", "android");
        return map;
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen rather than running the base class handling.
        finish();
    }
}
