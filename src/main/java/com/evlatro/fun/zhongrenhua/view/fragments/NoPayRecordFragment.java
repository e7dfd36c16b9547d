/*
 * Lists borrow records by sending status "3" instead of "0".
 */
package com.evlatro.fun.zhongrenhua.view.fragments;

/**
 * 借款记录：未通过
 */
public class NoPayRecordFragment extends AllRecordFragment {

    @Override
    protected String getStatus() {
        return "3";
    }
}
