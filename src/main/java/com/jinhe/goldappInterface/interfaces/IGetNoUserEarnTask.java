/*
 * Creates, without running, a task that reports codes to the callback, typed as Object.
 */
package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * 金币组件对外接口：创建获取未试用赚金途径的任务
 */
public interface IGetNoUserEarnTask {
	Object getNoUserEarnTask(Context context, IGetNoUserEarnCallBack callBack);
}
