/*
 * Builds the token refresh URL from AddressConfig's TokenAddress entry, read on every call.
 */
package com.jh.qgp.net;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the token service.
 */
public class Conf {
    public static String getTokenUrl() {
        return AddressConfig.getInstance().getAddress("TokenAddress") + "Token/RefreshToken";
    }
}
