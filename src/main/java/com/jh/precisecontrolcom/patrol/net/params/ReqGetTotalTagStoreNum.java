/*
 * Request body for store counts across all tags. PatrolStoreListPresenter.getTotalTagStoreNum
 * fills it from the area, business-state and scale filters, plus app, user, org and query-type
 * identity. Unlike the per-tag request, it carries no label, operate-type or rate filters.
 */
package com.jh.precisecontrolcom.patrol.net.params;

import java.util.List;

/**
 * 功能:当前所有分类统计门店数量
 */
public class ReqGetTotalTagStoreNum {

    private String OrgId;
    private String AppId;
    private String UserId;

    /**
     * 地址ID
     */
    private String AreaCode;

    /**
     * 传自身Leval
     */
    private int AreaLevel;

    private List<Integer> BusinessStates;

    private String QueryType;

    public List<Integer> getScaleLevels() {
        return scaleLevels;
    }

    public void setScaleLevels(List<Integer> scaleLevels) {
        this.scaleLevels = scaleLevels;
    }

    public List<Integer> scaleLevels;

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    /**
     * AreaLevel is a primitive int, so it reads 0 when no location was given. Otherwise the
     * presenter fills it with Integer.parseInt of the last location's level.
     */
    public int getAreaLevel() {
        return AreaLevel;
    }

    public void setAreaLevel(int areaLevel) {
        AreaLevel = areaLevel;
    }

    public List<Integer> getBusinessStates() {
        return BusinessStates;
    }

    public void setBusinessStates(List<Integer> businessStates) {
        BusinessStates = businessStates;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getQueryType() {
        return QueryType;
    }

    public void setQueryType(String queryType) {
        QueryType = queryType;
    }
}
