/*
 * Stands in for the precise-control (patrol) component's rectification screens (not in this
 * repo): they only show and record what they were asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.precisecontrolinterface.interfaces.IPatrolInspectInterface;

public class PatrolComponent implements IPatrolInspectInterface {
    @Override
    public void toStartReformListBActivity(Activity activity, String storeId, String storeName) {
        StandIn.asked(activity, "patrol: rectification list storeId=" + storeId + " storeName=" + storeName);
    }
}
