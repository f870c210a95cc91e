/*
 * Wraps a JHPermission request in a two-way callback. If every permission is granted, the caller
 * gets onPermissionGranted with the fixed code 100. If any is denied, it gets onPermissionCancel.
 */
package com.aliyun.sophonsdk.utils;

import android.app.Activity;

import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;

import java.util.List;

/**
 * Asks for runtime permissions through the framework's JHPermission and tells the caller whether
 * all of them were granted.
 */
public class PermissionUtils {
    /**
     * Only reported back through onPermissionGranted; it is never handed to JHPermission, so it
     * works as a tag for the caller rather than a platform request code.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);

        void onPermissionCancel();
    }

    public static void requestMultiPermissions(Activity activity, String[] permissions, final PermissionGrant grant) {
        JHPermission.getInstance(activity).request(new PermissionOptions.Builder().setPermissions(permissions).build(),
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        grant.onPermissionGranted(CODE_MULTI_PERMISSION);
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        // The list of denied permissions is dropped, so the caller can't tell
                        // which permission was refused.
                        grant.onPermissionCancel();
                    }
                });
    }
}
