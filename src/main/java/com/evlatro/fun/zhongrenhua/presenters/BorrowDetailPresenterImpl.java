/*
 * Loads one borrow record's details. getInfo shows loading, forwards the context and params to a
 * BorrowDetailModelImpl made in the constructor, and passes a BorrowDetailBean with code 200 to
 * the view. Each OnNetListener callback closes the loading state, so the indicator is dismissed
 * whether the model reports success, failure or completion.
 */
package com.evlatro.fun.zhongrenhua.presenters;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;
import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.BorrowDetailModelImpl;
import com.evlatro.fun.zhongrenhua.model.data.BorrowDetailBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IBorrowDetailModel;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IBorrowDetailPresenter;
import com.evlatro.fun.zhongrenhua.view.interfaces.IBorrowDetailView;

import java.util.Map;

public class BorrowDetailPresenterImpl implements IBorrowDetailPresenter {

    private IBorrowDetailView mBorrowDetailView;
    private IBorrowDetailModel mBorrowDetailModel;

    public BorrowDetailPresenterImpl(IBorrowDetailView borrowDetailView) {
        mBorrowDetailView = borrowDetailView;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mBorrowDetailModel = new BorrowDetailModelImpl();
    }

    @Override
    public void getInfo(Context context, Map<String, Object> params) {
        mBorrowDetailView.showLoading();
        mBorrowDetailModel.getInfo(context,"http://203.0.113.10:8002//Borrow/Detail", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                // The cast assumes the model delivers a BorrowDetailBean; any other type throws
                // ClassCastException.
                BorrowDetailBean bean = (BorrowDetailBean) baseBean;
                if (bean.getCode() != 200) {
                    mBorrowDetailView.closeLoading();
                } else {
                    // Data is handed over before loading closes, so the view still shows loading
                    // while handleData runs.
                    mBorrowDetailView.handleData(bean);
                    mBorrowDetailView.closeLoading();
                }
            }

            @Override
            public void onFail() {
                mBorrowDetailView.closeLoading();
            }

            @Override
            public void onComplete() {
                mBorrowDetailView.closeLoading();
            }
        });
    }
}
