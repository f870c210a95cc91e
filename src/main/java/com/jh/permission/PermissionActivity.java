/*
 * Started by JHPermission with the missing permissions in its intent extra. It asks for them once
 * in onCreate. When the answer comes, it collects the refused ones, finishes itself and reports to
 * the static listener.
 */
package com.jh.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面: 向用户申请JHPermission缺少的权限, 把结果交给它的PermissionListener
 */
public class PermissionActivity extends Activity {
    static final String PERMISSIONS = "permissions";
    static PermissionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<String>();
        // grantResults is read in step with permissions, index for index.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // The Activity is closed before the listener runs, whichever way the answer goes.
        finish();
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
