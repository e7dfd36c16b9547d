/*
 * Presenter contract used by ConfirmBorrowActivity: it submits the borrow, and it loads the goods
 * with a Context.
 */
package com.evlatro.fun.zhongrenhua.presenters.interfaces;

import android.content.Context;

import java.util.Map;

public interface IConfirmBorrowPresenter {
    void confirmBorrowInfo(Map<String, Object> params);

    void borrowGoods(Context context, Map<String, Object> params);
}
