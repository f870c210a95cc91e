/*
 * Request body carrying both a single roleType and a roleTypeList along with user, org, store and
 * client values. Everything is set through setters, and getRoleTypeList is the only getter.
 */
package com.jh.autoconfigcomponent.network.requestbody;

import java.util.List;

public class RequestFormWorkStyle {
    /**
     * An int that stays 0 if never set.
     */
    private int isEnable;
    private String appId;
    private String userId;
    private String orgId;
    private String operId;
    private String roleType;
    /**
     * Starts null, and getRoleTypeList returns the stored list itself, so a caller must set a list
     * before adding to the returned one.
     */
    private List<String> roleTypeList;
    private String clientType;
    private String roleTypeCilent;
    /**
     * Kept as a String rather than a boolean, so its text is exactly whatever the caller passes.
     */
    private String isBiggerThan25;
    private String type;
    private String storeId;

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public List<String> getRoleTypeList() {
        return roleTypeList;
    }

    public void setRoleTypeList(List<String> roleTypeList) {
        this.roleTypeList = roleTypeList;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setRoleTypeCilent(String roleTypeCilent) {
        this.roleTypeCilent = roleTypeCilent;
    }

    public void setIsBiggerThan25(String isBiggerThan25) {
        this.isBiggerThan25 = isBiggerThan25;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
