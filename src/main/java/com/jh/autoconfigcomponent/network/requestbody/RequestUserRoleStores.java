/*
 * Collects the parameters of a query about a user's roles and stores. Every field except
 * selectedOrgId has only a setter, so once set the values can be read back only through reflection
 * on the private fields, as a JSON serializer does. An int never set stays 0, and a String or the
 * list never set stays null.
 */
package com.jh.autoconfigcomponent.network.requestbody;

import java.util.ArrayList;

public class RequestUserRoleStores {
    private int entry;
    private int isEnable;
    private int type;
    private String userAccount;
    private String appId;
    private String userId;
    private String orgId;
    private String roleTypeClient;
    private String roleName;
    private String selectedOrgId;
    private String operId;
    private int isEnableC;
    private String storeId;
    /**
     * Held as a String rather than a boolean, so the flag keeps whatever text form the caller
     * gives it.
     */
    private String isBiggerThan25;
    private ArrayList<String> roleNameList;

    public void setEntry(int entry) {
        this.entry = entry;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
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

    public void setRoleTypeClient(String roleTypeClient) {
        this.roleTypeClient = roleTypeClient;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getSelectedOrgId() {
        return selectedOrgId;
    }

    public void setSelectedOrgId(String selectedOrgId) {
        this.selectedOrgId = selectedOrgId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public void setIsEnableC(int isEnableC) {
        this.isEnableC = isEnableC;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setIsBiggerThan25(String isBiggerThan25) {
        this.isBiggerThan25 = isBiggerThan25;
    }

    public void setRoleNameList(ArrayList<String> roleNameList) {
        // The list object passed in is kept, not copied, so later changes the caller makes to that
        // list show up here.
        this.roleNameList = roleNameList;
    }
}
