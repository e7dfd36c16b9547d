/*
 * The "mine" tab: it shows the saved phone number, fetches the user's money info through
 * UserMoneyPresenterImpl when the view is created and each time the tab is shown again, and shows
 * the borrow limit from the answer. handleData also saves several server flags to
 * SharedPreferences for other screens to read. Five entry rows share onClick, which maps each view
 * id to the screen it opens. BankCardTest reaches the card list through this path.
 */
package com.evlatro.fun.zhongrenhua.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.base.BaseFragment;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.model.data.UserMoneyBean;
import com.evlatro.fun.zhongrenhua.presenters.UserMoneyPresenterImpl;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IUserMoneyPresenter;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.view.activities.BorrowRecordActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MineMessageActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MineSetActivity;
import com.evlatro.fun.zhongrenhua.view.activities.MyBankCardActivity;
import com.evlatro.fun.zhongrenhua.view.activities.SuggestActivity;
import com.evlatro.fun.zhongrenhua.view.interfaces.IUserMoneyView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的 页面
 */
public class MineFragment extends BaseFragment implements IUserMoneyView {
    private IUserMoneyPresenter mPresenter;
    private View mView;
    private TextView mTxtMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before onCreateView, so the first initData can use it.
        mPresenter = new UserMoneyPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mine, container, false);
        initView();
        initData();
        return mView;
    }

    @Override
    public void initView() {
        // The status-bar spacer is sized before the view is attached and laid out, so changing the
        // layout params in place takes effect without a requestLayout call.
        mView.findViewById(R.id.view_state_bar).getLayoutParams().height = getStatusBarHeight();
        ((TextView) mView.findViewById(R.id.txt_phone)).setText(SharedPreferencesUtils.getString("phone", ""));
        mTxtMoney = mView.findViewById(R.id.txt_money);
        // These ids must match the cases in onClick; an id listed here but missing there would
        // reach startActivity with an intent that has no target.
        int[] items = {R.id.mine_bank_card, R.id.mine_record, R.id.mine_message, R.id.mine_suggest, R.id.mine_set};
        for (int id : items) {
            // Passing this as the click listener relies on BaseFragment providing
            // View.OnClickListener, since this class itself implements only IUserMoneyView.
            mView.findViewById(id).setOnClickListener(this);
        }
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        mPresenter.getUserMoneyInfo(map);
    }

    /**
     * onHiddenChanged fires only on hide/show transactions, not on first creation, so this
     * refreshes the limit each time the tab comes back, while onCreateView covers the first load.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(getActivity()).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
    }

    @Override
    public void handleData(UserMoneyBean bean) {
        UserMoneyBean.DataBean data = bean.getData();
        // The limit text is replaced on every answer, so a refresh after a limit change shows the
        // new value.
        mTxtMoney.setText(data.getUserInfo().getBorrowLimit());
        // 借款页面据此显示认证步骤与在线客服方式
        SharedPreferencesUtils.commitString("ChatType", data.getChatType());
        SharedPreferencesUtils.commitString("IsShowZhiMaFen", data.getIsShowZhiMaFen());
        SharedPreferencesUtils.commitString("IsShowYunYingShang", data.getIsShowYunYingShang());
        SharedPreferencesUtils.commitString("ZmfAuthType", data.getZmfAuthType());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Each case only picks the target class; the one startActivity after the switch launches
        // it.
        switch (v.getId()) {
            case R.id.mine_bank_card:
                intent.setClass(mContext, MyBankCardActivity.class);
                // The "from" extra tells the card list it was opened from this page; BankCardTest
                // asserts the value "mine".
                intent.putExtra("from", "mine");
                break;
            case R.id.mine_record:
                intent.setClass(mContext, BorrowRecordActivity.class);
                break;
            case R.id.mine_message:
                intent.setClass(mContext, MineMessageActivity.class);
                break;
            case R.id.mine_suggest:
                intent.setClass(mContext, SuggestActivity.class);
                break;
            case R.id.mine_set:
                intent.setClass(mContext, MineSetActivity.class);
                break;
        }
        startActivity(intent);
    }
}
