/*
 * Bean for the borrow page reply. data groups the user's verification flags, borrow limit, loan
 * period options and latest borrow; a system and a customer notification of the same shape; a cash
 * loan offer with its show flag; and customer service contact strings. Flags are booleans and the
 * last borrow's status is an int. Every other value stays a string.
 */
package com.evlatro.fun.zhongrenhua.model.data;

import com.evlatro.fun.zhongrenhua.base.IBaseBean;

import java.util.List;

/**
 * 借款页面 Borrow/CustomerProfilesV2
 */
public class TakeCashBean implements IBaseBean {
    public int code;
    /**
     * Null when the reply lacks data, so check it before reading the nested parts.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public UserInfoBean userInfo;
        /**
         * One notification object per kind, not a list.
         */
        public SystemNotificationBean systemNotification;
        public CustNotificationBean custNotification;
        /**
         * The flag and the offer are separate keys, and nothing in this class ties one to the
         * other.
         */
        public boolean IsShowCashLoan;
        public CashLoanBean cashLoan;
        public String customerServiceTel;
        public String customerServiceQQ;
        public String weiXinAccount;
        public String weiXinUrl;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public SystemNotificationBean getSystemNotification() {
            return systemNotification;
        }

        public CustNotificationBean getCustNotification() {
            return custNotification;
        }

        public boolean isIsShowCashLoan() {
            return IsShowCashLoan;
        }

        public CashLoanBean getCashLoan() {
            return cashLoan;
        }

        public String getCustomerServiceTel() {
            return customerServiceTel;
        }

        public String getCustomerServiceQQ() {
            return customerServiceQQ;
        }

        public String getWeiXinAccount() {
            return weiXinAccount;
        }

        public String getWeiXinUrl() {
            return weiXinUrl;
        }

        public static class UserInfoBean {
            /**
             * The four verification flags read false whenever the reply omits them.
             */
            public boolean IsIdentityVerify;
            public boolean IsContactVerify;
            public boolean IsMobSupplierVerify;
            public boolean IsZhimaVerify;
            /**
             * The limit is text, as in UserMoneyBean's userInfo.
             */
            public String borrowLimit;
            /**
             * One ConfigBean per loan period option, each holding only the period string.
             */
            public List<ConfigBean> config;
            /**
             * Only the most recent borrow, not a list. It is null when the key is absent.
             */
            public LastBorrowBean lastBorrow;

            public boolean isIsIdentityVerify() {
                return IsIdentityVerify;
            }

            public boolean isIsContactVerify() {
                return IsContactVerify;
            }

            public boolean isIsMobSupplierVerify() {
                return IsMobSupplierVerify;
            }

            public boolean isIsZhimaVerify() {
                return IsZhimaVerify;
            }

            public String getBorrowLimit() {
                return borrowLimit;
            }

            public List<ConfigBean> getConfig() {
                return config;
            }

            public LastBorrowBean getLastBorrow() {
                return lastBorrow;
            }

            public static class ConfigBean {
                public String loanPeriod;

                public String getLoanPeriod() {
                    return loanPeriod;
                }
            }

            public static class LastBorrowBean {
                public String borrowNo;
                /**
                 * An int, as in BorrowRecordBean.DataBean.
                 */
                public int status;
                public String borrowTime;
                /**
                 * The borrow and expiry times stay text as sent.
                 */
                public String expireTime;

                public String getBorrowNo() {
                    return borrowNo;
                }

                public int getStatus() {
                    return status;
                }

                public String getBorrowTime() {
                    return borrowTime;
                }

                public String getExpireTime() {
                    return expireTime;
                }
            }
        }

        public static class SystemNotificationBean {
            public String title;
            public String createTime;

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /**
         * Adds no fields, so a customer notification parses into the same title and createTime as
         * a system notification.
         */
        public static class CustNotificationBean extends SystemNotificationBean {
        }

        /**
         * One cash loan offer with two URL strings, a name, a remark and an amount, all stored as
         * text.
         */
        public static class CashLoanBean {
            public String H5_Url;
            public String Img_Url;
            public String name;
            public String remark;
            public String amount;

            public String getH5_Url() {
                return H5_Url;
            }

            public String getImg_Url() {
                return Img_Url;
            }

            public String getName() {
                return name;
            }

            public String getRemark() {
                return remark;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
