/*
 * Presenter contract that loads the borrow record list with request params.
 */
package com.evlatro.fun.zhongrenhua.presenters.interfaces;

import java.util.Map;

public interface IBorrowRecordPresenter {
    void getRecordInfo(Map<String, Object> params);
}
