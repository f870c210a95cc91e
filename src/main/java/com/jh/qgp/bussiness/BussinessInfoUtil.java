/*
 * Static string store in the private preferences file "qgp_bussiness_info", read with a
 * caller-given default.
 */
package com.jh.qgp.bussiness;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * Key-value store of the shop business (e.g. the layout version per shop).
 */
public class BussinessInfoUtil {
    private static final String FILE = "qgp_bussiness_info";

    private static SharedPreferences getSharedPreferences() {
        return AppSystem.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getBussinessBaseInfo(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void saveBussinessBaseInfo(String key, String value) {
        // commit writes to disk synchronously, unlike apply, so the value is stored when this
        // returns, at the cost of blocking the calling thread.
        getSharedPreferences().edit().putString(key, value).commit();
    }
}
