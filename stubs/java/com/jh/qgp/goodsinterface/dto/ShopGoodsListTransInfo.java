/*
 * Stand-in for the goods component's interface library (not in this repo): the filter a caller
 * hands over to open a shop's goods list.
 */
package com.jh.qgp.goodsinterface.dto;

public class ShopGoodsListTransInfo {
    private String shopAppId;
    private String categoryId;
    private String keyword;

    public ShopGoodsListTransInfo(String shopAppId, String categoryId, String keyword) {
        this.shopAppId = shopAppId;
        this.categoryId = categoryId;
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        return "shopAppId=" + shopAppId + " categoryId=" + categoryId + " keyword=" + keyword;
    }
}
