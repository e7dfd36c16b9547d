/*
 * View side of the money info, implemented by MineFragment for UserMoneyPresenterImpl.
 */
package com.evlatro.fun.zhongrenhua.view.interfaces;

import com.evlatro.fun.zhongrenhua.model.data.UserMoneyBean;

public interface IUserMoneyView {
    void initView();

    void showLoading();

    void closeLoading();

    void handleData(UserMoneyBean bean);
}
