/*
 * Carries the values a page hands over when it asks to open a native screen: store, commodity,
 * level, business, mini-program and shop fields, all read through getters. The class has no
 * setters and no constructor that takes values, so its private fields can only be filled directly
 * through reflection. Until that happens every getter returns null and getMiniprogramType returns
 * 0.
 */
package com.jh.jhwebview.qgp.bean;

/**
 * 网页跳转原生页面的参数
 */
public class JumpInterParamsBean {
    private String storeAppId;
    private String storeId;
    private String status;
    private String storeName;
    /**
     * Kept as a string, not a boolean, so callers compare its text rather than test it as a flag.
     */
    private String isOpenECGoodsDetail;
    private String commodityId;
    private String skuId;
    private String commodityName;
    private String commodityAppId;
    private String title;
    private String menuId;
    private String levelId;
    private String levelName;
    private String businessType;
    private String businessHomeLink;
    private String businessViewOrderLink;
    private String openUIType;
    private String businessOrderId;
    /**
     * The only field that is not a string; it defaults to 0 when nothing fills it, so an unset
     * value cannot be told apart from an explicit 0.
     */
    private int miniprogramType;
    private String wxAppId;
    private String originId;
    private String path;
    private String shopId;
    private String signShopModel;

    public String getStoreAppId() {
        return storeAppId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getIsOpenECGoodsDetail() {
        return isOpenECGoodsDetail;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityAppId() {
        return commodityAppId;
    }

    public String getTitle() {
        return title;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBusinessHomeLink() {
        return businessHomeLink;
    }

    public String getBusinessViewOrderLink() {
        return businessViewOrderLink;
    }

    public String getOpenUIType() {
        return openUIType;
    }

    public String getBusinessOrderId() {
        return businessOrderId;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getOriginId() {
        return originId;
    }

    public String getPath() {
        return path;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSignShopModel() {
        return signShopModel;
    }
}
