/*
 * Presenter contract; HomeActivity calls getInfo once, with an empty map, when it is created.
 */
package com.evlatro.fun.zhongrenhua.presenters.interfaces;

import java.util.Map;

public interface IHomePresenter {
    void getInfo(Map<String, Object> params);
}
