/*
 * Shows the trade-password dialog in the given context, chosen by type.
 */
package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * 金币组件对外接口：打开设置/修改交易密码
 */
public interface IActivity {
	void showPasswordReviseDialog(Context context, int type);
}
