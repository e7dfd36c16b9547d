/*
 * Lists borrow records by sending status "5" instead of "0".
 */
package com.evlatro.fun.zhongrenhua.view.fragments;

/**
 * 借款记录：已还款
 */
public class PayDoneRecordFragment extends AllRecordFragment {

    @Override
    protected String getStatus() {
        return "5";
    }
}
