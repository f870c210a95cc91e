/*
 * Holds a success flag and a list of ResChangeStore.DataBean entries, the same element type as the
 * store list in ResponseUserRoleStores.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import com.jh.precisecontrolinterface.model.ResChangeStore;

import java.util.List;

public class ResponseStore {
    private boolean success;
    private List<ResChangeStore.DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<ResChangeStore.DataBean> getData() {
        return data;
    }
}
