/*
 * Implements ISetNoUserEarns by handing the given codes to the NewEarnGoldMethodMessageManager
 * obtained for the supplied context, through its setNoUserEarns method.
 */
package com.pelmedor.gold.view;

import android.content.Context;

import com.jinhe.goldappInterface.interfaces.ISetNoUserEarns;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;

import java.util.List;

public class SetNoUserEarnsImpl implements ISetNoUserEarns{

	@Override
	public void executeSetNoUserEarns(Context context, List<String> codes) {
		NewEarnGoldMethodMessageManager manager = NewEarnGoldMethodMessageManager.getManager(context);
		manager.setNoUserEarns(codes);
		
	}

}
