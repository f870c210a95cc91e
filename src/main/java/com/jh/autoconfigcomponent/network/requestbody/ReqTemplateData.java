/*
 * Write-only request body for template data; all four values are Strings and stay null until set.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class ReqTemplateData {
    /**
     * Holds every requested id in one String, just as requestTemplateData receives it.
     */
    private String SIDs;
    private String userId;
    private String appId;
    private String orgId;

    public void setSIDs(String SIDs) {
        this.SIDs = SIDs;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
