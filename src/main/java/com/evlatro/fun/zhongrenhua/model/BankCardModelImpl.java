/*
 * Requests the bank card list by POST and lets BeanCallback parse the reply into BankCardBean for
 * the listener.
 */
package com.evlatro.fun.zhongrenhua.model;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.data.BankCardBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IBankCardModel;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.Map;

public class BankCardModelImpl implements IBankCardModel {

    @Override
    public void getInfo(String url, Map<String, Object> params, OnNetListener listener) {
        // No NetCallBack wrapper is used here, so no Context is needed.
        RequestSever.post(url, params, new BeanCallback(BankCardBean.class, listener));
    }
}
