/*
 * Stand-in for the goods component's interface library (not in this repo): its screens that other
 * components open.
 */
package com.jh.qgp.goodsinterface.interfaces;

import android.app.Activity;
import android.content.Context;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;

public interface IGoodsShowInterface {
    void gotoGoodsDetailActivity(Context context, GoodsTransInfo info);

    void gotoShopGoodsListActivityOld(Activity activity, ShopGoodsListTransInfo info);
}
