/*
 * Parsed reply of the borrow confirmation, holding only a status code and a message text.
 */
package com.evlatro.fun.zhongrenhua.model.data;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;

/**
 * 确认借款 Borrow/Confirm
 */
public class ConfirmBorrowBean implements IBaseBean {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
