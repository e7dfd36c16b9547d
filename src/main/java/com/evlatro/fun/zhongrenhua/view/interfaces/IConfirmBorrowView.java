/*
 * View side of borrow confirmation; the two handleData overloads are chosen at compile time by
 * bean type, ConfirmBorrowBean or BorrowGoodsBean.
 */
package com.evlatro.fun.zhongrenhua.view.interfaces;

import com.evlatro.fun.zhongrenhua.model.data.BorrowGoodsBean;
import com.evlatro.fun.zhongrenhua.model.data.ConfirmBorrowBean;

public interface IConfirmBorrowView {
    void initView();

    void showLoading();

    void closeLoading();

    void handleData(ConfirmBorrowBean bean);

    void handleData(BorrowGoodsBean bean);
}
