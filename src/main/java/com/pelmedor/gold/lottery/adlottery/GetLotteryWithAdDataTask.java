/*
 * Second step of the ad lottery flow. doTask asks GetLotteryPicAndNameByLid for the lottery named
 * by BizId, stores the answer URL into the result's M_Item5 and hands the result to loadImage.
 * loadImage looks for a local copy of the M_Item3 image. If there is one it goes straight on;
 * otherwise a global download listener waits for that URL. Either way doTaskNext waits five
 * seconds on a background thread, then on the UI thread shows LotteryDialogNew. It does so only
 * when the app's task is in front, the web view is not on top and this user has not already been
 * recorded for the lottery.
 */
package com.pelmedor.gold.lottery.adlottery;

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
import com.jinhe.goldappInterface.bean.GoldLotteryDTO;
import com.jinhe.goldappInterface.interfaces.IGetADLotteryCallback;
import com.pelmedor.gold.cash.InterfaceUrlManager;
import com.pelmedor.gold.controller.NewEarnGoldMethodMessageManager;
import com.pelmedor.gold.reflect.JHWebReflection;
import com.pelmedor.gold.util.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetLotteryWithAdDataTask extends BaseTask {

	private ADLotteryDTO adLottery;
	/**
	 * Set in loadImage and read by the download listener to pick out this task's image among all
	 * downloads.
	 */
	private String imgUrl;
	private Activity context;
	/**
	 * Filled by doTask and read later on the UI thread in doTaskNext.
	 */
	private GoldLotteryDTO data;
	private IGetADLotteryCallback callback;
	/**
	 * Global listener that hears every download. Success and failure are filtered to imgUrl; a
	 * failed download of it continues with a null path.
	 */
	private GlobalDownLoadListener downloadListener = new GlobalDownLoadListener() {

		public void setDownAllSize(float mLength) {
		}

		public void setDownloadedSize(float mLength) {
			
		}

		public void success(String url, String path) {
			if(!TextUtils.isEmpty(imgUrl) && imgUrl.equalsIgnoreCase(url)){
				// The downloaded file is recorded in FileCacheDB under its URL before the dialog
				// step starts.
				FileCacheDB.getInstance(context).insertPic(context, url, path);
				doTaskNext(path);
			}
		}

		public void failed(String url, Exception e) {
			if(!TextUtils.isEmpty(imgUrl) && imgUrl.equalsIgnoreCase(url)){
				doTaskNext(null);
			}
		}

		@Override
		public void setDownloadedSize(String url, float value) {
			
		}

		@Override
		public void setDownloadAllSize(String url, float value) {
			
		}
	};

	public GetLotteryWithAdDataTask(ADLotteryDTO adLottery, Activity context,IGetADLotteryCallback callback) {
		super();
		this.adLottery = adLottery;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void doTask() throws JHException {

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("ApplicationContext", ContextDTO.getEncodedString());
		try {
			JHHttpClient client = ContextDTO.getWebClient();
			client.setConnectTimeout(10000);
			client.setRetryTimes(1);
			client.setHeaders(headers);

			Map<String, String> map = new HashMap<String, String>();
			map.put("lotteryId", adLottery.getBizId());
			String goldLottery = client.request(InterfaceUrlManager.GetLotteryPicAndNameByLid(),
					GsonUtil.toJson(map));
			GoldLotteryRspDTO dto = GsonUtil.parseMessage(goldLottery, GoldLotteryRspDTO.class);
			data = dto.getData();
			if (data != null) {
				// The answer URL built by GetADLotteryTask travels on to the dialog inside
				// M_Item5.
				data.setM_Item5(adLottery.getAnswerUrl());
				loadImage(data);
			}
		} catch (ContextDTO.UnInitiateException e) {
			e.printStackTrace();
			throw new JHException(e);
		}
	}

	/**
	 * Tasks for the same lottery (BizId) are equal, so the executor's hasTask finds one already
	 * queued or running.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof GetLotteryWithAdDataTask
				&& TextUtils.equals(adLottery.getBizId(), ((GetLotteryWithAdDataTask) o).adLottery.getBizId());
	}

	@Override
	public int hashCode() {
		// Matches equals: a null BizId hashes to 0, and TextUtils.equals treats two nulls as
		// equal.
		return adLottery.getBizId() == null ? 0 : adLottery.getBizId().hashCode();
	}

	@Override
	public void fail(String message) {
		super.fail(message);
	}

	public void success() {
		super.success();
	}

	/**
	 * Nothing happens without an image URL in M_Item3, so that lottery is neither shown nor
	 * reported to the callback.
	 */
	public void loadImage(GoldLotteryDTO data) {
		if (data != null && !TextUtils.isEmpty(data.getM_Item3())) {
			String headUrl = data.getM_Item3();
			// The file name is the current time down to milliseconds plus ".jpg"; hh gives the
			// hour on a 12-hour clock.
			String imgName = new SimpleDateFormat("yyyyMMddhhmmssSSS")
					.format(new Date()) + ".jpg";
			SaveToLocalSync save = new SaveToLocalSync(headUrl, imgName,
					context, new String[]{"image/*",
							"application/octet-stream"});
			String imgPath = save.getFile();
			// imgUrl must be set before the listener is registered, since the listener ignores
			// every URL other than imgUrl.
			imgUrl = headUrl;
			// A non-empty path from getFile means the image is already available and the dialog
			// step starts now; otherwise it waits for DownloadService to report this URL.
			if(!TextUtils.isEmpty(imgPath)){
				doTaskNext(imgPath);
			}else{
				DownloadService.getInstance().addGlobalListener(downloadListener);
			}
				
			
			if(data.getM_Item4() != null){
				String noUserLid = data.getM_Item4();
				List<String> noUserIds = NewEarnGoldMethodMessageManager.getManager(context).getNoUserEarns();
				// M_Item4 is added to the no-user earn list only if it is not already there, and
				// the list is written back only then; a null list is left as it is.
				if(noUserIds != null && !noUserIds.contains(noUserLid)){
					noUserIds.add(noUserLid);
					NewEarnGoldMethodMessageManager.getManager(context).setNoUserEarns(noUserIds);
				}
			}
			
			// The callback is told about the new lottery right away, without waiting for the image
			// or the dialog.
			if(callback != null){
				callback.notifyNewGameMessage(data);
			}
		}
	}
	 /**
     * 判断我们的app是否在前台运行
     *
     * @return
     */
    private boolean isAppRunning() {
        String packageName = AppSystem.getInstance().getPackageName();
        String topActivityClassName = getTopActivityName(context);
        String topActivityTitle = getTopName(context);
        // True only when the base activity's package starts with the app's package name and the
        // top activity is not the JH web view activity.
        if (topActivityClassName != null && packageName != null) {
            if (topActivityClassName.startsWith(packageName) && !topActivityTitle.equalsIgnoreCase(JHWebReflection.getJHWebActName())) {
                return true;
            }
        }
        return false;
    }

    private String getTopActivityName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName baseActivity = runningTaskInfos.get(0).baseActivity;
            // Despite the variable name, this holds the package name of the task's base activity;
            // it is null when no running task is reported.
            topActivityClassName = baseActivity.getPackageName();
        }
        return topActivityClassName;
    }

    private String getTopName(Context context) {
        String topActivityTitle = null;
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityTitle = topActivity.getClassName();
        }
        return topActivityTitle;
    }
    
    private void doTaskNext(final String imgPath){
    	new Thread(new Runnable(){
    		
    		public void run(){
    			// Removing the listener first keeps later downloads from starting the dialog step
    			// again.
    			if (downloadListener != null) {
                    DownloadService.getInstance().removeGlobalListener(downloadListener);
                }
				try {
					// A five-second pause before checking; an interrupt only prints the exception
					// and goes on.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				context.runOnUiThread(new Runnable(){

					@Override
					public void run() {
						String loterryUserId = SPUtil.getInstance(context)
	                            .getLotteryId();
	                    if (isAppRunning()) {
	                    	if (data != null) {
	                    		// Already seen means the stored id equals the login user id plus
	                    		// "_" plus M_Item1, ignoring case. A failed download still reaches
	                    		// here with a null imgPath.
	                    		if (TextUtils.isEmpty(loterryUserId) || !loterryUserId.equalsIgnoreCase(
	                                    ILoginService.getIntance().getLoginUserId() + "_" + data.getM_Item1())) {
	                    			LotteryDialogNew.showLotteryDialog(context, data, imgPath,adLottery);
	                            }
							}     
	                         
	                    }
					}
					
				});
    		}
    	}).start();
    }
}
