/*
 * Checks each requested permission against the application context and, when all are held, calls
 * onGranted at once without showing anything. Otherwise it hands only the missing ones to
 * PermissionActivity and parks the listener in that Activity's static field, where the result
 * comes back. The singleton keeps the application context rather than an Activity, so the Activity
 * is started outside any task and needs FLAG_ACTIVITY_NEW_TASK.
 */
package com.jh.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 已有的直接回调onGranted, 否则由PermissionActivity向用户申请
 */
public class JHPermission {
    private static JHPermission instance;
    private final Context context;

    private JHPermission(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized JHPermission getInstance(Context context) {
        if (instance == null) {
            instance = new JHPermission(context);
        }
        return instance;
    }

    public void request(PermissionOptions options, PermissionListener listener) {
        List<String> lacking = new ArrayList<String>();
        for (String permission : options.getPermissions()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                lacking.add(permission);
            }
        }
        if (lacking.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Set before startActivity, so the listener is in place by the time PermissionActivity
        // gets its answer; a second request made before that replaces it.
        PermissionActivity.listener = listener;
        context.startActivity(new Intent(context, PermissionActivity.class)
                .putExtra(PermissionActivity.PERMISSIONS, lacking.toArray(new String[0]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
