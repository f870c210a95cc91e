/*
 * Builds request settings for the shop services: the one-argument form adds only the JH-Token
 * header, and the two-argument form starts from it and adds JH-ShopId, so both headers go out
 * together.
 */
package com.jh.qgp.net;

import com.jh.jhtool.netwok.JHRequestSettingParam;

/**
 * Request settings carrying the JH-Token header (and the shop the request is about).
 */
public class SetRequestHeaderHelper {
    public static JHRequestSettingParam getJHRequestSetting(String token) {
        JHRequestSettingParam settingParam = new JHRequestSettingParam();
        settingParam.addHeader("JH-Token", token);
        return settingParam;
    }

    public static JHRequestSettingParam getJHRequestSetting(String token, String shopId) {
        JHRequestSettingParam settingParam = getJHRequestSetting(token);
        settingParam.addHeader("JH-ShopId", shopId);
        return settingParam;
    }
}
