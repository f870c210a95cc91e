/*
 * Request bean for the enterprise module list, with setters only. It does not extend CommonParam,
 * so AppId has to be set by hand rather than by ParamBeanUtils.
 */
package com.jh.precisecontrolcom.patrol.net.params;

/**
 * 功能:获取板块列表
 */
public class ReqGetEnterpriseModule {
    private String AppId;
    private int PageIndex;
    private int PageSize;
    private int RateState;

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setRateState(int rateState) {
        RateState = rateState;
    }
}
