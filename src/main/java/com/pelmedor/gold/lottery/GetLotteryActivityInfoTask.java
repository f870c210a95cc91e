/*
 * Fetches the current user's lottery info, gets its picture and, after a delay, may show
 * LotteryDialog. doTask requests and parses a LotteryDTO into the dto field, which the listener
 * and doTaskNext read. loadImage records the activity id, notifies the callback, and either uses a
 * cached picture or waits for its download through downloadListener. Either way, doTaskNext waits
 * five seconds on a new thread, then on the UI thread shows the dialog only if this app is on top
 * and the stored lottery id does not match this user and lottery.
 */
package com.pelmedor.gold.lottery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.jh.app.util.BaseTask;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.cache.FileCacheDB;
import com.jh.common.cache.SaveToLocalSync;
import com.jh.common.download.DownloadService;
import com.jh.common.download.GlobalDownLoadListener;
import com.jh.common.login.ILoginService;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.util.GsonUtil;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 获取红包抽奖次数信息和抽奖广告信息的任务
 ****/
@Deprecated
public class GetLotteryActivityInfoTask extends BaseTask {
	private IGetLotteryCallback callback;
	private Activity context;
	private  LotteryDTO dto;
	public GetLotteryActivityInfoTask(IGetLotteryCallback callback, Activity context) {
		this.callback = callback;
		this.context = context;
	}
	@Override
	public void doTask() throws JHException {
		
		HashMap<String,String> mapHead= new HashMap<String,String>();
		mapHead.put("ApplicationContext", ContextDTO.getEncodedString());
		try {
			JHHttpClient netclient = ContextDTO.getWebClient();
			netclient.setConnectTimeout(10000);
			netclient.setRetryTimes(1);
			netclient.setHeaders(mapHead);
			Map<String, String> params = new HashMap<String, String>();
			params.put("appId", AppSystem.getInstance().getAppId());
			params.put("playerId",ILoginService.getIntance().getLoginUserId());
			// playerId is put into the params before this check, but no request is sent without a
			// logged-in user: an empty id fails the task with a JHException.
			if(TextUtils.isEmpty(ILoginService.getIntance().getLoginUserId())){
				throw new JHException("Network_requests_userId_is_empty");
			}
			String result = netclient.request(InterfaceUrlManager.GetFirstTimeForLotteryById(), GsonUtil.toJson(params));
			dto = GsonUtil.parseMessage(result, LotteryDTO.class);
			loadImage( dto);
		} catch (ContextDTO.UnInitiateException e) {
			// An uninitialised context fails the task, with dto unset and no callback.
			e.printStackTrace();
			throw new JHException(e);
		}
	}
	
	@Override
	public void fail(String msg) {
		super.fail(msg);
	}

	private void doTaskNext(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Removing the listener here makes the download wait one-shot: after the first
				// matching success or failure, no later download reaches doTaskNext through it.
				if (downloadListener != null) {
    				DownloadService.getInstance().removeGlobalListener(downloadListener);
    			}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String lotteryId = SPUtil.getInstance(context).getLotteryId();
						if(isAppRunning() && dto!=null){
							// The key is the user id, an underscore and m_Item1, compared ignoring
							// case: for user u1 and lottery L9, a stored u1_L9 suppresses the
							// dialog, while an empty or different value shows it, even with a null
							// path.
							if(TextUtils.isEmpty(lotteryId) || !lotteryId.equalsIgnoreCase(ILoginService.getIntance().getLoginUserId()+"_"+dto.getData().getM_Item1())){
								LotteryDialog.showLotteryDialog(context, dto, path);
							}
						}
						
						
					}
				});
			}
		}).start();
	}

	public void loadImage(LotteryDTO dto) {
		// Returns without notifying the callback when the reply or its Data is null, so no dialog
		// follows either.
		if(dto== null || dto.getData() == null) return;
    	String itemUrl = dto.getData().getM_Item3();
    	// Names the local file after the current time to the millisecond, with a .jpg extension.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS");
    	String itemName = sdf.format(new Date()) + ".jpg";
    	SaveToLocalSync syncUtil = new SaveToLocalSync(itemUrl, itemName, context, new String[]{"image/*","application/octet-stream"});
    	String path = syncUtil.getFile();
    	// A cached file goes straight on; otherwise the global listener waits for the picture's
    	// download to succeed or fail.
    	if (!TextUtils.isEmpty(path)) {
    		doTaskNext(path);
    	} else {
    		DownloadService.getInstance().addGlobalListener(downloadListener);
    	}
    	
		if(dto.getData() != null){
			String actvitId = dto.getData().getM_Item6();
			List<String> ids = NewEarnGoldMethodMessageManager.getManager(context).getNoUserEarns();
			// The activity id m_Item6 is added to the no-user-earns list only when that list
			// exists and lacks it, so the id is not stored twice.
			if(ids!= null && !ids.contains(actvitId)){
				ids.add( actvitId);
				NewEarnGoldMethodMessageManager.getManager(context).setNoUserEarns(ids);
			}
		}

    	// The callback hears of the reply at once, while the dialog comes at least five seconds
    	// later from doTaskNext.
    	if(callback!= null){
        	callback.notifyLotteryTimer(dto);
        }
    	
	}
	/**
	 * Reads the dto field when a download ends, so doTask must already have set dto.
	 */
	private GlobalDownLoadListener downloadListener = new GlobalDownLoadListener() {
		@Override
		public void success(String url, String path) {
			// Only the download of this lottery's picture goes on; other downloads are ignored.
			if (url.equalsIgnoreCase(dto.getData().getM_Item3())) {
				FileCacheDB.getInstance(context).insertPic(context, url, path);
				doTaskNext(path);
			}
		}
		@Override
		public void failed(String url, Exception ex) {
			// A failed download of the picture still continues, with a null path.
			if (url.equalsIgnoreCase(dto.getData().getM_Item3())) {
				doTaskNext(null);
			}
		}
		@Override
		public void setDownloadAllSize(String url, float allsize) {
		}
		@Override
		public void setDownloadedSize(String url, float dwonloadedSize) {
		}
		@Override
		public void setDownloadedSize(float downloadedSize) {
		}
		@Override
		public void setDownAllSize(float allSize) {
		}
	};

	@Override
	public void success() {
		super.success();
	}
	/**
	 * Returns true when the package of the most recent task's base activity starts with this app's
	 * package name, and false if either name is null.
	 */
	private boolean isAppRunning(){
        String packageName = AppSystem.getInstance().getPackageName();
        String topActivityName = getTopActivityName(context);
        if(topActivityName!=null&&packageName!=null){
            if(topActivityName.startsWith(packageName))
                return true;
        }
        return false;
    }
	private String getTopActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
		if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
			ComponentName baseActivity = runningTaskInfos.get(0).baseActivity;
			return baseActivity.getPackageName();
		}else{
			return null ;
		}
	}
}
