/*
 * Write-only request body pairing a user id with an org id; both stay null until set.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class RequestRoleInfo {
    private String userId;
    private String orgId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
