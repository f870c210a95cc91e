/*
 * Stands in for the entity information component (not in this repo): its easy-settle list only
 * shows and records what it was asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.einforinterface.interfaces.IEntityInformationInterface;

public class EntityInformationComponent implements IEntityInformationInterface {
    @Override
    public void toStartEasySettleListActivity(Activity activity, String signShopModel, String levelId, String levelName) {
        StandIn.asked(activity, "entity information: easy-settle list signShopModel=" + signShopModel
                + " levelId=" + levelId + " levelName=" + levelName);
    }
}
