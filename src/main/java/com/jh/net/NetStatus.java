/*
 * Delegates to NetworkUtils.isNetworkAvailable to report whether the device has a connection.
 */
package com.jh.net;

import android.content.Context;

public class NetStatus {

    public static boolean hasNet(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
