/*
 * Stand-in for the live/store component's interface library (not in this repo): opens the
 * store-entry steps of a store.
 */
package com.jh.liveinterface.interfaces;

import android.app.Activity;

import com.jh.liveinterface.contants.StoreType;

public interface IStoreEnterStepInterface {
    void toIStoreEnterStep(Activity activity, int requestCode, String storeId, int step, String name,
                           StoreType storeType, String extra, int from, int kind);
}
