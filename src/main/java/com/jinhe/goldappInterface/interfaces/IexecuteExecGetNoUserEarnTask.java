/*
 * Runs a task object obtained from getNoUserEarnTask, passing isUpdate on to the implementation.
 */
package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * 金币组件对外接口：执行获取未试用赚金途径的任务（任务由IGetNoUserEarnTask得到）
 */
public interface IexecuteExecGetNoUserEarnTask {
	void executeExecGetNoUserEarnTask(Context context, boolean isUpdate, Object task);
}
