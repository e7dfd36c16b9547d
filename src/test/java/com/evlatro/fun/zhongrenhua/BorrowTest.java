/*
 * Drives the borrow flow on the home screen against StandInServer: the borrow page's states,
 * applying, how borrow states change the page title, the detail layout and its button flags,
 * renewal and repayment, and the record tabs. Each test begins with homeWith: log in, set the
 * verification flags and limit on the server, bind a card, then refresh. refresh calls the
 * SwipeRefreshLayout listener directly, and each assertion runs only after its reload has
 * finished. Helpers share the home field.
 */
package com.evlatro.fun.zhongrenhua;

import static com.evlatro.fun.zhongrenhua.Driver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlatro.fun.zhongrenhua.model.data.BorrowDetailBean;
import com.evlatro.fun.zhongrenhua.view.activities.AddBankCardActivity;
import com.evlatro.fun.zhongrenhua.view.activities.BorrowDetailActivity;
import com.evlatro.fun.zhongrenhua.view.activities.BorrowRecordActivity;
import com.evlatro.fun.zhongrenhua.view.activities.ConfirmBorrowActivity;
import com.evlatro.fun.zhongrenhua.web.WebActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

public class BorrowTest extends AppTest {
    /**
     * The home screen set by homeWith and used by every helper below.
     */
    private Activity home;

    /** Logged in, certified as far as the flags say, with that limit and a card. */
    private void homeWith(boolean certified, String limit) {
        home = home();
        // Only the last verification flag varies with certified; the first three are always true
        // here.
        StandInServer.setVerify(PHONE, true, true, true, certified);
        // The "7" reappears as the "7天" loan period in the detail test.
        StandInServer.setLimit(PHONE, limit, "7");
        // The card is bound on AddBankCardActivity opened directly, not through the mine page.
        addCard(open(AddBankCardActivity.class));
        refresh();
    }

    /** Pulls the borrow page down and waits until its spinner stops. */
    private void refresh() {
        SwipeRefreshLayout layout = home.findViewById(R.id.refresh_layout);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        // The page clears its spinner once the reload has answered, which is what the wait relies
        // on.
        await(() -> !layout.isRefreshing());
    }

    private boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String applyFromBorrowPage() {
        click(home, R.id.btn_apply);
        Activity confirm = next();
        pickCard(confirm);
        click(confirm, R.id.btn_confirm_borrow);
        await(confirm::isFinishing);
        // Returning the confirm screen's result to home triggers the reload that shows "众人花-待审核".
        returnResult(confirm, home);
        await(() -> text(home, R.id.txt_take_cash_zrh).equals("众人花-待审核"));
        return StandInServer.borrow("B1001").getString("borrowNo");
    }

    @Test
    public void borrowPageShowsCertificationNoLimitMarketOrLimit() {
        // Not certified and a limit of "0": the page must show the wait-certify layout.
        homeWith(false, "0");
        await(() -> shown(home, R.id.layout_wait_certify));
        click(home, R.id.btn_apply_certify);
        // Applying without certification toasts and switches home to the mine tab.
        assertEquals("请先完成认证", toast());
        assertTrue(home.findViewById(R.id.tab_mine).isSelected());
        StandInServer.setVerify(PHONE, true, true, true, true);
        refresh();
        // Certified but with limit "0", the page shows the no-money layout.
        await(() -> shown(home, R.id.layout_no_money_state));
        JSONObject market = new JSONObject().fluentPut("H5_Url", "http://market.example/").fluentPut("name", "市场");
        StandInServer.setting("IsShowCashLoan", true);
        StandInServer.setting("cashLoan", market);
        refresh();
        // IsShowCashLoan plus a cashLoan object switches to the loan-market layout, whose button
        // opens WebActivity on the H5_Url.
        await(() -> shown(home, R.id.layout_loan));
        click(home, R.id.btn_apply_loan);
        Activity web = next();
        assertTrue(web instanceof WebActivity);
        assertEquals("http://market.example/", web.getIntent().getStringExtra("url"));
        StandInServer.setLimit(PHONE, "1000", "7");
        refresh();
        // A limit of "1000" brings the money layout, which shows the limit and the default title.
        await(() -> shown(home, R.id.layout_money_state));
        assertEquals("1000", text(home, R.id.txt_account_money));
        assertEquals("众人花-极速放款", text(home, R.id.txt_take_cash_zrh));
    }

    @Test
    public void applyingPostsTheBorrowAndTheBorrowPageFollowsItsState() {
        homeWith(true, "1000");
        StandInServer.addGoods("手机", "800");
        StandInServer.addGoods("电脑", "5000");
        click(home, R.id.btn_apply);
        Activity confirm = next();
        assertTrue(confirm instanceof ConfirmBorrowActivity);
        assertEquals("1000元", text(confirm, R.id.txt_borrow_money));
        ListView goods = confirm.findViewById(R.id.list_goods);
        // With a limit of 1000, only one of the goods priced 800 and 5000 is listed.
        await(() -> goods.getCount() == 1);
        click(confirm, R.id.btn_confirm_borrow);
        // Confirming before a card is picked toasts instead of posting.
        assertEquals("请选择银行卡", toast());
        pickCard(confirm);
        // The picked card shows as the bank name with its last four digits in parentheses.
        assertEquals("中国工商银行 (1234)", text(confirm, R.id.txt_bank_card));
        click(confirm, R.id.btn_confirm_borrow);
        await(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(confirm).getResultCode());
        returnResult(confirm, home);
        await(() -> text(home, R.id.txt_take_cash_zrh).equals("众人花-待审核"));
        // Titles are indexed by borrow state; only states 2, 4 and 6 are used, so the other
        // entries are "".
        String[] titles = {"", "", "众人花-待放款", "", "众人花-待还款", "", "众人花-放款中"};
        // State 4 comes last so the page is left in repayment, where the notice shows the due date
        // checked next.
        for (int state : new int[]{2, 6, 4}) {
            StandInServer.setBorrowState("B1001", state);
            refresh();
            assertEquals(titles[state], text(home, R.id.txt_take_cash_zrh));
        }
        assertTrue(text(home, R.id.txt_notice).startsWith("最迟还款日："));
        click(home, R.id.btn_apply);
        // With a borrow in progress, the apply button opens the detail for that borrow number
        // instead of the confirm screen.
        assertEquals("B1001", next().getIntent().getStringExtra("borrowNo"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void detailShowsTheBorrowAndItsButtonsByFlags() {
        homeWith(true, "1000");
        applyFromBorrowPage();
        click(home, R.id.btn_apply);
        Activity detail = next();
        // The amount is shown with two decimals, so the 1000 limit becomes "1000.00元".
        await(() -> text(detail, R.id.mBorrowAmount).equals("1000.00元"));
        assertEquals("100.00元", text(detail, R.id.mServiceFee));
        assertEquals("7天", text(detail, R.id.mLoanPeriod));
        assertEquals("中国工商银行 (1234)", text(detail, R.id.mBankName));
        ViewGroup table = (ViewGroup) detail.findViewById(R.id.mBorrowAmount).getParent().getParent();
        // Until layout has run, getRight and getWidth are not final, so the check waits for it.
        await(() -> !table.isLayoutRequested());
        for (int i = 0; i < table.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) table.getChildAt(i);
            // The second child of every row, its value, must end inside the row's right padding,
            // so nothing is cut off.
            assertTrue(row.getChildAt(1).getRight() <= row.getWidth() - row.getPaddingRight());
        }
        // A just-applied borrow has a single step and no pay-back section.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.step_layout)).getChildCount());
        assertTrue(!shown(detail, R.id.layout_pay_back));
        // A hand-built bean tests the button flags without the server: IsShowRepayment alone shows
        // only pay back, and IsShowDelay alone shows only renewal.
        BorrowDetailBean bean = JSON.parseObject("{code:200,data:{borrowInfo:{bankCardNo:'1234',IsShowRepayment:true},"
                + "repayInfo:{},trace:[]}}", BorrowDetailBean.class);
        ((BorrowDetailActivity) detail).handleData(bean);
        assertTrue(shown(detail, R.id.btn_pay_back) && !shown(detail, R.id.btn_apply_renewal));
        bean.getData().getBorrowInfo().IsShowDelay = true;
        bean.getData().getBorrowInfo().IsShowRepayment = false;
        ((BorrowDetailActivity) detail).handleData(bean);
        assertTrue(!shown(detail, R.id.btn_pay_back) && shown(detail, R.id.btn_apply_renewal));
        // The empty trace array hides step_layout entirely.
        assertTrue(!shown(detail, R.id.step_layout));
    }

    @Test
    public void renewalMovesTheDueDateAndRepaymentSettlesTheBorrow() {
        homeWith(true, "1000");
        applyFromBorrowPage();
        // State 4 puts the borrow in repayment, which brings the pay-back section with the renewal
        // button.
        StandInServer.setBorrowState("B1001", 4);
        refresh();
        // The due date is saved so the renewal can be detected by the notice no longer ending with
        // it.
        String due = StandInServer.borrow("B1001").getString("expireTime");
        click(home, R.id.btn_apply);
        Activity detail = next();
        await(() -> shown(detail, R.id.layout_pay_back) && shown(detail, R.id.btn_apply_renewal));
        click(detail, R.id.btn_apply_renewal);
        Activity renewal = next();
        // The renewal screen shows the sum of service_fee and rate_fee that
        // PayBackInterestActivity adds.
        assertEquals("107.00元", text(renewal, R.id.txt_pay_amount));
        pickCard(renewal);
        click(renewal, R.id.btn_pay);
        // The notice changing is the sign that the renewal posted and the due date moved.
        await(() -> !text(home, R.id.txt_notice).endsWith(due));
        assertEquals("展期成功", toast());
        click(home, R.id.btn_apply);
        Activity detail2 = next();
        await(() -> shown(detail2, R.id.layout_pay_back));
        click(detail2, R.id.btn_pay_back);
        Activity repay = next();
        // Repayment shows the full amount due, "1007.00元".
        assertEquals("1007.00元", text(repay, R.id.txt_pay_amount));
        pickCard(repay);
        click(repay, R.id.btn_pay);
        // Once repaid, the page goes back to the default title and the server holds status 5.
        await(() -> text(home, R.id.txt_take_cash_zrh).equals("众人花-极速放款"));
        assertEquals(5, StandInServer.borrow("B1001").getIntValue("status"));
    }

    @Test
    public void recordsListEachTabsStatesAndOpenTheDetail() {
        homeWith(true, "1000");
        applyFromBorrowPage();
        StandInServer.setBorrowState("B1001", 3);
        // The refresh after state 3 lets the page offer a new application, which becomes B1002.
        refresh();
        applyFromBorrowPage();
        StandInServer.setBorrowState("B1002", 4);
        Activity records = Driver.open(new Intent(app, BorrowRecordActivity.class));
        ViewPager pager = records.findViewById(R.id.view_pager);
        // B1001 is in state 3 and B1002 in state 4: the first tab lists both, tabs 1 and 3 one
        // each, tab 2 none.
        int[] counts = {2, 1, 0, 1};
        for (int i = 0; i < 4; i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.list_view);
            int count = counts[i];
            await(() -> list.getAdapter() != null && list.getCount() == count);
        }
        click(records, R.id.txt_pay_done);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        // Tab titles follow the pager: moving to page 1 selects txt_wait_pay and deselects
        // txt_pay_done.
        assertTrue(records.findViewById(R.id.txt_wait_pay).isSelected() && !records.findViewById(R.id.txt_pay_done).isSelected());
        ListView all = pager.getChildAt(0).findViewById(R.id.list_view);
        all.performItemClick(null, 0, 0);
        // The first row of the all tab is B1002, the newer borrow.
        assertEquals("B1002", next().getIntent().getStringExtra("borrowNo"));
    }
}
