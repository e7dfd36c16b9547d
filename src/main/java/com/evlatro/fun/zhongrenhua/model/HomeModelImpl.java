/*
 * Sends the home page POST through an inline MyStringCallback that passes only errors and the
 * finish on to the listener. The listener's onSuccess is never called.
 */
package com.evlatro.fun.zhongrenhua.model;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.interfaces.IHomeModel;
import com.evlatro.fun.zhongrenhua.utils.Xutils.MyStringCallback;
import com.evlatro.fun.zhongrenhua.utils.Xutils.RequestSever;

import java.util.Map;

public class HomeModelImpl implements IHomeModel {

    /**
     * 首页数据没有对应的实体，只通知失败与完成
     */
    @Override
    public void getHomeInfo(String url, Map<String, Object> params, final OnNetListener listener) {
        RequestSever.post(url, params, new MyStringCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // MyStringCallback's own error handling runs before the listener hears of the
                // failure.
                super.onError(ex, isOnCallback);
                listener.onFail();
            }

            @Override
            public void onFinished() {
                // onComplete is the listener's only signal on the path without an error.
                listener.onComplete();
            }
        });
    }
}
