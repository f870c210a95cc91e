/*
 * Called once the hey dialog is tapped, to start the login task.
 */
package com.jinhe.goldappInterface.interfaces;

/**
 * 点击hey弹框后回调
 */
public interface IClickHeyDialogCallBack {
	void gotoLoginTask();
}
