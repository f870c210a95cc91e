/*
 * Write-only request body with setters and no getters, so its values leave only through code that
 * reads the fields.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class ReqStoreSelfList {
    private String appId;
    /**
     * type and entry are plain ints with no checked range, and stay 0 if never set.
     */
    private int type;
    private String userAccount;
    private String userId;
    private int entry;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEntry(int entry) {
        this.entry = entry;
    }
}
