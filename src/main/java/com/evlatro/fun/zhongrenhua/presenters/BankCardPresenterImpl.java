/*
 * Fetches the bank card list for a view. getInfo shows loading, posts the caller's params to the
 * card endpoint through a model built in the constructor, and answers through OnNetListener
 * callbacks. Only a response with code 200 reaches handleData, and each callback closes the
 * loading state.
 */
package com.evlatro.fun.zhongrenhua.presenters;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;
import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.BankCardModelImpl;
import com.evlatro.fun.zhongrenhua.model.data.BankCardBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IBankCardModel;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IBankCardPresenter;
import com.evlatro.fun.zhongrenhua.view.interfaces.IBankCardView;

import java.util.Map;

public class BankCardPresenterImpl implements IBankCardPresenter {

    private IBankCardView mBankCardView;
    private IBankCardModel mBankCardModel;

    /**
     * The view is stored before initData runs, so getInfo works as soon as construction returns.
     */
    public BankCardPresenterImpl(IBankCardView bankCardView) {
        mBankCardView = bankCardView;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mBankCardModel = new BankCardModelImpl();
    }

    @Override
    public void getInfo(Map<String, Object> params) {
        mBankCardView.showLoading();
        mBankCardModel.getInfo("http://203.0.113.10:8002//Customer/GetBankCards", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                mBankCardView.closeLoading();
                // The cast assumes the model delivers a BankCardBean; any other IBaseBean type
                // throws ClassCastException here.
                BankCardBean bean = (BankCardBean) baseBean;
                // Any other code, such as 500, only hides loading; the view gets no data and no
                // error.
                if (bean.getCode() == 200) {
                    mBankCardView.handleData(bean);
                }
            }

            @Override
            public void onFail() {
                mBankCardView.closeLoading();
            }

            @Override
            public void onComplete() {
                mBankCardView.closeLoading();
            }
        });
    }
}
