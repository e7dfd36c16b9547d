/*
 * Confirm-borrow screen: shows the amount, period and maximum passed in the Intent, loads the
 * goods list through the presenter, and lets the user pick a receiving bank card before
 * submitting. The presenter calls back through IConfirmBorrowView: showLoading and closeLoading
 * around requests, and one handleData overload for each response bean. The card picker returns
 * through onActivityResult, which fills mBankCardId, and submission is refused until it is set.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.model.data.BorrowGoodsBean;
import com.evlatro.fun.zhongrenhua.model.data.ConfirmBorrowBean;
import com.evlatro.fun.zhongrenhua.presenters.ConfirmBorrowPresenterImpl;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IConfirmBorrowPresenter;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.view.interfaces.IConfirmBorrowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认借款：金额、期限、商品，选择收款银行卡后提交
 */
public class ConfirmBorrowActivity extends MainActivity implements IConfirmBorrowView {
    /**
     * Request code for MyBankCardActivity.pick, matched in onActivityResult.
     */
    private static final int REQUEST_CARD = 12;
    private IConfirmBorrowPresenter mPresenter;
    private String mMoney, mPeriod, mBankCardId;
    private TextView mTxtBankCard;
    private ListView mListGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_confirm_borrow);
        setTitle(resToString(R.string.confirm_borrow_title));
        mPresenter = new ConfirmBorrowPresenterImpl(this);
        // The extras must be read before initView and the goods request, because both use mMoney.
        mMoney = getIntent().getStringExtra("Money");
        mPeriod = getIntent().getStringExtra("Period");
        initView();
        mPresenter.borrowGoods(mContext, getMap());
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.txt_borrow_money)).setText(getString(R.string.num_yuan_demo, mMoney));
        ((TextView) findViewById(R.id.txt_borrow_period)).setText(getString(R.string.borrow_detail_day_demo, mPeriod));
        ((TextView) findViewById(R.id.txt_max_money)).setText(getString(R.string.max_money,
                getIntent().getStringExtra("maxMoney")));
        mTxtBankCard = findViewById(R.id.txt_bank_card);
        mTxtBankCard.setOnClickListener(this);
        mListGoods = findViewById(R.id.list_goods);
        findViewById(R.id.btn_confirm_borrow).setOnClickListener(this);
    }

    /**
     * Builds a fresh map on each call, so the extra keys added for submission do not leak into
     * other requests; CustomerId falls back to 10000 when none is stored.
     */
    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        map.put("borrowAmount", mMoney);
        return map;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_bank_card:
                MyBankCardActivity.pick(this, REQUEST_CARD);
                break;
            case R.id.btn_confirm_borrow:
                if (TextUtils.isEmpty(mBankCardId)) {
                    makeToast(resToString(R.string.pls_choose_bank_card), Toast.LENGTH_SHORT);
                    break;
                }
                Map<String, Object> map = getMap();
                // Submission sends CustomerId, borrowAmount, loanPeriod and BankCardId.
                map.put("loanPeriod", mPeriod);
                map.put("BankCardId", mBankCardId);
                mPresenter.confirmBorrowInfo(map);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with result code 2 is accepted; any other result, such
        // as backing out of the picker, leaves the current card unchanged.
        if (requestCode == REQUEST_CARD && resultCode == 2) {
            mBankCardId = data.getStringExtra("BankCardId");
            mTxtBankCard.setText(MyBankCardActivity.cardName(data));
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
    }

    @Override
    public void handleData(ConfirmBorrowBean bean) {
        makeToast(bean.getMessage(), Toast.LENGTH_SHORT);
        // RESULT_OK tells the screen that started this one for a result that the borrow was
        // submitted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void handleData(BorrowGoodsBean bean) {
        List<String> goods = new ArrayList<>();
        for (BorrowGoodsBean.DataBean item : bean.getData()) {
            // Each row reads the name, two spaces, then the price formatted with num_yuan_demo; an
            // empty data list leaves the list empty.
            goods.add(item.getName() + "  " + getString(R.string.num_yuan_demo, item.getPrice()));
        }
        // Rows reuse the item_bank_name layout as a plain text item.
        mListGoods.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_bank_name, goods));
    }
}
