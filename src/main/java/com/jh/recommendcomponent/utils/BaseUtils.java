/*
 * Holds one lazily created instance that owns an eight-worker concurrent executor, plus static
 * helpers for screen width and sp-to-pixel conversion.
 */
package com.jh.recommendcomponent.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.common.app.util.CommonUtils;

public class BaseUtils {
	private static BaseUtils mInstance;
	private ConcurrenceExcutor excutor;
	private BaseUtils() {
		excutor = new ConcurrenceExcutor(8);
	}
	public static BaseUtils getInstance() {
		if (mInstance == null) {
			mInstance = new BaseUtils();
		}
		return mInstance;
	}
	public ConcurrenceExcutor getExcutor() {
		return excutor;
	}

	public static int getScreenPix(Context context){
		DisplayMetrics dm = CommonUtils.getScreenPix(context);
		return dm.widthPixels;
	}
	public static int sp2px(Context context, float spVal){
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 14sp at
		// scaledDensity 2.0 gives 28.5, cast to 28.
		return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
