/*
 * Runs the borrow confirmation screen with two requests over one ConfirmBorrowModelImpl.
 * confirmBorrowInfo posts the confirmation behind a loading state. borrowGoods fetches the
 * borrowable commodity list without one. Both give their code-200 bean to the same view's
 * handleData, so the view tells the replies apart by bean type. The two methods share only the
 * model and view, and nothing in this class orders them.
 */
package com.evlatro.fun.zhongrenhua.presenters;

import android.content.Context;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;
import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.ConfirmBorrowModelImpl;
import com.evlatro.fun.zhongrenhua.model.data.BorrowGoodsBean;
import com.evlatro.fun.zhongrenhua.model.data.ConfirmBorrowBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IConfirmBorrowModel;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IConfirmBorrowPresenter;
import com.evlatro.fun.zhongrenhua.view.interfaces.IConfirmBorrowView;

import java.util.Map;

public class ConfirmBorrowPresenterImpl implements IConfirmBorrowPresenter {

    private IConfirmBorrowModel mConfirmBorrowModel;
    private IConfirmBorrowView mConfirmBorrowView;

    public ConfirmBorrowPresenterImpl(IConfirmBorrowView confirmBorrowView) {
        mConfirmBorrowView = confirmBorrowView;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mConfirmBorrowModel = new ConfirmBorrowModelImpl();
    }

    @Override
    public void confirmBorrowInfo(Map<String, Object> params) {
        mConfirmBorrowView.showLoading();
        mConfirmBorrowModel.confirmBorrowInfo("http://203.0.113.10:8002//Borrow/Confirm", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                ConfirmBorrowBean bean = (ConfirmBorrowBean) baseBean;
                if (bean.getCode() != 200) {
                    mConfirmBorrowView.closeLoading();
                } else {
                    mConfirmBorrowView.handleData(bean);
                    mConfirmBorrowView.closeLoading();
                }
            }

            @Override
            public void onFail() {
                mConfirmBorrowView.closeLoading();
            }

            @Override
            public void onComplete() {
                mConfirmBorrowView.closeLoading();
            }
        });
    }

    @Override
    public void borrowGoods(Context context, Map<String, Object> params) {
        mConfirmBorrowModel.borrowGoods(context, "http://203.0.113.10:8002//home/GetBorrowCommodityList", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                BorrowGoodsBean bean = (BorrowGoodsBean) baseBean;
                if (bean.getCode() == 200) {
                    // The bean's static type picks the handleData overload that takes
                    // BorrowGoodsBean, so the view must accept that type as well as
                    // ConfirmBorrowBean.
                    mConfirmBorrowView.handleData(bean);
                }
            }

            // Failure and completion of the goods request are not passed to the view, so after an
            // error the view keeps whatever it showed before.
            @Override
            public void onFail() {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
