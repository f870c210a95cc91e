/*
 * Builds each patrol endpoint by appending a fixed path to the "PatrolAddress" entry of
 * AddressConfig.
 */
package com.jh.precisecontrolcom.patrol.net;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the patrol services.
 */
public class PatrolManagerContants {
    private static String getPatrolAddress() {
        // Read again on every call, so a change in AddressConfig shows up in the next URL; no
        // separator is added, so the configured address must end with '/'.
        return AddressConfig.getInstance().getAddress("PatrolAddress");
    }

    public static String getPatrolStoreList() {
        return getPatrolAddress() + "Patrol/GetPatrolStoreList";
    }

    public static String getTotalTagStoreNum() {
        return getPatrolAddress() + "Patrol/GetTotalTagStoreNum";
    }

    public static String getTagStoreNum() {
        return getPatrolAddress() + "Patrol/GetTagStoreNum";
    }

    public static String getEnterpriseModule() {
        return getPatrolAddress() + "Patrol/GetEnterpriseModule";
    }
}
