/*
 * SMS-code login screen: the user requests a code, then logs in with the phone and the code, also
 * sending the device id, the model, the OS type and a version number. The close, register and
 * password-login buttons leave this screen. Requests go through post, which shows a loading
 * dialog. On a 200 code post either calls start on the code button or saves the login data and
 * opens HomeActivity, choosing by URL suffix.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.custom.MessageButton;
import com.evlatro.fun.zhongrenhua.utils.PhoneUtils;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * description：验证码登录界面
 **/

public class LoginMessageActivity extends MainActivity {
    private EditText mEditPhone;
    private EditText mEditCode;
    private MessageButton mTxtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_login_message);
        hideTitle(true);
        // fullScreen is paired with a spacer view sized to the status bar height.
        fullScreen(this, true);
        findViewById(R.id.view_state_bar).getLayoutParams().height = getStatusBarHeight();
        mEditPhone = findViewById(R.id.phoneNum);
        // Prefills the phone saved after the last successful login, or the empty string resource.
        mEditPhone.setText(SharedPreferencesUtils.getString("phone", getString(R.string.empty)));
        mEditCode = findViewById(R.id.edit_verify_code);
        mTxtMessage = findViewById(R.id.txt_get_verify_code);
        mTxtMessage.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.txt_pwd_login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once up front, because both the code branch and the login branch check it.
        String phone = mEditPhone.getText().toString();
        switch (v.getId()) {
            case R.id.img_close:
                // The navigation buttons finish this screen, so back does not return to it.
                finish();
                break;
            case R.id.register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                finish();
                break;
            case R.id.txt_pwd_login:
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.txt_get_verify_code:
                // This is checked before the phone, so a selected code button ignores taps
                // silently, even when the phone is empty.
                if (mTxtMessage.isSelected()) {
                    break;
                }
                if (TextUtils.isEmpty(phone)) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    break;
                }
                Map<String, Object> smsMap = new HashMap<>();
                smsMap.put("phone", phone);
                // This screen sends SMS type 2, while the password-reset screen sends 3.
                smsMap.put("type", "2");
                post("http://203.0.113.10:8002//Customer/SendSMS", smsMap);
                break;
            case R.id.btn_login:
                if (TextUtils.isEmpty(phone)) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_message_code), Toast.LENGTH_SHORT);
                    break;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("phoneNo", phone);
                map.put("validateCode", mEditCode.getText().toString());
                // ANDROID_ID and Build.MODEL from PhoneUtils identify the device to the server.
                map.put("deviceId", PhoneUtils.getDeviceId(mContext));
                map.put("modelName", PhoneUtils.getSystemModel());
                map.put("osType", "android");
                // Sent as an Integer; RequestSever turns it into the string 113.
                map.put("versionNo", 113);
                post("http://203.0.113.10:8002//Customer/SMSLogin", map);
                break;
            default:
                break;
        }
    }

    private void post(final String url, Map<String, Object> map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LoadingDialog.closeLoadDialog();
                JSONObject json = JSON.parseObject(s);
                makeToast(json.getString("message"), Toast.LENGTH_SHORT);
                // The message toast shows for every parsed response; any code other than 200 stops
                // here.
                if (json.getInteger("code") != 200) {
                    return;
                }
                // A successful SMS request only calls start on the code button and stays on this
                // screen.
                if (url.endsWith("SendSMS")) {
                    mTxtMessage.start();
                    return;
                }
                // 与密码登录相同：保存 token、用户 id、手机号后进入首页
                JSONObject data = json.getJSONObject("data");
                SharedPreferencesUtils.commitString("Access_Token", data.getString("Access_Token"));
                // The response key is customerId, but it is stored as CustomerId, the key that
                // other screens read.
                SharedPreferencesUtils.commitString("CustomerId", data.getString("customerId"));
                // The phone is read again from the field when the response arrives, and saved for
                // the prefill next time.
                String phone = mEditPhone.getText().toString();
                SharedPreferencesUtils.commitString("phone", phone);
                startActivity(new Intent(mContext, HomeActivity.class));
                MobclickAgent.onProfileSignIn(phone);
                // Finishing keeps back from returning to this login screen.
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Errors only close the dialog; logging happens in the base class.
                LoadingDialog.closeLoadDialog();
            }
        });
    }
}
