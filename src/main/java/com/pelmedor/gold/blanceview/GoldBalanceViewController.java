/*
 * Starts the balance fetch on JHTaskExecutor and turns the result into display text. A successful
 * fetch is formatted and posted as a GoldResultEvent carrying the user id, which GoldBalanceView
 * picks up. getCacheBalance formats the stored balance by the same rule.
 */
package com.pelmedor.gold.blanceview;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.eventControler.EventControler;
import com.pelmedor.gold.util.EditUtil;

public class GoldBalanceViewController {
	
	//获取金币余额，从网络获取
	public void getBalanceData(){
		JHTaskExecutor.getInstance().addTask(new GetGoldBalanceTask(new GetGoldBalanceTask.GetGlodBalanceCallback() {
			
			@Override
			public void success(String userId,long balance) {
				String strBalance = parseGoldBalance(balance);
				
				//发送金币余额有变化的事件
				GoldResultEvent goldResultEvent = new GoldResultEvent();
				goldResultEvent.setGoldBalanceSum(strBalance);
				goldResultEvent.setGoldChangedUserId(userId);
				EventControler.getDefault().post(goldResultEvent);
			}
			
			@Override
			public void failed(String errMsg) {
			}
		}));
	}
	
	/**
	 * 格式化金币的余额数，超出1000000格式化为"万"
	 * @param balance
	 * @return
	 */
	private String parseGoldBalance(long balance){
		String strBalance;
		// For example, 999999 is formatted as is, while 1234567 becomes 123 after integer division
		// by 10000, is formatted, and gets "万+" appended.
		if(balance<1000000){
			strBalance = balance+"";
			strBalance = EditUtil.goldFormat(strBalance);
		}else{
			strBalance = balance/10000+"";
			strBalance = EditUtil.goldFormat(strBalance);
			strBalance +="万+";
		}
		return strBalance;
	}

	public String getCacheBalance(Context context, String userId) {
		long goldBanlance = GoldBalanceCache.getGoldBanlance(context,userId);
		return parseGoldBalance(goldBanlance);
	}
	
	
	
}
