/*
 * View side of the bank-card screen: view setup, loading toggles, BankCardBean delivery.
 */
package com.evlatro.fun.zhongrenhua.view.interfaces;

import com.evlatro.fun.zhongrenhua.model.data.BankCardBean;

public interface IBankCardView {
    void initView();

    void showLoading();

    void closeLoading();

    void handleData(BankCardBean bean);
}
