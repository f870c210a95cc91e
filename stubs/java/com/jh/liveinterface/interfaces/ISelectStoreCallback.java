/*
 * Stand-in for the live/store component's interface library (not in this repo): answers the
 * store the user works in now.
 */
package com.jh.liveinterface.interfaces;

import com.jh.liveinterface.dto.StoreBaseInfo;

public interface ISelectStoreCallback {
    StoreBaseInfo getStoreInfo();
}
