/*
 * Handles a location string sent back from a web page. A non-empty value is stored through
 * SharedPreferencesUtil. An empty value starts a request for coarse and fine location permission
 * instead, with a toast if the user denies it. In both cases the hosting activity is finished.
 */
package com.jh.jhwebview.oabusiness.oalogin;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.permission.JHPermission;
import com.jh.permission.PermissionListener;
import com.jh.permission.PermissionOptions;

import java.util.List;

public class WebLocationCallbackControl implements IBusinessDeal {

    @Override
    public void onStart(Activity context, String data, String businessJson) {
        Log.e("sampleuser", "location:===" + data + "!!!");
        // Null or empty data means no location was supplied. The permission request is only
        // started here, and the activity is finished right after without waiting for the grant or
        // denial callback.
        if (TextUtils.isEmpty(data)) {
            JHPermission.getInstance(AppSystem.getInstance().getContext()).request(
                    new PermissionOptions.Builder().setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION).build(), new PermissionListener() {

                        @Override
                        public void onGranted() {

                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            BaseToastV.getInstance(context).showToastShort("请您开启定位权限!");
                        }
                    });
            context.finish();
            return;
        }
        try {
            SharedPreferencesUtil.getInstance().saveLocation(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Finishing in finally closes the activity even when saving throws; the exception is
            // only printed.
            context.finish();
        }
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onDestory() {

    }

}
