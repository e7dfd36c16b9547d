/*
 * Requests the mall home page data through a HomeModelImpl built in the constructor. getInfo
 * passes the caller's params to the home endpoint, but its OnNetListener callbacks have empty
 * bodies. As a result no data, failure or loading state reaches mHomeView.
 */
package com.evlatro.fun.zhongrenhua.presenters;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;
import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.HomeModelImpl;
import com.evlatro.fun.zhongrenhua.model.interfaces.IHomeModel;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IHomePresenter;
import com.evlatro.fun.zhongrenhua.view.interfaces.IHomeView;

import java.util.Map;

public class HomePresenterImpl implements IHomePresenter {

    private IHomeModel mHomeModel;
    private IHomeView mHomeView;

    /**
     * The view is stored here, but getInfo never calls it.
     */
    public HomePresenterImpl(IHomeView homeView) {
        mHomeView = homeView;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mHomeModel = new HomeModelImpl();
    }

    @Override
    public void getInfo(Map<String, Object> params) {
        // Unlike the other presenters, no showLoading comes first, so there is no loading state to
        // close.
        mHomeModel.getHomeInfo("http://203.0.113.10:8002//Home/GetMallHome", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
