/*
 * Keeps a per-user boolean in the "REDPAPER_USERID" preferences file, marking that the red paper
 * view was shown; the user id itself is the key.
 */
package com.pelmedor.gold.redpaper;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * 记录每个用户是否已显示过红包页面
 */
public class ShowRedPaperManager {
	private SharedPreferences sharedPreferences;
	private final String REDPAPER_USERID = "REDPAPER_USERID";// 存储SharedPreferences的name

	public ShowRedPaperManager() {
		if (null == sharedPreferences) {
			sharedPreferences = AppSystem.getInstance().getContext()
					.getSharedPreferences(REDPAPER_USERID, Context.MODE_PRIVATE);
		}
	}

	public void saveHasShown(String userId) {
		// commit() writes synchronously, so the mark is stored before the caller continues.
		sharedPreferences.edit().putBoolean(userId, true).commit();
	}

	public boolean canShowRedPaperView(String userId) {
		// Users never saved read false.
		return sharedPreferences.getBoolean(userId, false);
	}
}
