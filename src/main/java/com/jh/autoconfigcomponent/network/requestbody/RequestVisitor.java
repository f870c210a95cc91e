/*
 * Holds the app id and role type for a visitor query; both start null and have setters only.
 */
package com.jh.autoconfigcomponent.network.requestbody;

public class RequestVisitor {
    private String appId;
    private String roleType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
