/*
 * Stand-in for the live/store component's interface library (not in this repo): the current store
 * as that component answers it.
 */
package com.jh.liveinterface.dto;

public class StoreBaseInfo {
    private String storeId;
    private String operateId;

    public String getStoreId() {
        return storeId;
    }

    public String getOperateId() {
        return operateId;
    }
}
