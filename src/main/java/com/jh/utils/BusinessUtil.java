/*
 * Builds page addresses by appending a path and the app's id to a server base read from
 * AddressConfig.
 */
package com.jh.utils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;

/**
 * Addresses of the app's business pages.
 */
public class BusinessUtil {

    /** The ads wall (the mall page of the app), on the advertisement server. */
    public static String getAdsWallUrl() {
        // No separator is added, so the base address is expected to end in a slash.
        return AddressConfig.getInstance().getAddress("Advertisement") + "AdsWall/Index?appId="
                + AppSystem.getInstance().getAppId();
    }
}
