/*
 * Implements IExecuteGetNoUserEarns by returning, as a raw List, what the
 * NewEarnGoldMethodMessageManager for the given context gives.
 */
package com.pelmedor.gold;

import android.content.Context;

import com.jinhe.goldappInterface.interfaces.IExecuteGetNoUserEarns;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;

import java.util.List;

public class ExecuteGetNoUserEarnsImpl implements IExecuteGetNoUserEarns {
    @Override
    public List executeGetNoUserEarns(Context context) {
        return NewEarnGoldMethodMessageManager.getManager(context).getNoUserEarns();
    }
}
