/*
 * Write-only request body for fetching sections, with setters and no getters.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class RequestSectionGet {
    private String appId;
    /**
     * A single String, just as UserInfoBean keeps a single fwid String.
     */
    private String FWIDs;
    /**
     * An int that stays 0 if never set, unlike the String isEnable of HomeGetWorkBeachRequest.
     */
    private int isEnable;
    private String roleType;
    private String userId;
    private String orgId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFWIDs(String FWIDs) {
        this.FWIDs = FWIDs;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
