/*
 * Registration screen that collects a phone number, an SMS verification code and a password, and
 * talks to the server in two separate requests. Tapping the code button posts the phone from
 * getMessageMap to the SMS endpoint, and a response code of 200 calls start() on the
 * MessageButton. Tapping register checks that all three fields are non-empty and posts
 * getRegisterMap to the registration endpoint. Each request shows the shared LoadingDialog first,
 * and both of its callbacks close it. A successful registration, like the login link, opens
 * LoginActivity and finishes this screen, while the close icon only finishes it.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.custom.MessageButton;
import com.evlatro.fun.zhongrenhua.custom.XEditText;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends MainActivity {
    /**
     * Code-request button: while it is selected, onClick ignores taps on it, and start() runs only
     * after the server accepts a send.
     */
    private MessageButton mTxtMessage;
    private EditText mEditPhone;
    private EditText mEditMessage;
    /**
     * Password field typed as XEditText so its right-hand drawable can take a click listener that
     * toggles visibility.
     */
    private XEditText mEditPs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_register);

        hideTitle(true);
        fullScreen(this, true);

        initView();
    }

    private void initView() {
        /*
        设置状态栏占位
         */
        final View view = findViewById(R.id.view_state_bar);
        // Gives the placeholder view the status bar's height, reserving that strip at the top of
        // the layout.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = getStatusBarHeight();
        TextView txtLogin = findViewById(R.id.txt_login);
        txtLogin.setOnClickListener(this);
        mTxtMessage = findViewById(R.id.txt_get_verify_code);
        mTxtMessage.setOnClickListener(this);

        mEditPhone = findViewById(R.id.phoneNum);
        mEditMessage = findViewById(R.id.edit_verify_code);
        mEditPs = findViewById(R.id.edit_password);

        mEditPs.setDrawableRightListener(new XEditText.DrawableRightListener() {

            @Override
            public void onDrawableRightClick(View view) {
                // Compares against the exact visible-password combination; any other input type,
                // including the layout's initial one, falls to the else branch and switches to
                // visible text.
                if (mEditPs.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    mEditPs.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    // The icon follows the state: the no-show image while the text is hidden, the
                    // show image while it is visible.
                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_no_show_ps, 0);
                } else {
                    mEditPs.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    mEditPs.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.login_show_ps, 0);
                }
            }
        });
        Button btnRegister = findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);
        ImageView imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.txt_get_verify_code:
                // A selected code button makes the tap a no-op, so no second SMS request is sent
                // while it stays selected.
                if (mTxtMessage.isSelected()) {
                    break;
                }
                // Only the phone is needed to request a code; its format is not checked here.
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    break;
                }
                LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
                RequestSever.post("http://203.0.113.10:8002//Customer/SendSMS", getMessageMap(),
                        new MyStringCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                LoadingDialog.closeLoadDialog();
                                JSONObject json = JSON.parseObject(data);
                                int code = json.getInteger("code");
                                // Only code 200 starts the button; the server message is toasted
                                // for every parsed response, success or not.
                                if (code == 200) {
                                    mTxtMessage.start();
                                }
                                makeToast(json.getString("message"), Toast.LENGTH_SHORT);
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                // This override only closes the dialog after the base handling; it
                                // shows no toast of its own.
                                LoadingDialog.closeLoadDialog();
                            }
                        });

                break;
            case R.id.txt_login:
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.btn_register:
                // Fields are checked in the order phone, code, password, and the first empty one
                // stops with its own toast, so an empty code with a filled phone shows only the
                // code prompt.
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(mEditMessage.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_message_code), Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(mEditPs.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_ps_notice), Toast.LENGTH_SHORT);
                    break;
                }
                LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
                RequestSever.post("http://203.0.113.10:8002//Customer/RegistCustomer", getRegisterMap(),
                        new MyStringCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                super.onSuccess(data);
                                LoadingDialog.closeLoadDialog();
                                JSONObject json = JSON.parseObject(data);
                                int code = json.getInteger("code");
                                // The message is shown before the code is checked, so a rejected
                                // registration leaves the user on this screen with the server's
                                // text.
                                makeToast(json.getString("message"), Toast.LENGTH_SHORT);
                                if (code == 200) {
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                super.onError(ex, isOnCallback);
                                LoadingDialog.closeLoadDialog();
                            }
                        });

                break;
            default:
                break;

        }
    }

    /**
     * Body of the SMS request: the phone as typed, plus a fixed type value of "1".
     */
    private Map<String, Object> getMessageMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", mEditPhone.getText().toString());
        map.put("type", "1");
        return map;
    }

    /**
     * Body of the registration request; its phone key is phoneNo rather than phone, and every
     * value is the raw field text, untrimmed.
     */
    private Map<String, Object> getRegisterMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNo", mEditPhone.getText().toString());
        map.put("validateCode", mEditMessage.getText().toString());
        map.put("loginPwd", mEditPs.getText().toString());
        return map;
    }
}
