/*
 * Shows one loan's detail screen for the borrowNo passed in the intent. onCreate builds a
 * BorrowDetailPresenterImpl and asks it for data keyed by that number. The result arrives in
 * handleData, which fills the amount, fee, period, card and repayment fields. It also builds one
 * step view per trace entry and decides which of the two bottom buttons show. handleData keeps the
 * service fee, interest and remaining amount in fields, and the repay and renewal buttons forward
 * them to PayBackActivity and PayBackInterestActivity. Until it has run, those extras are null.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.BorrowDetailStepView;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.model.data.BorrowDetailBean;
import com.evlatro.fun.zhongrenhua.presenters.BorrowDetailPresenterImpl;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IBorrowDetailPresenter;
import com.evlatro.fun.zhongrenhua.utils.BankUtils;
import com.evlatro.fun.zhongrenhua.view.interfaces.IBorrowDetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorrowDetailActivity extends MainActivity implements IBorrowDetailView {

    /**
     * Built in onCreate before initData, which uses it; it receives this activity as its view.
     */
    private IBorrowDetailPresenter mPresenter;
    private LinearLayout stepLayout;

    private TextView mTxtBorrowAmount;//借款金额
    private TextView mTxtIncomeAmount;//到账金额
    private TextView mTxtServiceFee;//服务费
    private TextView mTxtRateFee;//利息
    private TextView mTxtLoanPeriod;//借款期限
    private TextView mTxtBorrowTime;//申请时间
    private TextView mTxtBankName;//卡号
    private TextView mTxtRepayAmount;//应还金额
    private TextView mTxtRemainAmount;//剩余还款
    private TextView mTxtRepayed;//已还款
    private TextView mTxtExpireTime;//最迟还款日期
    private TextView mTxtLastRepayTime;//实际还款日期
    private TextView mTxtRemainAmountBottom;//底部还款
    private Button mBtnPayBack;
    private Button mBtnApplyRenewal;
    private RelativeLayout mLayoutPayBack;//底部界面

    /**
     * Read from the intent before initData, because getMap sends it as the only request parameter
     * and both buttons forward it.
     */
    private String mBorrowNo;//借款编号
    private String mServiceFee;
    private String mRateFee;
    /**
     * Same value as the remaining amount shown above; forwarded as borrow_amount to the repay
     * screen.
     */
    private String mRemainAmountBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_borrow_detail);
        setTitle(resToString(R.string.borrow_detail_title));
        mPresenter = new BorrowDetailPresenterImpl(this);
        // Order matters: the intent must be read and the views found before the request is made,
        // since handleData writes into these views.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        mBorrowNo = getIntent().getStringExtra("borrowNo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both buttons start the next screen and finish this one, so returning does not land
            // back on stale details.
            case R.id.btn_pay_back: {
                Intent intent = new Intent(mContext, PayBackActivity.class);
                intent.putExtra("borrowNo", mBorrowNo);
                intent.putExtra("borrow_amount", mRemainAmountBottom);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.btn_apply_renewal: {
                Intent intent = new Intent(mContext, PayBackInterestActivity.class);
                intent.putExtra("borrowNo", mBorrowNo);
                intent.putExtra("service_fee", mServiceFee);
                intent.putExtra("rate_fee", mRateFee);
                startActivity(intent);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void initView() {
        stepLayout = findViewById(R.id.step_layout);
        mLayoutPayBack = findViewById(R.id.layout_pay_back);
        mTxtBorrowAmount = findViewById(R.id.mBorrowAmount);
        mTxtIncomeAmount = findViewById(R.id.mIncomeAmount);
        mTxtServiceFee = findViewById(R.id.mServiceFee);
        mTxtRateFee = findViewById(R.id.mRateFee);
        mTxtLoanPeriod = findViewById(R.id.mLoanPeriod);
        mTxtBorrowTime = findViewById(R.id.mBorrowTime);
        mTxtBankName = findViewById(R.id.mBankName);
        mTxtRepayAmount = findViewById(R.id.mRepayAmount);
        mTxtRemainAmount = findViewById(R.id.mRemainAmount);
        mTxtRepayed = findViewById(R.id.mRepayed);
        mTxtExpireTime = findViewById(R.id.mExpireTime);
        mTxtLastRepayTime = findViewById(R.id.mLastRepayTime);
        mTxtRemainAmountBottom = findViewById(R.id.mRemainAmountBottom);
        mBtnPayBack = findViewById(R.id.btn_pay_back);
        mBtnApplyRenewal = findViewById(R.id.btn_apply_renewal);
        mBtnPayBack.setOnClickListener(this);
        mBtnApplyRenewal.setOnClickListener(this);
    }

    private void initData() {
        mPresenter.getInfo(mContext, getMap());
    }

    private Map<String, Object> getMap() {
        Map<String, Object> param = new HashMap<>();
        param.put("borrowNo", mBorrowNo);
        return param;
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
    }

    /**
     * Every amount goes through the num_yuan_demo format with the raw string from the bean, so no
     * number parsing happens here.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void handleData(BorrowDetailBean bean) {
        BorrowDetailBean.DataBean data = bean.getData();
        BorrowDetailBean.DataBean.BorrowInfoBean borrowInfoBean = data.getBorrowInfo();//借款信息
        String borrowAmount = borrowInfoBean.getBorrowAmount();//借款金额
        String incomeAmount = borrowInfoBean.getIncomeAmount();//到账金额
        mServiceFee = borrowInfoBean.getServiceFee();//服务费
        mRateFee = borrowInfoBean.getRateFee();//利息
        String loanPeriod = borrowInfoBean.getLoanPeriod();//借款期限
        String borrowTime = borrowInfoBean.getBorrowTime();//申请时间
        String bankCode = borrowInfoBean.getBankCode();//银行编码
        String bankCardNo = borrowInfoBean.getBankCardNo();//银行卡号

        mTxtBorrowAmount.setText(getString(R.string.num_yuan_demo, borrowAmount));
        mTxtIncomeAmount.setText(getString(R.string.num_yuan_demo, incomeAmount));
        mTxtServiceFee.setText(getString(R.string.num_yuan_demo, mServiceFee));
        mTxtRateFee.setText(getString(R.string.num_yuan_demo, mRateFee));
        mTxtLoanPeriod.setText(getString(R.string.borrow_detail_day_demo, loanPeriod));
        mTxtBorrowTime.setText(borrowTime);
        // Keeps the card's last four characters, so the card number needs at least four. For
        // example, "6222020200001234" shows as "<bank name> (1234)".
        String substring = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
        mTxtBankName.setText(BankUtils.getBankName(bankCode) + " (" + substring + ")");

        BorrowDetailBean.DataBean.RepayInfoBean repayInfoBean = data.getRepayInfo();//还款信息
        String repayAmount = repayInfoBean.getRepayAmount();//应还款金额
        String remainAmount = repayInfoBean.getRemainAmount();//剩余还款金额
        String repayed = repayInfoBean.getRepayed();//已还款金额
        mRemainAmountBottom = repayInfoBean.getRemainAmount();
        String expireTime = repayInfoBean.getExpireTime();//最迟还款日期
        String lastRepayTime = repayInfoBean.getLastRepayTime();//实际还款日期

        mTxtRepayAmount.setText(getString(R.string.num_yuan_demo, repayAmount));
        mTxtRemainAmount.setText(getString(R.string.num_yuan_demo, remainAmount));
        mTxtRepayed.setText(getString(R.string.num_yuan_demo, repayed));
        mTxtExpireTime.setText(expireTime);
        // A null actual repay time shows "-"; an empty string is shown as it is.
        if (lastRepayTime == null) {
            mTxtLastRepayTime.setText("-");
        } else {
            mTxtLastRepayTime.setText(lastRepayTime);
        }
        mTxtRemainAmountBottom.setText(getString(R.string.num_yuan_demo, mRemainAmountBottom));

        //创建步骤
        List<BorrowDetailBean.DataBean.TraceBean> stepList = data.getTrace();
        // With no trace entries the whole step area is hidden and the loop adds nothing.
        int size = stepList.size();
        if (size == 0) {
            stepLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < size; i++) {
            BorrowDetailStepView stepView = new BorrowDetailStepView(mContext);
            BorrowDetailBean.DataBean.TraceBean traceBean = stepList.get(i);
            // The first step has no connecting line; each later step keeps its line. Views are
            // appended in list order.
            if (i == 0) {
                stepView.showLine(View.GONE);
            }
            stepView.setCreateTime(traceBean.getCreateTime());
            stepView.setSummary(traceBean.getSummary());
            stepView.setDetail(traceBean.getDetail());
            stepLayout.addView(stepView);
        }

        //底部按钮
        boolean showDelay = borrowInfoBean.isIsShowDelay();//展期
        boolean showRepayment = borrowInfoBean.isIsShowRepayment();//还款
        // Neither action is allowed, so the whole bottom bar is hidden and nothing below runs.
        if (!showDelay && !showRepayment) {
            mLayoutPayBack.setVisibility(View.GONE);
            return;
        }
        mLayoutPayBack.setVisibility(View.VISIBLE);
        // With exactly one flag true only that button shows; with both true, neither branch runs
        // and both buttons keep their visibility from the layout.
        if (!showDelay) {
            mBtnApplyRenewal.setVisibility(View.GONE);
            mBtnPayBack.setVisibility(View.VISIBLE);
        }
        if (!showRepayment) {
            mBtnApplyRenewal.setVisibility(View.VISIBLE);
            mBtnPayBack.setVisibility(View.GONE);
        }
    }
}
