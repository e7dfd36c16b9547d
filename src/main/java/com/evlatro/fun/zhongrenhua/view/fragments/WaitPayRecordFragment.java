/*
 * Lists borrow records by sending status "4" instead of "0".
 */
package com.evlatro.fun.zhongrenhua.view.fragments;

/**
 * 借款记录：待还款
 */
public class WaitPayRecordFragment extends AllRecordFragment {

    @Override
    protected String getStatus() {
        return "4";
    }
}
