/*
 * Stand-in for the goods component's interface library (not in this repo): what a caller hands
 * over to open one goods item's detail page.
 */
package com.jh.qgp.goodsinterface.dto;

public class GoodsTransInfo {
    private String itemId;
    private String name;
    private String appId;
    private boolean special;
    private String homeShopAppId;

    public GoodsTransInfo(String itemId, String name, String appId, boolean special) {
        this.itemId = itemId;
        this.name = name;
        this.appId = appId;
        this.special = special;
    }

    public void setHomeShopAppId(String homeShopAppId) {
        this.homeShopAppId = homeShopAppId;
    }

    @Override
    public String toString() {
        return "itemId=" + itemId + " name=" + name + " appId=" + appId + " special=" + special
                + " homeShopAppId=" + homeShopAppId;
    }
}
