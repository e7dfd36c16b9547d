/*
 * Translates between bank names and short bank codes using two parallel arrays, where index i of
 * NAMES pairs with index i of CODES.
 */
package com.evlatro.fun.zhongrenhua.utils;

/**
 * 银行名称与银行编码互查
 */
public class BankUtils {
    private static final String[] NAMES = {"中国农业银行", "中国银行", "交通银行", "中国建设银行",
            "中国光大银行", "兴业银行", "招商银行", "民生银行", "中信银行", "中国工商银行", "中国邮政储蓄银行", "浦发银行",
            "广东发展银行", "华夏银行", "平安银行", "上海银行", "北京银行"};
    private static final String[] CODES = {"ABC", "BOC", "COMM", "CCB",
            "CEB", "CIB", "CMB", "CMBC", "CITIC", "ICBC", "PSBC", "SPDB",
            "GDB", "HXB", "PAB", "SHB", "BOB"};

    public static String getBankCode(String name) {
        return find(NAMES, CODES, name);
    }

    public static String getBankName(String code) {
        return find(CODES, NAMES, code);
    }

    /**
     * Linear, exact, case-sensitive search that returns the value at the matching index, so the
     * seventh code gives the seventh name. A null or unknown key returns an empty string.
     */
    private static String find(String[] keys, String[] values, String key) {
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(key)) {
                return values[i];
            }
        }
        return "";
    }
}
