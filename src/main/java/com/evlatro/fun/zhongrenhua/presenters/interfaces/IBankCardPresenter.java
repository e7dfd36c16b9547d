/*
 * Presenter contract that starts loading the bank-card list with request params.
 */
package com.evlatro.fun.zhongrenhua.presenters.interfaces;

import java.util.Map;

public interface IBankCardPresenter {
    void getInfo(Map<String, Object> params);
}
