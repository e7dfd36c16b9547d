/*
 * Holds the borrow record list: a status code and one entry per borrow with its number, amount,
 * time and status.
 */
package com.evlatro.fun.zhongrenhua.model.data;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;

import java.util.List;

/**
 * 借款记录 Borrow/BorrowListV2
 */
public class BorrowRecordBean implements IBaseBean {
    public int code;
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String borrowNo;
        public String borrowAmount;
        public String borrowTime;
        /**
         * The only int field. The amount and time stay strings as sent.
         */
        public int status;

        public String getBorrowNo() {
            return borrowNo;
        }

        public String getBorrowAmount() {
            return borrowAmount;
        }

        public String getBorrowTime() {
            return borrowTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
