/*
 * Declares the requests a template model must implement. Each returns void, so callers get results
 * only through the listener the implementation reports to.
 */
package com.jh.autoconfigcomponent.base;

import com.jh.autoconfigcomponent.network.requestbody.RequestHistoricals;
import com.jh.autoconfigcomponent.network.responsebody.RoleBean;

/**
 * 模板model：加载用户的模板（表单、版块）及相关数据，结果交给 ITemplateModelListener
 */
public abstract class ATemplateModel {

    public abstract void requestTemplateLayout();

    /**
     * SIDs arrives as one String, matching ReqTemplateData's single SIDs field.
     */
    public abstract void requestTemplateData(String SIDs);

    /**
     * isEnable is an int here, as in RequestFormWork.
     */
    public abstract void requestFormWork(String roleTypeCilent, String roleType, int isEnable);

    public abstract void requestMergeRoleFormWork();

    public abstract void requestMergeFormWork(RoleBean role, int isEnable);

    public abstract void requestSignLevel();

    public abstract void requestVisitorFormWork();

    public abstract void requestWalletBalance();

    public abstract void requestHisoricalScreen(RequestHistoricals requestHistoricals);
}
