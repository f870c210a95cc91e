/*
 * Stands in for the smart e-commerce shop and product details components (not in this repo):
 * their screens only show and record what they were asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.smartecommproductdetailscomponentinterface.callback.IOpenSmartECommProductDetails;
import com.jh.smartecommshopinterface.callback.IOpenSmartECommShop;

public class SmartECommComponent implements IOpenSmartECommProductDetails, IOpenSmartECommShop {
    @Override
    public void openSmartECommProductDetailsActivity(Activity activity, String commodityId, String skuId) {
        StandIn.asked(activity, "smart e-commerce: product details commodityId=" + commodityId + " skuId=" + skuId);
    }

    @Override
    public void openSmartECommShopHome(Activity activity, String shopId) {
        StandIn.asked(activity, "smart e-commerce: shop home shopId=" + shopId);
    }
}
