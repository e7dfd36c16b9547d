/*
 * Loads profile data for the take-cash view. getInfo shows loading, sends context and params
 * through TakeCashModelImpl, and hands a TakeCashBean with code 200 to handleData. A non-200 code
 * and a network failure both call failNet, so the view gets an error signal either way.
 */
package com.evlatro.fun.zhongrenhua.presenters;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;
import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.TakeCashModelImpl;
import com.evlatro.fun.zhongrenhua.model.data.TakeCashBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.ITakeCashModel;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.ITakeCashPresenter;
import com.evlatro.fun.zhongrenhua.view.interfaces.ITakeCashView;

import java.util.Map;

public class TakeCashPresenterImpl implements ITakeCashPresenter {

    private ITakeCashModel mTakeCashModel;
    private ITakeCashView mTakeCashView;

    public TakeCashPresenterImpl(ITakeCashView takeCashView) {
        mTakeCashView = takeCashView;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTakeCashModel = new TakeCashModelImpl();
    }

    @Override
    public void getInfo(Context context, Map<String, Object> params) {
        mTakeCashView.showLoading();
        mTakeCashModel.getTakeCashInfo(context, "http://203.0.113.10:8002//Borrow/CustomerProfilesV2", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                // Loading closes first, so failNet or handleData run with the indicator already
                // hidden.
                mTakeCashView.closeLoading();
                TakeCashBean bean = (TakeCashBean) baseBean;
                // Any code other than 200 takes the same failNet path as a network failure.
                if (bean.getCode() != 200) {
                    mTakeCashView.failNet();
                } else {
                    mTakeCashView.handleData(bean);
                }
            }

            @Override
            public void onFail() {
                mTakeCashView.closeLoading();
                mTakeCashView.failNet();
            }

            @Override
            public void onComplete() {
                // onComplete only hides loading and does not call failNet.
                mTakeCashView.closeLoading();
            }
        });
    }
}
