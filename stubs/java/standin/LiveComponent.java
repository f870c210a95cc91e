/*
 * Stands in for the live/store component (not in this repo): its store detail, store-entry and
 * find-the-fault screens only show and record what they were asked (StandIn); the current store it
 * answers is the one the template model saved for the signed-in user (SaveStoreInfoUtil:
 * preferences "autoconfig", key "store_info" + user id).
 */
package standin;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.liveinterface.businterface.IStartFindFaultGame;
import com.jh.liveinterface.contants.StoreType;
import com.jh.liveinterface.dto.StoreBaseInfo;
import com.jh.liveinterface.interfaces.ISelectStoreCallback;
import com.jh.liveinterface.interfaces.IStartLiveInterface;
import com.jh.liveinterface.interfaces.IStoreEnterStepInterface;

public class LiveComponent implements IStartLiveInterface, IStoreEnterStepInterface, IStartFindFaultGame,
        ISelectStoreCallback {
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

    @Override
    public StoreBaseInfo getStoreInfo() {
        String json = AppSystem.getInstance().getContext().getSharedPreferences("autoconfig", Context.MODE_PRIVATE)
                .getString("store_info" + ILoginService.getIntance().getLoginUserId(), null);
        return json == null ? null : new Gson().fromJson(json, StoreBaseInfo.class);
    }
}
