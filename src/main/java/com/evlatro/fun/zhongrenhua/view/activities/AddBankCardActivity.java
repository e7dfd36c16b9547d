/*
 * Adds a bank card through two form posts. Tapping the bank text opens a bottom popup listing
 * seventeen bank names, and picking one stores its code from BankUtils. The code button posts the
 * card number and bank phone to request an SMS code. A success reply keeps RETURNDATA in
 * mSerialNumber and starts the MessageButton. Confirm checks every field and the chosen bank, then
 * sends the card, code and that serial number. A success reply to that post returns result code 3
 * and closes the screen, so the code request has to succeed before confirming.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.adapters.BankCardNameAdapter;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.custom.MessageButton;
import com.evlatro.fun.zhongrenhua.utils.BankUtils;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBankCardActivity extends MainActivity {

    /**
     * Fixed display names that are offered in the popup; BankUtils.getBankCode maps the chosen
     * name to the code that is sent as bankCode.
     */
    private String[] names = new String[]{"中国农业银行", "中国银行", "交通银行", "中国建设银行",
            "中国光大银行", "兴业银行", "招商银行", "民生银行", "中信银行", "中国工商银行", "中国邮政储蓄银行", "浦发银行",
            "广东发展银行", "华夏银行", "平安银行", "上海银行", "北京银行"};
    /**
     * Copy of names backing the popup adapter; onItemClick reads positions from it, so it must
     * stay in the same order as the adapter's rows.
     */
    private List<String> nameList = new ArrayList<>();

    private TextView mTxtChooseBankCard;
    private EditText mEditBankNo;
    private EditText mEditPhone;
    private EditText mEditCode;
    private EditText mEditName;
    private MessageButton mTxtMessage;

    private PopupWindow mPopupWindow;
    /**
     * Set from RETURNDATA of a successful reply and sent as mchntssn on confirm; stays null until
     * the code request succeeds.
     */
    private String mSerialNumber;
    /**
     * Null until a bank is picked in the popup; confirm refuses to post while it is empty.
     */
    private String mBankCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be attached before initView, because findViewById only finds views after
        // this call.
        addBodyView(R.layout.activity_add_bank_card);
        setTitle(resToString(R.string.my_bank_add_title));
        initView();
        initData();
    }

    public void initView() {
        mTxtChooseBankCard = findViewById(R.id.txt_choose_bank_card);
        // The activity itself is the click listener for every control, and onClick dispatches on
        // view id.
        mTxtChooseBankCard.setOnClickListener(this);
        Button btnConfirm = findViewById(R.id.btn_confirm_borrow);
        btnConfirm.setOnClickListener(this);
        mTxtMessage = findViewById(R.id.btn_code);
        mTxtMessage.setOnClickListener(this);
        mEditBankNo = findViewById(R.id.edit_bank_card_no);
        mEditPhone = findViewById(R.id.edit_bank_phone);
        mEditCode = findViewById(R.id.edit_code);
        mEditName = findViewById(R.id.edit_name);
    }

    private void initData() {
        // subList(0, names.length) covers the whole array, so all seventeen names are appended;
        // calling this twice would duplicate them.
        nameList.addAll(Arrays.asList(names).subList(0, names.length));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_choose_bank_card:
                bottomWindow(v);
                break;
            case R.id.btn_code: {
                // While the code button is selected, taps are ignored, so a second code request
                // cannot be sent from it.
                if (mTxtMessage.isSelected()) {
                    return;
                }
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                // Only the bank phone is checked here; the card number is sent even if it is
                // empty.
                getInfo("http://203.0.113.10:8080/xqfq-web/api/protocol/bindMsg.do", getMessageMap());
                break;
            }
            // Checks run in order name, card number, phone, SMS code, bank, and only the first
            // missing one is reported.
            case R.id.btn_confirm_borrow: {
                if (TextUtils.isEmpty(mEditName.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_name), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditBankNo.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_bank_code), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditPhone.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_phone_notice), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mEditCode.getText().toString())) {
                    makeToast(resToString(R.string.pls_input_message_code), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(mBankCode)) {
                    makeToast(resToString(R.string.choose_bank), Toast.LENGTH_SHORT);
                    return;
                }
                getInfo("http://203.0.113.10:8080/xqfq-web/api/protocol/bindCommit.do", getMap());
                break;
            }
            // Reached from the popup's close icon, whose listener setButtonListeners sets to this
            // activity.
            case R.id.popup_close:
                dismissPopup();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both requests. The reply's RESPONSEMSG is always toasted, and the url passed in
     * decides what a "0000" success does next.
     */
    private void getInfo(String url, Map<String, Object> param) {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        RequestSever.postPay(url, param, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is closed on success and on error, so every request started here
                // clears the loading state.
                LoadingDialog.closeLoadDialog();
                JSONObject object = JSON.parseObject(result);
                String code = object.getString("RESPONSECODE");
                String msg = object.getString("RESPONSEMSG");
                makeToast(msg, Toast.LENGTH_SHORT);
                switch (code) {
                    case "0000": {
                        if (object.containsKey("RETURNDATA")) {
                            // A successful confirm also overwrites mSerialNumber, but the activity
                            // finishes right after.
                            mSerialNumber = object.getString("RETURNDATA");
                        }
                        if (url.contains("api/protocol/bindCommit.do")) {
                            // The confirm url is tested first; any other success with the code url
                            // restarts the code button's countdown via start().
                            setResult(3);
                            finish();
                        } else if (url.contains("api/protocol/bindMsg.do")) {
                            //获取验证码成功
                            mTxtMessage.start();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure only the dialog closes; no toast is shown and the code button is not
                // started.
                LoadingDialog.closeLoadDialog();
            }
        });
    }

    /**
     * Code request body: the stored user phone (literal "10000" if none is saved), the typed card
     * number and the bank phone.
     */
    private Map<String, Object> getMessageMap() {
        Map<String, Object> param = new HashMap<>();
        param.put("userPhone", SharedPreferencesUtils.getString("phone", "10000"));
        param.put("cardNo", mEditBankNo.getText().toString());
        param.put("bankPhone", mEditPhone.getText().toString());
        return param;
    }

    /**
     * Confirm body repeats the code request fields and adds bankCode, the typed SMS code and the
     * serial number from the earlier code reply.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> param = new HashMap<>();
        param.put("userPhone", SharedPreferencesUtils.getString("phone", "10000"));
        param.put("cardNo", mEditBankNo.getText().toString());
        param.put("bankCode", mBankCode);
        param.put("bankPhone", mEditPhone.getText().toString());
        param.put("msgCode", mEditCode.getText().toString());
        param.put("mchntssn", mSerialNumber);
        return param;
    }

    void bottomWindow(View v) {
        // A second tap while the popup is open is ignored; otherwise a fresh popup and adapter are
        // built each time.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }

        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.bank_card_popup, null);
        initListView(layout);

        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes focus and key input such as back while it is shown.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.PopupWindow);
        // Anchor's screen position; the negated y becomes the vertical offset. For example, a view
        // whose top is at 600 px gives an offset of -600.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mPopupWindow.showAtLocation(v,
                Gravity.BOTTOM | Gravity.START, 0,
                -location[1]);
        setButtonListeners(layout);
    }

    private void initListView(View v) {
        ListView listView = v.findViewById(R.id.list_bank);
        BankCardNameAdapter adapter = new BankCardNameAdapter(mContext, nameList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the label, stores the mapped code, then closes the popup, so one tap both
                // chooses and dismisses.
                String name = nameList.get(position);
                mTxtChooseBankCard.setText(name);
                mBankCode = BankUtils.getBankCode(name);
                dismissPopup();
            }
        });
    }

    private void dismissPopup() {
        // Guarded so it can be called when no popup was ever created or it is already closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void setButtonListeners(LinearLayout layout) {
        ImageView closeIcon = layout.findViewById(R.id.popup_close);
        closeIcon.setOnClickListener(this);
    }

}
