/*
 * Password login screen. It checks that phone and password are filled in, then posts them with
 * device details to the login endpoint. On response code 200 it saves the access token, customer
 * id and phone in shared preferences, opens the home screen and closes itself. The saved phone is
 * read back in initView to prefill the field on the next visit. Other links lead to registration,
 * message login or password change.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.custom.XEditText;
import com.evlatro.fun.zhongrenhua.utils.PhoneUtils;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * description：登陆界面
 **/

public class LoginActivity extends MainActivity {
    private EditText mEditPhone;
    private XEditText mEditPs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_login);
        hideTitle(true);
        fullScreen(this, true);
        initView();
    }


    private void initView() {
        // The status bar spacer is sized to the real status bar height, so the content under it
        // starts below the bar on this full-screen page.
        findViewById(R.id.view_state_bar).getLayoutParams().height = getStatusBarHeight();
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.txt_messageLogin).setOnClickListener(this);
        findViewById(R.id.txt_forget_pwd).setOnClickListener(this);
        mEditPhone = findViewById(R.id.phoneNum);
        // Prefills the phone saved by the last successful login. MineSetActivity also keeps this
        // value when it clears the other data on sign-out.
        String phone = SharedPreferencesUtils.getString("phone", getString(R.string.empty));
        mEditPhone.setText(phone);
        mEditPs = findViewById(R.id.password);
        mEditPs.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View v) {
                if (mEditPs.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    mEditPs.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_no_show_ps, 0);
                } else {
                    mEditPs.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_show_ps, 0);
                }
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.register:
                // Register and message login both finish this screen. Forgot password does not, so
                // back returns here from it.
                startActivity(new Intent(mContext, RegisterActivity.class));
                finish();
                break;
            case R.id.btn_login:
                String phone = mEditPhone.getText().toString();
                String pwd = mEditPs.getText().toString();
                // Only emptiness is checked, phone first. The format of the number and the
                // strength of the password are left to the server.
                if (TextUtils.isEmpty(phone)) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    makeToast(resToString(R.string.pls_input_ps_notice), Toast.LENGTH_SHORT);
                    return;
                }
                // getMap reads both fields again, so the request carries the same text that passed
                // the checks above.
                getInfo("http://203.0.113.10:8002//Customer/LoginCustomer", getMap());
                break;
            case R.id.txt_forget_pwd:
                startActivity(new Intent(mContext, ChangePwdActivity.class));
                break;
            case R.id.txt_messageLogin:
                startActivity(new Intent(mContext, LoginMessageActivity.class));
                finish();
                break;
        }
    }

    /**
     * Request body with the typed credentials, device id, model name, a fixed OS type and a fixed
     * version number.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", mEditPhone.getText().toString());
        map.put("loginPwd", mEditPs.getText().toString());
        map.put("deviceId", PhoneUtils.getDeviceId(mContext));
        map.put("modelName", PhoneUtils.getSystemModel());
        map.put("osType", "android");
        map.put("versionNo", 113);
        return map;
    }

    private void getInfo(String url, Map<String, Object> map) {
        // The loading dialog is shown before the request starts. Both callbacks close it, so it
        // never stays open after a response or an error.
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LoadingDialog.closeLoadDialog();
                JSONObject jsonObject = JSON.parseObject(s);
                int code = jsonObject.getInteger("code");
                String message = jsonObject.getString("message");
                // The server message is toasted for every response code, so failure reasons reach
                // the user. Only code 200 goes on to save data and navigate.
                makeToast(message, Toast.LENGTH_SHORT);
                if (code == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String access_Token = data.getString("Access_Token");
                    // The token and customer id saved here are read by later screens.
                    // MyBankCardActivity, for example, sends CustomerId when it loads cards.
                    SharedPreferencesUtils.commitString("Access_Token", access_Token);
                    // 存储用户id
                    SharedPreferencesUtils.commitString("CustomerId", data.getString("customerId"));
                    // 存储手机号
                    String phone = mEditPhone.getText().toString();
                    // The phone is taken from the field when the response arrives, not when the
                    // request was sent.
                    SharedPreferencesUtils.commitString("phone", phone);
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    startActivity(intent);
                    MobclickAgent.onProfileSignIn(phone);
                    // Finishing removes the login screen, so back from home does not return to it.
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure only the dialog is closed. The user stays here with the typed input
                // intact.
                LoadingDialog.closeLoadDialog();
            }
        });
    }
}
