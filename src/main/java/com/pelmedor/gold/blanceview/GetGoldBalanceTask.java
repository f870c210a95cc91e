/*
 * Fetches the current user's gold balance from GoldService as a task, caches it per user and
 * reports the result through GetGlodBalanceCallback. doTask fails early when there is no network
 * or no logged-in user. It then records the user id it asked for and, on a non-null reply, stores
 * the balance both in the field and in GoldBalanceCache. success later hands that user id and
 * balance to the callback, and fail passes the error message on.
 */
package com.pelmedor.gold.blanceview;

import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.pelmedor.gold.dto.BalanceAndRate;
import com.pelmedor.gold.dto.BalanceAndRateDto;
import com.pelmedor.gold.service.GoldService;
import com.pelmedor.gold.util.NetUtils;

/**
 * 使用异步方式从网络请求数据
 *
 */
public class GetGoldBalanceTask  extends ForeGroundTask{
	
	private GetGlodBalanceCallback callback;
	/**
	 * Written by doTask and read by success, so success reports the value from this task's
	 * request.
	 */
	private long goldbalance = 0;
	/**
	 * Kept so the callback can tell which user the balance belongs to, even if the current user
	 * has changed since the request.
	 */
	private String requestUserId;
	
	public interface GetGlodBalanceCallback{
		public void success(String userId,long balance);
		public void failed(String message);
	}
	
	public GetGoldBalanceTask(GetGlodBalanceCallback callback){
		this.callback = callback;
		
	}

	@Override
	public void doTask() throws JHException {
		if(!NetUtils.isNetworkConnected(AppSystem.getInstance().getContext())){
			throw new JHException("net do not work!!!");
		}
		if(!ILoginService.getIntance().isUserLogin()){
			throw new JHException("user is no login");
		}
		BalanceAndRateDto balanceAndRateDto = new BalanceAndRateDto();
		balanceAndRateDto.setTax(1);
		String userId = ContextDTO.getCurrentUserId();
		requestUserId = userId;
		balanceAndRateDto.setUserId(userId);
		try{
			GoldService goldService= new GoldService();
			BalanceAndRate balanceAndRate = goldService.GetBalanceAndRate(balanceAndRateDto);

			// A null result fails the task, so the balance shown and cached stays as it is.
			if(balanceAndRate != null){
				goldbalance = balanceAndRate.getBalance();
				GoldBalanceCache.saveGoldBanlance(AppSystem.getInstance().getContext(), userId, goldbalance);
			}else{
				throw new JHException();
			}
		}catch(Exception e){
            throw new JHException();
		}
	}
	
	@Override
	public void success() {
		// Base handling runs first, then the callback, which may be null.
		super.success();
		if(callback!=null){
			callback.success(requestUserId, goldbalance);	
		}
	}
	@Override
	public void fail(String errMessage) {
		super.fail(errMessage);
		if(callback!=null){
			callback.failed(errMessage);
		}
	}
}
