/*
 * Lists the user's bank cards, loaded by a presenter for the stored CustomerId. The list reloads
 * after the add-card screen returns result 3. When opened through pick with "from" set to "pick",
 * tapping a card returns its id, number and bank code with result code 2. When "from" is "mine",
 * the list has no click handling. cardName turns such a result into display text.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.adapters.BankCardAdapter;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.custom.TitleLayout;
import com.evlatro.fun.zhongrenhua.listeners.OnTitleClickListener;
import com.evlatro.fun.zhongrenhua.model.data.BankCardBean;
import com.evlatro.fun.zhongrenhua.presenters.BankCardPresenterImpl;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IBankCardPresenter;
import com.evlatro.fun.zhongrenhua.utils.BankUtils;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.view.interfaces.IBankCardView;

import java.util.HashMap;
import java.util.Map;

public class MyBankCardActivity extends MainActivity implements IBankCardView {
    private IBankCardPresenter mPresenter;
    private ListView mListView;
    /**
     * Request code that marks returns from AddBankCardActivity in onActivityResult.
     */
    private static final int REQUEST_CODE = 13;
    /**
     * Set from the intent in initData and checked in handleData to decide whether cards can be
     * picked.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_my_bank_card);
        hideTitle(true);
        // The presenter is created before initData, which calls it right away.
        mPresenter = new BankCardPresenterImpl(this);
        initView();
        initData();
    }


    @Override
    public void initView() {
        mListView = findViewById(R.id.recycler_bank_card);
        TitleLayout titleLayout = findViewById(R.id.title_my_card);
        titleLayout.setListener(new OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(mContext, AddBankCardActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when this screen's own add-card request comes back with result
        // 3. Other results, such as back without adding, leave the list as it is.
        if(resultCode == 3 && requestCode == REQUEST_CODE){
            // 重新获取列表
            initData();
        }
    }

    /**
     * Runs on create and after each card is added. Each time it re-reads "from" and asks the
     * presenter for the list again.
     */
    private void initData() {
        from = getIntent().getStringExtra("from");
        mPresenter.getInfo(getMap());
    }

    private Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        // Uses the customer id saved at login, with a fixed fallback when none is stored.
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        return map;
    }


    /**
     * 打开银行卡列表选卡，选中的卡以 resultCode 2 返回
     */
    public static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MyBankCardActivity.class);
        intent.putExtra("from", "pick");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选中的卡的显示：银行名称与卡号后四位
     */
    public static String cardName(Intent data) {
        // The card number needs at least four characters for the substring. For example, bank code
        // X and number 6222001234567890 give BankUtils' name for X followed by " (7890)".
        String cardNo = data.getStringExtra("BankCardNo");
        return BankUtils.getBankName(data.getStringExtra("BankCode")) + " ("
                + cardNo.substring(cardNo.length() - 4) + ")";
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(this).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
    }


    @Override
    public void handleData(final BankCardBean bankCardBean) {
        // A new adapter is set on every load, so a reload after adding a card replaces the whole
        // list.
        BankCardAdapter adapter = new BankCardAdapter(mContext, bankCardBean.getData());
        mListView.setAdapter(adapter);
        // Viewing from the personal page stops here, so no click listener is set and taps do
        // nothing.
        if (from.equals("mine")) {
            return;
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The card is taken from the same bean the adapter shows, so the position matches
                // the tapped row.
                BankCardBean.DataBean dataBean = bankCardBean.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("BankCardId", String.valueOf(dataBean.getId()));
                intent.putExtra("BankCardNo", dataBean.getCardNo());
                intent.putExtra("BankCode", dataBean.getBankCode());
                // Result code 2 is what callers of pick check. The card id is sent as a string,
                // and number and bank code are what cardName reads.
                setResult(2, intent);
                finish();
            }
        });
    }
}
