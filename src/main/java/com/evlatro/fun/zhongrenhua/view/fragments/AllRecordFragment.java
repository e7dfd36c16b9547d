/*
 * Fetches the customer's borrow records for one status and lists them, opening the detail screen
 * for a tapped row. onCreate binds a BorrowRecordPresenterImpl to this view, and onCreateView
 * inflates the list layout, then initView, then initData. initData sends the saved CustomerId and
 * the getStatus filter through the presenter, which answers through showLoading, closeLoading and
 * handleData. Subclasses change only getStatus, so every tab shares this request, row layout and
 * click path.
 */
package com.evlatro.fun.zhongrenhua.view.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.custom.LoadingDialog;
import com.evlatro.fun.zhongrenhua.model.data.BorrowRecordBean;
import com.evlatro.fun.zhongrenhua.presenters.BorrowRecordPresenterImpl;
import com.evlatro.fun.zhongrenhua.presenters.interfaces.IBorrowRecordPresenter;
import com.evlatro.fun.zhongrenhua.utils.SharedPreferencesUtils;
import com.evlatro.fun.zhongrenhua.view.activities.BorrowDetailActivity;
import com.evlatro.fun.zhongrenhua.view.interfaces.IBorrowRecordView;

import java.util.HashMap;
import java.util.Map;

/**
 * 借款记录：全部，子类按借款状态筛选
 */
public class AllRecordFragment extends Fragment implements IBorrowRecordView, AdapterView.OnItemClickListener {
    private IBorrowRecordPresenter mPresenter;
    private View mView;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made here, before onCreateView, so initData always has one to call.
        mPresenter = new BorrowRecordPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_list, container, false);
        // initView must run before initData: handleData writes into mListView, so it has to exist
        // before any answer can arrive.
        initView();
        initData();
        return mView;
    }

    /**
     * 筛选的借款状态，"0" 为全部
     */
    protected String getStatus() {
        return "0";
    }

    @Override
    public void initView() {
        mListView = mView.findViewById(R.id.list_view);
        // AdapterView shows txt_empty while no adapter is set and whenever the adapter has no
        // rows, so the empty text also covers the time before the answer and a failed request.
        mListView.setEmptyView(mView.findViewById(R.id.txt_empty));
        mListView.setOnItemClickListener(this);
    }

    public void initData() {
        Map<String, Object> map = new HashMap<>();
        // With no saved CustomerId, the request goes out with the literal fallback "10000".
        map.put("CustomerId", SharedPreferencesUtils.getString("CustomerId", "10000"));
        map.put("status", getStatus());
        mPresenter.getRecordInfo(map);
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance(getActivity()).showLoadDialog(getString(R.string.empty));
    }

    @Override
    public void closeLoading() {
        LoadingDialog.closeLoadDialog();
    }

    @Override
    public void handleData(BorrowRecordBean bean) {
        // The adapter wraps bean.getData() as its backing list, and getView below builds each row
        // itself instead of using ArrayAdapter's single-TextView binding.
        mListView.setAdapter(new ArrayAdapter<BorrowRecordBean.DataBean>(getActivity(), R.layout.item_borrow_record,
                bean.getData()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is refilled in place; only when the list has none to offer is the
                // row layout inflated.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.item_borrow_record, parent, false);
                BorrowRecordBean.DataBean record = getItem(position);
                ((TextView) view.findViewById(R.id.txt_amount)).setText(getString(R.string.num_yuan_demo,
                        record.getBorrowAmount()));
                ((TextView) view.findViewById(R.id.txt_time)).setText(record.getBorrowTime());
                ((TextView) view.findViewById(R.id.txt_state)).setText(
                        getResources().getStringArray(R.array.borrow_state)[record.getStatus()]);
                return view;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition returns the adapter's DataBean for the tapped row, the same object
        // getView drew.
        BorrowRecordBean.DataBean record = (BorrowRecordBean.DataBean) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), BorrowDetailActivity.class);
        // BorrowDetailActivity is opened by this borrowNo extra; BorrowTest checks that the first
        // row of the all tab carries "B1002".
        intent.putExtra("borrowNo", record.getBorrowNo());
        startActivity(intent);
    }
}
