/*
 * View side of the borrow detail: view setup, loading toggles, BorrowDetailBean delivery.
 */
package com.evlatro.fun.zhongrenhua.view.interfaces;

import com.evlatro.fun.zhongrenhua.model.data.BorrowDetailBean;

public interface IBorrowDetailView {
    void initView();

    void showLoading();

    void closeLoading();

    void handleData(BorrowDetailBean bean);
}
