package com.pelmedor.gold;

import android.content.Context;

import com.jinhe.goldappInterface.interfaces.IexecuteExecGetNoUserEarnTask;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;

/**
 * Bridge to the manager; task must be a NewEarnGoldMethodMessageManager.GetNoUserEarnTask or the
 * cast throws ClassCastException.
 */
public class ExecuteExecGetNoUserEarnTaskImpl implements IexecuteExecGetNoUserEarnTask {
    @Override
    public void executeExecGetNoUserEarnTask(Context context, boolean isUpdate, Object task) {
        NewEarnGoldMethodMessageManager.getManager(context).execGetNoUserEarnTask(isUpdate, (NewEarnGoldMethodMessageManager.GetNoUserEarnTask) task);
    }
}
