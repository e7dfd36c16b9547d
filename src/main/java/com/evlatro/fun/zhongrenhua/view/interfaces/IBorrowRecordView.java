/*
 * View side of the record lists, implemented by AllRecordFragment for its presenter.
 */
package com.evlatro.fun.zhongrenhua.view.interfaces;

import com.evlatro.fun.zhongrenhua.model.data.BorrowRecordBean;

public interface IBorrowRecordView {
    void initView();

    void showLoading();

    void closeLoading();

    void handleData(BorrowRecordBean bean);
}
