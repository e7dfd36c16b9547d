/*
 * Turns each bank card in the list into one item_bank_card row: the name BankUtils returns for the
 * card's bank code, and the card number's last four characters placed into the card_tail string.
 */
package com.evlatro.fun.zhongrenhua.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.model.data.BankCardBean;
import com.evlatro.fun.zhongrenhua.utils.BankUtils;

import java.util.List;

/**
 * 我的银行卡列表：银行名称与卡号尾号
 */
public class BankCardAdapter extends ArrayAdapter<BankCardBean.DataBean> {

    public BankCardAdapter(Context context, List<BankCardBean.DataBean> cards) {
        super(context, R.layout.item_bank_card, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one. Otherwise a new row is inflated
        // without attaching it, because the list adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_bank_card, parent, false);
        BankCardBean.DataBean card = getItem(position);
        // cardNo must be non-null and at least four characters long, or substring throws. For
        // 6222001234567890 the tail is 7890.
        String cardNo = card.getCardNo();
        ((TextView) view.findViewById(R.id.txt_bank_name)).setText(BankUtils.getBankName(card.getBankCode()));
        ((TextView) view.findViewById(R.id.txt_card_no)).setText(getContext().getString(R.string.card_tail,
                cardNo.substring(cardNo.length() - 4)));
        return view;
    }
}
