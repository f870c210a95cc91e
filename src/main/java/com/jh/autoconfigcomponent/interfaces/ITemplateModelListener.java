/*
 * Five callbacks, one per result a template model delivers: sections with role and user info,
 * template data, level info, wallet balance, and historical screen data. An implementation must
 * handle every method, including null where the sections comment allows it.
 */
package com.jh.autoconfigcomponent.interfaces;

import com.jh.autoconfigcomponent.bean.UserInfoBean;
import com.jh.autoconfigcomponent.network.responsebody.ResLevelInfoData;
import com.jh.autoconfigcomponent.network.responsebody.ResponseHistoricals;
import com.jh.autoconfigcomponent.network.responsebody.ResponseSectionGet;
import com.jh.autoconfigcomponent.network.responsebody.ResponseTemplateData;
import com.jh.autoconfigcomponent.network.responsebody.WalletBalanceBean;

import java.util.List;

/**
 * TemplateModel 的结果回调（主线程）
 */
public interface ITemplateModelListener {

    /**
     * 版块列表（null 表示没有可显示的版块），角色类型或角色名，当前用户信息
     */
    void onReqTemplateListener(List<ResponseSectionGet.DataBean> sections, String roleType, UserInfoBean userInfo);

    void onTemplateDataListener(ResponseTemplateData templateData);

    void onResLevelInfoDataListener(ResLevelInfoData levelInfoData);

    void onWalletBalanceListener(WalletBalanceBean walletBalanceBean);

    void onHistoricalScreenListener(ResponseHistoricals historicals);
}
