/*
 * Stand-in for the precise-control (patrol) component's interface library (not in this repo):
 * opens a store's rectification task list.
 */
package com.jh.precisecontrolinterface.interfaces;

import android.app.Activity;

public interface IPatrolInspectInterface {
    void toStartReformListBActivity(Activity activity, String storeId, String storeName);
}
