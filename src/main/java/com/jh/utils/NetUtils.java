/*
 * Reports whether a network is available by delegating to NetworkUtils.isNetworkAvailable.
 */
package com.jh.utils;

import android.content.Context;

import com.jh.net.NetworkUtils;

public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
