/*
 * Model base that holds the id of the shop a screen shows; it is null until setHomeShopId is
 * called.
 */
package com.jh.qgp.base;

import com.jh.framework.base.IBaseModel;

/**
 * Base model of the shop screens: the shop they show.
 */
public class BaseQGPModel implements IBaseModel {
    private String homeShopId;

    public String getHomeShopId() {
        return homeShopId;
    }

    public void setHomeShopId(String homeShopId) {
        this.homeShopId = homeShopId;
    }
}
