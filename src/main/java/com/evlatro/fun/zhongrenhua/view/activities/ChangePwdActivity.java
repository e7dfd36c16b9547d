/*
 * Password-reset screen: the user requests an SMS code, then submits the phone, the code and a new
 * password. Both buttons share onClick, which validates the input and hands a field map to post.
 * post shows a loading dialog and sends the request. On a 200 code it either calls start on the
 * code button or returns to LoginActivity, telling the two cases apart by the URL suffix.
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
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.HashMap;
import java.util.Map;

/**
 * description：找回密码界面
 **/

public class ChangePwdActivity extends MainActivity {
    private EditText mEditPhone;
    private EditText mEditCode;
    private EditText mEditPs;
    private MessageButton mTxtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_change_pwd);
        setTitle(resToString(R.string.change_pwd_title));
        mEditPhone = findViewById(R.id.phoneNum);
        mEditCode = findViewById(R.id.edit_verify_code);
        mEditPs = findViewById(R.id.edit_password);
        mTxtMessage = findViewById(R.id.txt_get_verify_code);
        mTxtMessage.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is checked before the switch, so an empty phone blocks both the code request
        // and the reset.
        String phone = mEditPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.txt_get_verify_code:
                // A selected code button ignores taps, so no second SMS is requested while it
                // stays selected.
                if (mTxtMessage.isSelected()) {
                    break;
                }
                map.put("phone", phone);
                // The SMS request uses the key phone, while the reset below uses phoneNo.
                map.put("type", "3");
                post("http://203.0.113.10:8002//Customer/SendSMS", map);
                break;
            case R.id.btn_confirm:
                if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_message_code), Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(mEditPs.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_ps_notice), Toast.LENGTH_SHORT);
                    break;
                }
                map.put("phoneNo", phone);
                map.put("validateCode", mEditCode.getText().toString());
                map.put("loginPwd", mEditPs.getText().toString());
                post("http://203.0.113.10:8002//Customer/ForgetPassword", map);
                break;
        }
    }

    /**
     * url is final because the anonymous callback reads it to choose the success branch.
     */
    private void post(final String url, Map<String, Object> map) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.post(url, map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                LoadingDialog.closeLoadDialog();
                JSONObject json = JSON.parseObject(data);
                // The server message is shown for every parsed response, failures included; only
                // code 200 goes on.
                makeToast(json.getString("message"), Toast.LENGTH_SHORT);
                if (json.getInteger("code") != 200) {
                    return;
                }
                // Any URL that does not end in SendSMS is taken as the reset, which sends the user
                // to password login and closes this screen.
                if (url.endsWith("SendSMS")) {
                    mTxtMessage.start();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Errors only close the dialog; the base class logs them and the user stays on
                // this screen.
                LoadingDialog.closeLoadDialog();
            }
        });
    }
}
