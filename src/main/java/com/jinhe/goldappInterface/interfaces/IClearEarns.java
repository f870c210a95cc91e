/*
 * Clears the stored untried earning codes for the given context.
 */
package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * 金币组件对外接口：清空未试用的赚金途径
 */
public interface IClearEarns {
	void executeClearEarns(Context context);
}
