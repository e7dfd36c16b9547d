/*
 * Runs an action behind runtime permissions using EasyPermissions. When every permission is
 * already held, the listener runs at once on the calling thread. Otherwise a request is shown with
 * the rationale, the listener is not called here, and the outcome returns to the activity's
 * permission callbacks under requestCode.
 */
package com.evlatro.fun.zhongrenhua.utils;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 权限申请：已有权限时直接回调，否则交给 EasyPermissions 申请，结果回到界面的 PermissionCallbacks
 */
public class PermissionUtils {
    /**
     * These request codes let the activity tell permission results apart.
     */
    public static final int READ_PHONE_CODE = 101;
    public static final int CAMERA_CODE = 102;

    public interface PermissionListener {
        void handleWithPermission();
    }

    public static void requestPermission(Activity activity, String permission, PermissionListener listener,
                                         String rationale, int requestCode) {
        requestPermission(activity, new String[]{permission}, listener, rationale, requestCode);
    }

    public static void requestPermission(Activity activity, String[] perms, PermissionListener listener,
                                         String rationale, int requestCode) {
        if (EasyPermissions.hasPermissions(activity, perms)) {
            listener.handleWithPermission();
        } else {
            EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
        }
    }
}
