/*
 * Fetches the customer profile for the user money view. getUserMoneyInfo shows loading and posts
 * params through UserMoneyModelImpl to the same endpoint TakeCashPresenterImpl uses. The reply is
 * read as a UserMoneyBean, and only code 200 reaches handleData.
 */
package com.evlatro.fun.zhongrenhua.presenters;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;
import com.evlatro.fun.zhongrenhua.listeners.OnNetListener;
import com.evlatro.fun.zhongrenhua.model.UserMoneyModelImpl;
import com.evlatro.fun.zhongrenhua.model.data.UserMoneyBean;
import com.evlatro.fun.zhongrenhua.model.interfaces.IUseMoneyModel;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IUserMoneyPresenter;
import com.evlatro.fun.zhongrenhua.view.interfaces.IUserMoneyView;

import java.util.Map;

public class UserMoneyPresenterImpl implements IUserMoneyPresenter {

    private IUseMoneyModel mUserMoneyModel;
    private IUserMoneyView mUserMoneyView;

    /**
     * The view is stored before initData builds the model, so the presenter can be used right
     * after construction.
     */
    public UserMoneyPresenterImpl(IUserMoneyView userMoneyView) {
        mUserMoneyView = userMoneyView;
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserMoneyModel = new UserMoneyModelImpl();
    }

    @Override
    public void getUserMoneyInfo(Map<String, Object> params) {
        mUserMoneyView.showLoading();
        mUserMoneyModel.getUserMoneyInfo("http://203.0.113.10:8002//Borrow/CustomerProfilesV2", params, new OnNetListener() {
            @Override
            public void onSuccess(IBaseBean baseBean) {
                // Loading closes before the code check; a non-200 answer is dropped with no error
                // passed on, where TakeCashPresenterImpl would call failNet.
                mUserMoneyView.closeLoading();
                UserMoneyBean bean = (UserMoneyBean) baseBean;
                if (bean.getCode() == 200) {
                    mUserMoneyView.handleData(bean);
                }
            }

            @Override
            public void onFail() {
                // A failed request only hides loading; the view is not told of the error.
                mUserMoneyView.closeLoading();
            }

            @Override
            public void onComplete() {
                mUserMoneyView.closeLoading();
            }
        });
    }
}
