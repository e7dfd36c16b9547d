/*
 * Model contract for the mine page data: requests url with params and reports through listener.
 */
package com.evlatro.fun.zhongrenhua.model.interfaces;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;

import java.util.Map;

/**
 * 我的页面
 */
public interface IUseMoneyModel {
    void getUserMoneyInfo(String url, Map<String, Object> params, OnNetListener listener);
}
