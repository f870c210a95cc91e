/*
 * Stands in for the live/store component (not in this repo): its store detail, store-entry and
 * find-the-fault screens only show and record what they were asked (StandIn).
 */
package standin;

import android.app.Activity;

import com.jh.liveinterface.businterface.IStartFindFaultGame;
import com.jh.liveinterface.contants.StoreType;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.liveinterface.interfaces.IStoreEnterStepInterface;

public class LiveComponent implements IStartLiveInterface, IStoreEnterStepInterface, IStartFindFaultGame {
    @Override
    public void startLiveStoreDetailActivityNew(String storeAppId, String storeId, String appId, String liveId,
                                                String liveUrl, String livePic, String status, String storeName,
                                                int from, String extra) {
        StandIn.asked(null, "live: store detail storeAppId=" + storeAppId + " storeId=" + storeId + " appId=" + appId
                + " status=" + status + " storeName=" + storeName);
    }

    @Override
    public void toIStoreEnterStep(Activity activity, int requestCode, String storeId, int step, String name,
                                  StoreType storeType, String extra, int from, int kind) {
        StandIn.asked(activity, "live: store enter step storeId=" + storeId + " name=" + name + " " + storeType);
    }

    @Override
    public void startFindFaultGameActivity(Activity activity) {
        StandIn.asked(activity, "live: find-fault game");
    }
}
