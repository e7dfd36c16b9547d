/*
 * Fetches borrowing history for a record list view. getRecordInfo shows loading, sends the params
 * to the list endpoint through a BorrowRecordModelImpl made in the constructor, and passes a
 * BorrowRecordBean with code 200 to handleData. Every callback closes the loading state.
 */
package com.evlatro.fun.zhongrenhua.presenters;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;
import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.BorrowRecordModelImpl;
import com.evlatro.fun.zhongrenhua.model.data.BorrowRecordBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IBorrowRecordModel;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IBorrowRecordPresenter;
import com.evlatro.fun.zhongrenhua.view.interfaces.IBorrowRecordView;

import java.util.Map;

public class BorrowRecordPresenterImpl implements IBorrowRecordPresenter {

    private IBorrowRecordView mBorrowRecordView;
    private IBorrowRecordModel mBorrowRecordModel;

    public BorrowRecordPresenterImpl(IBorrowRecordView borrowRecordView) {
        mBorrowRecordView = borrowRecordView;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mBorrowRecordModel = new BorrowRecordModelImpl();
    }

    @Override
    public void getRecordInfo(Map<String, Object> params) {
        mBorrowRecordView.showLoading();
        mBorrowRecordModel.getInfo("http://203.0.113.10:8002//Borrow/BorrowListV2", params , new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                // Loading closes before the code check, so a non-200 answer ends with loading
                // hidden and nothing passed to the view.
                mBorrowRecordView.closeLoading();
                BorrowRecordBean bean = (BorrowRecordBean) baseBean;
                if (bean.getCode() == 200) {
                    mBorrowRecordView.handleData(bean);
                }
            }

            @Override
            public void onFail() {
                mBorrowRecordView.closeLoading();
            }

            @Override
            public void onComplete() {
                mBorrowRecordView.closeLoading();
            }
        });
    }
}
