/*
 * Stands in for the goods component (not in this repo): its goods detail and shop goods list
 * screens only show and record what they were asked (StandIn).
 */
package standin;

import android.app.Activity;
import android.content.Context;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.dto.ShopGoodsListTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.goodsinterface.interfaces.IOpenQGPGoodsComponentNewInterface;

public class GoodsComponent implements IGoodsShowInterface, IOpenQGPGoodsComponentNewInterface {
    @Override
    public void gotoGoodsDetailActivity(Context context, GoodsTransInfo info) {
        StandIn.asked(context, "goods: detail " + info);
    }

    @Override
    public void gotoShopGoodsListActivityOld(Activity activity, ShopGoodsListTransInfo info) {
        StandIn.asked(activity, "goods: shop goods list " + info);
    }

    @Override
    public void openQGPGoodsDetailNewActivity(Activity activity, String commodityId, String commodityName,
                                              String commodityAppId, boolean isFromShop) {
        StandIn.asked(activity, "goods: detail commodityId=" + commodityId + " name=" + commodityName
                + " appId=" + commodityAppId);
    }

    @Override
    public void openQGPGoodsDetailNewActivity(Activity activity, String commodityId, String commodityName,
                                              String commodityAppId, String tag, String skuId, boolean isFromShop) {
        StandIn.asked(activity, "goods: detail commodityId=" + commodityId + " name=" + commodityName
                + " appId=" + commodityAppId + " tag=" + tag + " skuId=" + skuId);
    }
}
