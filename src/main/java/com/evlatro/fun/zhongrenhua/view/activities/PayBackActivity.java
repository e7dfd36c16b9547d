/*
 * Repayment screen: shows the amount from the Intent, lets the user pick a bank card, and posts
 * borrowNo, the card and the amount. On a 200 code it broadcasts AfterPayReceiver.ACTION, so
 * registered AfterPayReceivers are notified, then closes. initData and getUrl are protected hooks,
 * so a subclass can change the title, the amount and the endpoint while reusing the card-picking
 * and payment flow.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.receivers.AfterPayReceiver;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.HashMap;
import java.util.Map;

/**
 * 还款：选择银行卡支付剩余金额，成功后发出 com.broadcast.afterPay 广播
 */
public class PayBackActivity extends MainActivity {
    /**
     * Request code for the card picker, matched in onActivityResult.
     */
    private static final int REQUEST_CARD = 14;
    /**
     * Protected so that a subclass's initData can set it; it is read right after initData for the
     * amount label.
     */
    protected String mAmount;
    private String mBorrowNo;
    private String mBankCardId;
    private TextView mTxtBankCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_pay_back);
        mBorrowNo = getIntent().getStringExtra("borrowNo");
        // Must run before the amount text is set, because it fills mAmount.
        initData();
        ((TextView) findViewById(R.id.txt_pay_amount)).setText(getString(R.string.num_yuan_demo, mAmount));
        mTxtBankCard = findViewById(R.id.txt_bank_card);
        mTxtBankCard.setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    /**
     * 标题与支付金额
     */
    protected void initData() {
        setTitle(resToString(R.string.pay_back_title));
        mAmount = getIntent().getStringExtra("borrow_amount");
    }

    protected String getUrl() {
        return "http://203.0.113.10:8002//Borrow/Repay";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_bank_card:
                MyBankCardActivity.pick(this, REQUEST_CARD);
                break;
            case R.id.btn_pay:
                // Payment is refused until a card has been picked.
                if (TextUtils.isEmpty(mBankCardId)) {
                    makeToast(resToString(R.string.pls_choose_bank_card), Toast.LENGTH_SHORT);
                    break;
                }
                pay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 2 for this request; any other result keeps the previous card.
        if (requestCode == REQUEST_CARD && resultCode == 2) {
            mBankCardId = data.getStringExtra("BankCardId");
            mTxtBankCard.setText(MyBankCardActivity.cardName(data));
        }
    }

    private void pay() {
        Map<String, Object> map = new HashMap<>();
        map.put("borrowNo", mBorrowNo);
        map.put("BankCardId", mBankCardId);
        map.put("amount", mAmount);
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
        // getUrl is called at send time, so an override takes effect here.
        RequestSever.post(getUrl(), map, new MyStringCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                LoadingDialog.closeLoadDialog();
                JSONObject json = JSON.parseObject(data);
                // The server message is shown whatever the code; on failure the screen stays open
                // for another try.
                makeToast(json.getString("message"), Toast.LENGTH_SHORT);
                if (json.getInteger("code") == 200) {
                    // An implicit broadcast that carries only the action, received by each
                    // registered AfterPayReceiver.
                    sendBroadcast(new Intent(AfterPayReceiver.ACTION));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Errors just close the dialog and leave the screen open.
                LoadingDialog.closeLoadDialog();
            }
        });
    }
}
