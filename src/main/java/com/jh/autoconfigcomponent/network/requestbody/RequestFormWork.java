/*
 * Write-only request body for form work: the values requestFormWork takes, plus orgId and userId,
 * with no getters.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class RequestFormWork {
    private String appId;
    /**
     * An int, unlike the String isEnable of HomeGetWorkBeachRequest; it stays 0 if never set.
     */
    private int isEnable;
    private String roleType;
    private String roleTypeCilent;
    private String orgId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setRoleTypeCilent(String roleTypeCilent) {
        this.roleTypeCilent = roleTypeCilent;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
