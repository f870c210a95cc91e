/*
 * Joins the configured QGPAddress base with the layout path by plain concatenation, so the base
 * must end with a slash.
 */
package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the shop services.
 */
public class HttpUtils {
    public static String getAppLayoutUrl() {
        return AddressConfig.getInstance().getAddress("QGPAddress") + "ShopHome/GetAppLayout";
    }
}
