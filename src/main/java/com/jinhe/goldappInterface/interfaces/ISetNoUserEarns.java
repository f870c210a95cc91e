/*
 * Stores the given list of untried earning codes for the context.
 */
package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

import java.util.List;

/**
 * 金币组件对外接口：设置未试用的赚金途径code
 */
public interface ISetNoUserEarns {
	void executeSetNoUserEarns(Context context, List<String> codes);
}
