/*
 * Request body for the layout call; ShopHomeFragment sets AppId to the shop being shown.
 */
package com.jh.qgp.shophome.dto;

/**
 * Request of the shop-home layout version; AppId is the shop the layout belongs to.
 */
public class ShopHomeLayoutReqDTO {
    private String AppId;

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }
}
