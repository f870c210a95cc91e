/*
 * Builds every endpoint address of this component from one base: the AutoConfigAddress entry, then
 * "AutoConfig/", then the method name. The base must therefore end with a separator.
 */
package com.jh.autoconfigcomponent.network.urls;

import com.jh.common.app.application.AddressConfig;

/**
 * 模板组件的接口地址（基地址：address.properties 的 AutoConfigAddress）
 */
public class HttpUrls {
    /**
     * Fixed once, when the class first loads, so AppSystem must already be set up before any field
     * here is touched.
     */
    private static final String BASE = AddressConfig.getInstance().getAddress("AutoConfigAddress") + "AutoConfig/";

    public static String requestOrgUserType = BASE + "GetOrgUserType";
    public static String GETROLEBYUSERIDANDORGID = BASE + "GetRoleByUserIdAndOrgId";
    public static String requestStore = BASE + "GetStoreSelfList";
    public static String requestFormWork = BASE + "GetFormWork";
    public static String requestSectionGet = BASE + "GetSection";
    public static String GetSection_AssemblyProperty = BASE + "GetSectionAssemblyProperty";
    public static String getUserAndRole = BASE + "GetUserAndRole";
    public static String getWorkBenchRole = BASE + "GetWorkBenchRole";
    public static String getFormWorkStyle = BASE + "GetFormWorkStyle";
    public static String requestSignLevel = BASE + "GetSignLevel";
    public static String getVisitorFormWork = BASE + "GetVisitorFormWork";
    public static String getHistoryScreeninglist = BASE + "GetHistoryScreeningList";
    public static String findAuthority = BASE + "FindAuthority";

    /**
     * Unlike the fields, this builds a query string on each call. For userId u and appId a it
     * returns BASE + "GetWalletBalance?userId=u&appId=a".
     */
    public static String getWalletBalance(String userId, String appId) {
        return BASE + "GetWalletBalance?userId=" + userId + "&appId=" + appId;
    }
}
