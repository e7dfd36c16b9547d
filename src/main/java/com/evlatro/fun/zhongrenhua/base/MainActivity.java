/*
 * Base activity whose onCreate sets the shared activity_main frame and finds its TitleLayout and
 * body container. It makes the back button finish the activity and registers the activity with
 * ActivityCollector, which onDestroy undoes. addBodyView works only after this onCreate has run,
 * because it fills the body container found here. The class also passes permission results to
 * EasyPermissions and provides status bar, toast and string helpers.
 */
package com.evlatro.fun.zhongrenhua.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.evlatro.fun.zhongrenhua.R;
import com.evlatro.fun.zhongrenhua.custom.TitleLayout;
import com.evlatro.fun.zhongrenhua.listeners.OnTitleClickListener;
import com.evlatro.fun.zhongrenhua.utils.ActivityCollector;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有界面的基类：公共标题栏（返回、标题）下放各界面的内容
 */
public abstract class MainActivity extends FragmentActivity implements View.OnClickListener {
    protected Context mContext;
    private TitleLayout mTitleLayout;
    private ViewGroup mBodyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must come before the two findViewById calls, because both views live in activity_main.
        setContentView(R.layout.activity_main);
        mTitleLayout = findViewById(R.id.title_layout);
        mBodyLayout = findViewById(R.id.body_layout);
        mTitleLayout.setListener(new OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        ActivityCollector.addActivity(this);
    }

    protected void addBodyView(int layoutId) {
        // Appends the layout as a child of the body container. A second call adds another child
        // rather than replacing the first.
        getLayoutInflater().inflate(layoutId, mBodyLayout, true);
    }

    protected void hideTitle(boolean hide) {
        mTitleLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Overloads Activity.setTitle with a String parameter, so it writes to the custom title bar,
     * not the window title.
     */
    public void setTitle(String title) {
        mTitleLayout.setTitle(title);
    }

    /**
     * 内容延伸到状态栏下，由界面自己的状态栏占位填充
     */
    protected void fullScreen(Activity activity, boolean isFull) {
        // Acts on the window of the activity passed in. The translucent flag lets content draw
        // under the status bar.
        if (isFull) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and the
        // height is then 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    protected void makeToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    protected String resToString(int resId) {
        return getString(resId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes this activity as the receiver so EasyPermissions can route the result to its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
