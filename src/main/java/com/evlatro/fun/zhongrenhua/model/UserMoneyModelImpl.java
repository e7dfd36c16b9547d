/*
 * Requests the user money data by POST and lets BeanCallback parse the reply into UserMoneyBean
 * for the listener.
 */
package com.evlatro.fun.zhongrenhua.model;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.data.UserMoneyBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IUseMoneyModel;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.Map;

public class UserMoneyModelImpl implements IUseMoneyModel {

    @Override
    public void getUserMoneyInfo(String url, Map<String, Object> params, OnNetListener listener) {
        // No Context is needed, because BeanCallback is handed to the request directly.
        RequestSever.post(url, params, new BeanCallback(UserMoneyBean.class, listener));
    }
}
