/*
 * Presenter contract that loads borrow details with a Context and request params.
 */
package com.evlatro.fun.zhongrenhua.presenters.interfaces;

import android.content.Context;

import java.util.Map;

public interface IBorrowDetailPresenter {
    void getInfo(Context context, Map<String, Object> params);
}
