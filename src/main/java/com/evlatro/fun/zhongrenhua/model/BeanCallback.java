/*
 * Parses a request's JSON string with fastjson into the bean class given at construction and
 * reports the result to an OnNetListener. When passed directly to RequestSever.post, it maps
 * onError to onFail and onFinished to onComplete. When wrapped in NetCallBack, it is driven
 * through the IParseJsonDataCallBack methods onSuccess, onFailed and onComplete.
 */
package com.evlatro.fun.zhongrenhua.model;

import com.alibaba.fastjson.JSON;
import com.evlatro.fun.zhongrenhua.base.IBaseBean;
import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.NetCallBack;

/**
 * 把返回的 JSON 解析成实体交给 OnNetListener；可直接用作请求回调，也可交给 NetCallBack
 */
class BeanCallback extends MyStringCallback<String> implements NetCallBack.IParseJsonDataCallBack {
    private final Class<? extends IBaseBean> mBeanClass;
    private final OnNetListener mListener;

    BeanCallback(Class<? extends IBaseBean> beanClass, OnNetListener listener) {
        mBeanClass = beanClass;
        mListener = listener;
    }

    @Override
    public void onSuccess(String data) {
        mListener.onSuccess(JSON.parseObject(data, mBeanClass));
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Runs MyStringCallback's own error handling before telling the listener.
        super.onError(ex, isOnCallback);
        onFailed();
    }

    @Override
    public void onFinished() {
        onComplete();
    }

    @Override
    public void onFailed() {
        mListener.onFail();
    }

    @Override
    public void onComplete() {
        mListener.onComplete();
    }
}
