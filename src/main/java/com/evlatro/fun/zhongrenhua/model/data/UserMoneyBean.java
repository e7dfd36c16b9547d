/*
 * Parsed user money reply: a status code and data, which holds userInfo with the borrow limit plus
 * four flag or type values.
 */
package com.evlatro.fun.zhongrenhua.model.data;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;

/**
 * 我的页面 Borrow/CustomerProfilesV2
 */
public class UserMoneyBean implements IBaseBean {
    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public UserInfoBean userInfo;
        public String ChatType;
        /**
         * These flags are strings, unlike the booleans in TakeCashBean, so they hold text as sent
         * rather than true or false.
         */
        public String IsShowZhiMaFen;
        public String IsShowYunYingShang;
        public String ZmfAuthType;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getChatType() {
            return ChatType;
        }

        public String getIsShowZhiMaFen() {
            return IsShowZhiMaFen;
        }

        public String getIsShowYunYingShang() {
            return IsShowYunYingShang;
        }

        public String getZmfAuthType() {
            return ZmfAuthType;
        }

        /**
         * Reads only borrowLimit from userInfo. fastjson skips any other keys there.
         */
        public static class UserInfoBean {
            public String borrowLimit;

            public String getBorrowLimit() {
                return borrowLimit;
            }
        }
    }
}
