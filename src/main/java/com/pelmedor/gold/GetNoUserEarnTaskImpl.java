/*
 * Implements IGetNoUserEarnTask by building a new GetNoUserEarnTask from the context and callback
 * and returning it as a plain Object, without starting it.
 */
package com.pelmedor.gold;

import android.content.Context;

import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnCallBack;
import com.jinhe.goldappInterface.interfaces.IGetNoUserEarnTask;
import com.pelmedor.gold.task.GetNoUserEarnTask;

public class GetNoUserEarnTaskImpl implements IGetNoUserEarnTask {
    @Override
    public Object getNoUserEarnTask(Context context, IGetNoUserEarnCallBack callBack) {
        return new GetNoUserEarnTask(context, callBack);
    }
}
