/*
 * onSuccess passes the bean as IBaseBean, which a receiver casts to its concrete class.
 */
package com.evlatro.fun.zhongrenhua.listeners;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;

/**
 * 网络请求结果回调
 */
public interface OnNetListener {
    void onSuccess(IBaseBean baseBean);

    void onFail();

    void onComplete();
}
