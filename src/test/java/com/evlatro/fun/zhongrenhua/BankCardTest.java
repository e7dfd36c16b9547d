/*
 * Tests the bank-card flows through AppTest's helpers: listing and adding a card from the mine
 * page, the add screen's field-by-field checks and code check, and BankUtils' name/code mapping.
 */
package com.evlatro.fun.zhongrenhua;

import static com.evlatro.fun.zhongrenhua.Driver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.utils.BankUtils;
import com.evlatro.fun.zhongrenhua.view.activities.AddBankCardActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import standin.StandInServer;

public class BankCardTest extends AppTest {

    @Test
    public void myCardsFromTheMinePageListAndAddCards() {
        Activity home = home();
        click(home, R.id.tab_mine);
        click(home, R.id.mine_bank_card);
        Activity cards = next();
        assertEquals("mine", cards.getIntent().getStringExtra("from"));
        ListView list = cards.findViewById(R.id.recycler_bank_card);
        // A non-null adapter means the first card-list request has answered, so the later count of
        // 1 is the added card and not a stale empty list.
        await(() -> list.getAdapter() != null);
        // The add button is the title_right view inside the title_my_card bar.
        cards.findViewById(R.id.title_my_card).findViewById(R.id.title_right).performClick();
        Activity add = next();
        addCard(add);
        // Handing the add screen's result back to the card list makes it reload; the wait that
        // follows expects exactly the one new card.
        returnResult(add, cards);
        await(() -> list.getCount() == 1);
        TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_card_no);
        // The row shows only the last four digits of "6222020000001234", giving "尾号 1234".
        assertEquals("尾号 1234", row.getText().toString());
        list.performItemClick(null, 0, 0);
        // Opened with from "mine", tapping a card does not finish the list, so nothing is picked
        // and returned.
        assertFalse(cards.isFinishing());
    }

    @Test
    public void addCardChecksEachFieldAndTheCode() {
        home();
        Activity add = Driver.open(new android.content.Intent(app, AddBankCardActivity.class));
        String[] notices = {"请输入姓名", "请输入银行卡号", "请输入手机号", "请输入验证码"};
        int[] fields = {R.id.edit_name, R.id.edit_bank_card_no, R.id.edit_bank_phone, R.id.edit_code};
        // Each confirm click with the next field still empty must toast that field's notice; the
        // same 16-digit string then fills the field, which later makes the typed code wrong.
        for (int i = 0; i < fields.length; i++) {
            click(add, R.id.btn_confirm_borrow);
            assertEquals(notices[i], toast());
            type(add, fields[i], "6222020000001234");
        }
        // No code has been requested yet, so StandInServer holds none for that number.
        assertTrue(StandInServer.lastCode("6222020000001234") == null);
        click(add, R.id.txt_choose_bank_card);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_close).performClick();
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        click(add, R.id.txt_choose_bank_card);
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_bank)).performItemClick(null, 0, 0);
        click(add, R.id.btn_code);
        // btn_code turning selected is the signal that the code request went out.
        await(() -> add.findViewById(R.id.btn_code).isSelected());
        click(add, R.id.btn_confirm_borrow);
        // The typed "6222020000001234" does not match the code sent, so the screen toasts and
        // stays open.
        assertEquals("验证码错误", toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void bankUtilsMapsTheSeventeenBanksBothWays() {
        String[] names = {"中国农业银行", "中国银行", "交通银行", "中国建设银行", "中国光大银行", "兴业银行", "招商银行", "民生银行",
                "中信银行", "中国工商银行", "中国邮政储蓄银行", "浦发银行", "广东发展银行", "华夏银行", "平安银行", "上海银行", "北京银行"};
        Set<String> codes = new HashSet<>();
        for (String name : names) {
            codes.add(BankUtils.getBankCode(name));
            assertEquals(name, BankUtils.getBankName(BankUtils.getBankCode(name)));
        }
        // Seventeen distinct codes means no two names share one, and each code maps back to its
        // own name; an unknown code maps to "".
        assertEquals(17, codes.size());
        assertEquals("", BankUtils.getBankName("NONE"));
    }
}
