/*
 * Stand-in for the charging platform component's interface library (not in this repo): opens a
 * goods item's charge rules.
 */
package com.jh.chargingplatforminterface.callback;

import android.app.Activity;

public interface IOpenChargePlatform {
    void openChargeRulesActivity(Activity activity, String commodityId, String storeId);
}
