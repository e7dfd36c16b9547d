/*
 * View side of take-cash data: view setup, loading toggles, TakeCashBean delivery, and failNet as
 * a separate callback.
 */
package com.evlatro.fun.zhongrenhua.view.interfaces;

import com.evlatro.fun.zhongrenhua.model.data.TakeCashBean;

public interface ITakeCashView {
    void initView();

    void showLoading();

    void closeLoading();

    void handleData(TakeCashBean bean);

    /**
     * 获取数据失败
     */
    void failNet();
}
