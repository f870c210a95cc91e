/*
 * Stand-in for the live/store component's interface library (not in this repo): opens a store's
 * detail page.
 */
package com.jh.liveinterface.interfaces;

public interface IStartLiveInterface {
    void startLiveStoreDetailActivityNew(String storeAppId, String storeId, String appId, String liveId,
                                         String liveUrl, String livePic, String status, String storeName,
                                         int from, String extra);
}
