/*
 * Shows a four-tab pager of loan records: all, waiting for payment, paid, and unpaid. The tab
 * TextViews and the pager pages share indexes 0 to 3, and changeTab keeps exactly one tab
 * selected, whether the page changes by a tap or a swipe. A broadcast receiver registered in
 * onCreate and unregistered in onDestroy listens for the "com.broadcast.afterPay" action. On each
 * such broadcast it makes all four fragments reload their data.
 */
package com.evlatro.fun.zhongrenhua.view.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.adapters.BorrowRecordPagerAdapter;
import com.evlatro.fun.zhongrenhua.base.MainActivity;
import com.evlatro.fun.zhongrenhua.listeners.AfterPayListener;
import com.evlatro.fun.zhongrenhua.receivers.AfterPayReceiver;
import com.evlatro.fun.zhongrenhua.view.fragments.AllRecordFragment;
import com.evlatro.fun.zhongrenhua.view.fragments.NoPayRecordFragment;
import com.evlatro.fun.zhongrenhua.view.fragments.PayDoneRecordFragment;
import com.evlatro.fun.zhongrenhua.view.fragments.WaitPayRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class BorrowRecordActivity extends MainActivity {

    private TextView[] tabs;
    private ViewPager mViewPager;
    /**
     * Fragments are created with the activity and kept in fields so the receiver can refresh them
     * directly.
     */
    private AllRecordFragment allRecordFragment = new AllRecordFragment();
    private PayDoneRecordFragment payDoneRecordFragment = new PayDoneRecordFragment();
    private NoPayRecordFragment noPayRecordFragment = new NoPayRecordFragment();
    private WaitPayRecordFragment waitPayRecordFragment = new WaitPayRecordFragment();
    private AfterPayReceiver afterPayReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBodyView(R.layout.activity_borrow_record);
        setTitle(resToString(R.string.borrow_record_title));
        // The receiver is registered before the views exist; its callback only touches the
        // fragment fields, which are already set.
        initBroadcast();
        initView();
        initData();
    }

    private void initBroadcast() {
        afterPayReceiver = new AfterPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.broadcast.afterPay");
        afterPayReceiver.setListener(new AfterPayListener() {
            @Override
            public void onReceive() {
                allRecordFragment.initData();
                payDoneRecordFragment.initData();
                noPayRecordFragment.initData();
                waitPayRecordFragment.initData();
            }
        });
        registerReceiver(afterPayReceiver, filter);
    }

    private void initView() {
        mViewPager = findViewById(R.id.view_pager);
        TextView txtAll = findViewById(R.id.txt_all);
        TextView txtWaitPay = findViewById(R.id.txt_wait_pay);
        TextView txtPayDone = findViewById(R.id.txt_pay_done);
        TextView txtNoPay = findViewById(R.id.txt_no_pay);
        tabs = new TextView[]{txtAll, txtWaitPay, txtPayDone, txtNoPay};
        // Selects the first tab up front to match the pager's starting page 0.
        changeTab(0);
        txtAll.setOnClickListener(this);
        txtWaitPay.setOnClickListener(this);
        txtPayDone.setOnClickListener(this);
        txtNoPay.setOnClickListener(this);
    }

    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // List order defines page indexes and must match the tabs array order in initView; it
        // differs from the field order.
        fragments.add(allRecordFragment);
        fragments.add(waitPayRecordFragment);
        fragments.add(payDoneRecordFragment);
        fragments.add(noPayRecordFragment);
        BorrowRecordPagerAdapter pagerAdapter = new BorrowRecordPagerAdapter(getSupportFragmentManager(),
                mContext, fragments);
        // A limit of 4 covers every page, so no record fragment is torn down while swiping between
        // tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes keep the tab highlight in sync with the visible page.
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_all:
                // changeTab is also called here because setCurrentItem to the page already shown
                // does not report a page selection.
                mViewPager.setCurrentItem(0, true);
                changeTab(0);
                break;
            case R.id.txt_wait_pay:
                mViewPager.setCurrentItem(1, true);
                changeTab(1);
                break;
            case R.id.txt_pay_done:
                mViewPager.setCurrentItem(2, true);
                changeTab(2);
                break;
            case R.id.txt_no_pay:
                mViewPager.setCurrentItem(3, true);
                changeTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * index must be 0 to 3; other values throw ArrayIndexOutOfBoundsException. For example, index
     * 2 selects the paid tab and clears the other three.
     */
    private void changeTab(int index) {
        int count = tabs.length;
        tabs[index].setSelected(true);
        for (int i = 0; i < count; i++) {
            if (i != index) {
                tabs[i].setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate so the receiver is not left registered after
        // this activity ends.
        unregisterReceiver(afterPayReceiver);
    }
}
