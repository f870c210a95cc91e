/*
 * Implements IClearEarns by calling clearEarns on the NewEarnGoldMethodMessageManager obtained for
 * the given context.
 */
package com.pelmedor.gold;

import android.content.Context;

import com.jinhe.goldappInterface.interfaces.IClearEarns;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;

public class ClearEarnsImpl implements IClearEarns {

	@Override
	public void executeClearEarns(Context context) {
		NewEarnGoldMethodMessageManager.getManager(context).clearEarns();
	}


}
