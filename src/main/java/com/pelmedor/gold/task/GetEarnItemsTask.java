/*
 * Loads the earning items for the current app. prepareTask shows a loading view, doTask posts the
 * app id and the client type to the GetGames endpoint and parses a GoldTuple, and then success or
 * fail dismisses the view and notifies the callback. The callback is set through setCallBack and
 * may be null, in which case the result is dropped.
 */
package com.pelmedor.gold.task;

import android.content.Context;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.bean.ContextDTO.UnInitiateException;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.commonlib.goldapp.R;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.controller.IGetEarnItemsCallBack;
import com.pelmedor.gold.dto.GoldTuple;
import com.pelmedor.gold.util.NetUtils;
import com.pelmedor.gold.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

public class GetEarnItemsTask  extends BaseTask {
	private GoldTuple dto;
	private IGetEarnItemsCallBack callBack;
	private Context context;
	
	public IGetEarnItemsCallBack getCallBack() {
		return callBack;
	}
	public void setCallBack(IGetEarnItemsCallBack callBack) {
		this.callBack = callBack;
	}
	public GetEarnItemsTask(Context context)
	{
		this.context=context;
	}
	
	@Override
	public void prepareTask(Void... params) {
		super.prepareTask(params);
		ViewUtil.showProgressView(context,R.string.loading);
	}
	
	@Override
	public void doTask() throws JHException {
		// The network is checked first, so an offline device fails straight away through fail and
		// the client is never touched.
		if(!NetUtils.isNetworkConnected(context))
		{
			throw new JHException("net do not work!!!");
		}
		
		HashMap <String,String>  extraHeaders = new HashMap<String,String>();
		// The encoded application context is sent as a request header.
		extraHeaders.put("ApplicationContext", ContextDTO.getEncodedString());
		
		 try{
			JHHttpClient httpClient = ContextDTO.getWebClient();
       		// Connect timeout is 10 seconds with one retry, shorter than the 30 seconds
       		// GoldService uses.
       		httpClient.setConnectTimeout(10 * 1000);
       		httpClient.setRetryTimes(1);
        	httpClient.setHeaders(extraHeaders);

            Map<String,String> params = new HashMap<String,String>();
            params.put("appId", AppSystem.getInstance().getAppId());
            params.put("client", "android");
            String resultMessage = httpClient.request(InterfaceUrlManager.GetGames() , GsonUtil.toJson(params));
            dto = GsonUtil.parseMessage(resultMessage, GoldTuple.class);
          
       
        }catch(UnInitiateException e){
       		// An uninitialised client is turned into a JHException that carries its text, so the
       		// task ends in fail.
       		e.printStackTrace();
            throw new JHException(e.toString());
       }
			
		}
		
	
	
	@Override
	public void fail(String message) {
		// Here the callback is notified before the loading view is dismissed, the reverse of the
		// order in success.
		if (null != callBack)
			callBack.getItemsFail();
		ViewUtil.dimissProgressView(context);
	}
	
	
	@Override
	public void success() {
		ViewUtil.dimissProgressView(context);
		if (null != dto && null != callBack) 
			callBack.initItemsData(dto);
		
	}
}
