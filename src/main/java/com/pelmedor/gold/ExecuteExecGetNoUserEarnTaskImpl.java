package com.pelmedor.gold;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jinhe.goldappInterface.interfaces.IexecuteExecGetNoUserEarnTask;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;

/**
 * Bridge to the manager; task is the one IGetNoUserEarnTask gives (a task.GetNoUserEarnTask).
 */
public class ExecuteExecGetNoUserEarnTaskImpl implements IexecuteExecGetNoUserEarnTask {
    @Override
    public void executeExecGetNoUserEarnTask(Context context, boolean isUpdate, Object task) {
        NewEarnGoldMethodMessageManager.getManager(context).execGetNoUserEarnTask(isUpdate, (BaseTask) task);
    }
}
