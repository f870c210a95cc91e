/*
 * Paging request for historical data: app and store ids plus a page index and size.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class RequestHistoricals {
    private String appId;
    private String storeId;
    /**
     * Both ints stay 0 if unset; nothing here says whether page counting starts at 0 or 1.
     */
    private int pageIndex;
    private int pageSize;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
