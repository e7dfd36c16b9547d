/*
 * Presenter contract that loads the mine page's user money data from params.
 */
package com.evlatro.fun.zhongrenhua.presenters.interfaces;

import java.util.Map;

public interface IUserMoneyPresenter {
    void getUserMoneyInfo(Map<String, Object> params);
}
