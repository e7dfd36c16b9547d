/*
 * Model contract that fetches the bank-card list from url with params and reports through
 * listener.
 */
package com.evlatro.fun.zhongrenhua.model.interfaces;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;

import java.util.Map;

/**
 * 银行卡列表
 */
public interface IBankCardModel {
    void getInfo(String url, Map<String, Object> params, OnNetListener listener);
}
