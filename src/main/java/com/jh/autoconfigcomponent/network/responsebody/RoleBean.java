/*
 * Holds one role of a user, the store and organisation ids tied to it, and its forms. Most fields
 * have a getter and a setter, so code can rewrite a parsed role in place. EBCOrganizationId has
 * only a getter and stays as read. formWorkList leads to ResponseFormWork.DataBean, whose section
 * lists lead on to ResponseSectionGet.DataBean.
 */
package com.jh.autoconfigcomponent.network.responsebody;

import java.util.List;

/**
 * 用户的一个角色。roleTypeClient 由服务端给出时是 "1/2/3"（C/B/G），处理后为字母
 */
public class RoleBean {
    private String name;
    private String userType;
    /**
     * A role starts unselected (false) and changes only through setSelect.
     */
    private boolean isSelect;
    private String storeId;
    private String orgId;
    private String roleTypeClient;
    private String operateId;
    private String EBCOrganizationId;
    private String storeAppid;
    private String shopAppId;
    private String levelName;
    private List<ResponseFormWork.DataBean> formWorkList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getRoleTypeClient() {
        return roleTypeClient;
    }

    public void setRoleTypeClient(String roleTypeClient) {
        this.roleTypeClient = roleTypeClient;
    }

    public String getOperateId() {
        return operateId;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getEBCOrganizationId() {
        return EBCOrganizationId;
    }

    public String getStoreAppid() {
        return storeAppid;
    }

    public void setStoreAppid(String storeAppid) {
        this.storeAppid = storeAppid;
    }

    public String getShopAppId() {
        return shopAppId;
    }

    public void setShopAppId(String shopAppId) {
        this.shopAppId = shopAppId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public List<ResponseFormWork.DataBean> getFormWorkList() {
        return formWorkList;
    }

    public void setFormWorkList(List<ResponseFormWork.DataBean> formWorkList) {
        // The list passed in is stored, not copied, so adding to that list later changes this
        // role's forms too.
        this.formWorkList = formWorkList;
    }
}
