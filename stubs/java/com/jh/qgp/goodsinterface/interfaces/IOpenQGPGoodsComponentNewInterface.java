/*
 * Stand-in for the goods component's interface library (not in this repo): opens the newer goods
 * detail page.
 */
package com.jh.qgp.goodsinterface.interfaces;

import android.app.Activity;

public interface IOpenQGPGoodsComponentNewInterface {
    void openQGPGoodsDetailNewActivity(Activity activity, String commodityId, String commodityName,
                                       String commodityAppId, boolean isFromShop);

    void openQGPGoodsDetailNewActivity(Activity activity, String commodityId, String commodityName,
                                       String commodityAppId, String tag, String skuId, boolean isFromShop);
}
