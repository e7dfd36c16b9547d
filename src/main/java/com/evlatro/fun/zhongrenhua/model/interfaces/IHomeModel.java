package com.evlatro.fun.zhongrenhua.model.interfaces;

import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;

import java.util.Map;

/**
 * 首页
 */
public interface IHomeModel{
    /**
     * 首页获取数据
     *
     * @param url    请求接口
     * @param params 参数
     */
    void getHomeInfo(String url, Map<String, Object> params, OnNetListener listener);
}
