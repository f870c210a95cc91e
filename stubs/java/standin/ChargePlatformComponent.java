/*
 * Stands in for the charging platform component (not in this repo): its charge rules screen only
 * shows and records what it was asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.chargingplatforminterface.callback.IOpenChargePlatform;

public class ChargePlatformComponent implements IOpenChargePlatform {
    @Override
    public void openChargeRulesActivity(Activity activity, String commodityId, String storeId) {
        StandIn.asked(activity, "charging: charge rules commodityId=" + commodityId + " storeId=" + storeId);
    }
}
