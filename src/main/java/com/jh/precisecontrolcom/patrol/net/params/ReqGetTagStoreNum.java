/*
 * Request body for store counts per tag under the current patrol filter.
 * PatrolStoreListPresenter.getTagStoreNum fills it field by field and posts it to the tag-count
 * endpoint. OrgId, AppId and UserId come from the app and login services, QueryType comes from the
 * presenter, and the rest comes from the search criteria. Criteria that are not given stay null.
 */
package com.jh.precisecontrolcom.patrol.net.params;

import java.util.List;

/**
 * 功能:当前巡检分类统计门店数量
 */
public class ReqGetTagStoreNum {

    /**
     * These identity fields are set on every request, whether or not search criteria were given.
     */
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
    private String AreaLevel;

    /**
     * Copied from the presenter's queryType, so it is null if setQueryType was never called.
     */
    private String QueryType;

    /**
     * 营业状态
     */
    private List<Integer> BusinessStates;


    public List<Integer> getScaleLevels() {
        return scaleLevels;
    }

    public void setScaleLevels(List<Integer> scaleLevels) {
        this.scaleLevels = scaleLevels;
    }

    /**
     * A public field with accessors; the presenter stores the caller's list reference here.
     */
    public List<Integer> scaleLevels;
    /**
     * 分类点击后的标签ID，Leval，如果是查询哪一级标签，Leval就传哪一级的
     */
    private String LabelId;
    /**
     * 分类点击后的标签ID，Leval，如果是查询哪一级标签，Leval就传哪一级的
     */
    private String LabelIdLevel;

    /**
     * 细领域ID
     */
    private String OperateTypeId;
    /**
     * 细领域Leval
     */
    private String OperateTypeLevel;
    /**
     * 评级状态
     */
    private String RateState;

    public String getQueryType() {
        return QueryType;
    }

    public void setQueryType(String queryType) {
        QueryType = queryType;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    /**
     * The level stays a string here, copied unparsed from the last location. The total-count
     * request parses the same value to an int instead.
     */
    public String getAreaLevel() {
        return AreaLevel;
    }

    public void setAreaLevel(String areaLevel) {
        AreaLevel = areaLevel;
    }

    public String getLabelId() {
        return LabelId;
    }

    public void setLabelId(String labelId) {
        LabelId = labelId;
    }

    public String getLabelIdLevel() {
        return LabelIdLevel;
    }

    public void setLabelIdLevel(String labelIdLevel) {
        LabelIdLevel = labelIdLevel;
    }

    public String getOperateTypeId() {
        return OperateTypeId;
    }

    public void setOperateTypeId(String operateTypeId) {
        OperateTypeId = operateTypeId;
    }

    public String getOperateTypeLevel() {
        return OperateTypeLevel;
    }

    public void setOperateTypeLevel(String operateTypeLevel) {
        OperateTypeLevel = operateTypeLevel;
    }

    public String getRateState() {
        return RateState;
    }

    public void setRateState(String rateState) {
        RateState = rateState;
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

    /**
     * Holds integers parsed from the comma-separated store status, so "2,4" gives [2, 4]. It is
     * null when the status was null and an empty list when the status was empty.
     */
    public List<Integer> getBusinessStates() {
        return BusinessStates;
    }

    public void setBusinessStates(List<Integer> businessStates) {
        BusinessStates = businessStates;
    }
}
