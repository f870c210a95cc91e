/*
 * Fills a CommonParam, or any subclass, in place with the app id from AppSystem, the orgId entry
 * of the assets file appId.xml, and the signed-in user's id.
 */
package com.jh.precisecontrolcom.patrol.utils;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.precisecontrolcom.patrol.net.params.CommonParam;

/**
 * Fills the identity fields of a request: the app, the organisation (assets appId.xml) and the
 * signed-in user.
 */
public class ParamBeanUtils<T extends CommonParam> {

    /**
     * Overwrites all three fields on every call, so the values are those current at that moment.
     */
    public void setParamValue(T param) {
        param.AppId = AppSystem.getInstance().getAppId();
        param.OrgId = AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId");
        param.UserId = ILoginService.getIntance().getLoginUserId();
    }
}
