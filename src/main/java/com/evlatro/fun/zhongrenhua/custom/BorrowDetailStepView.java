/*
 * Vertical view built in code from view_borrow_step. Its setters fill the time, summary and detail
 * texts and set the visibility of the connecting line.
 */
package com.evlatro.fun.zhongrenhua.custom;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatro.fun.zhongrenhua.R;

/**
 * 借款进度中的一步
 */
public class BorrowDetailStepView extends LinearLayout {

    /**
     * There is only a Context constructor, so the view can be created in code but not declared in
     * XML.
     */
    public BorrowDetailStepView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_borrow_step, this);
    }

    public void showLine(int visibility) {
        findViewById(R.id.step_line).setVisibility(visibility);
    }

    public void setCreateTime(String createTime) {
        ((TextView) findViewById(R.id.step_time)).setText(createTime);
    }

    public void setSummary(String summary) {
        ((TextView) findViewById(R.id.step_summary)).setText(summary);
    }

    public void setDetail(String detail) {
        ((TextView) findViewById(R.id.step_detail)).setText(detail);
    }
}
