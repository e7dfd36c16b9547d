/*
 * Puts each bank name string into its own item_bank_name row through ArrayAdapter's default
 * binding, which requires that layout to be a single TextView.
 */
package com.evlatro.fun.zhongrenhua.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.evlatro.fun.zhongrenhua.R;

import java.util.List;

/**
 * 添加银行卡时的银行名称列表
 */
public class BankCardNameAdapter extends ArrayAdapter<String> {

    public BankCardNameAdapter(Context context, List<String> names) {
        super(context, R.layout.item_bank_name, names);
    }
}
