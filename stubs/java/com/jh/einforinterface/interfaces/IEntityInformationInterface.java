/*
 * Stand-in for the entity information component's interface library (not in this repo): opens
 * the easy-settle sign-up list.
 */
package com.jh.einforinterface.interfaces;

import android.app.Activity;

public interface IEntityInformationInterface {
    void toStartEasySettleListActivity(Activity activity, String signShopModel, String levelId, String levelName);
}
