/*
 * Base for fragments hosted in a MainActivity. onAttach stores the host as both the context and
 * the OnFragmentListener, and the toast, string and status-bar helpers build on that stored host.
 */
package com.evlatro.fun.zhongrenhua.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * 首页各页面的基类，mListener 为宿主界面
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected OnFragmentListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Throws ClassCastException if the host does not implement OnFragmentListener.
        mListener = (OnFragmentListener) context;
    }

    protected void makeToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    protected String resToString(int resId) {
        return getString(resId);
    }

    protected int getStatusBarHeight() {
        // Works only after onAttach and only with a MainActivity host, or the cast fails.
        return ((MainActivity) mContext).getStatusBarHeight();
    }

    public interface OnFragmentListener {
        void doEvent();
    }
}
