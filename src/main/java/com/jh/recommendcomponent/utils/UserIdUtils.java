/*
 * Keeps a stored user id in a private preferences file named useridSp under the key USERID. The
 * singleton keeps the first context it is given and ignores later ones; the public constructor can
 * also build separate instances over the same file.
 */
package com.jh.recommendcomponent.utils;

import android.content.Context;

import com.jh.framework.util.SharedPreferenceUtil;

public class UserIdUtils {
	private static UserIdUtils mInstance;
	private SharedPreferenceUtil useridSp;

	public static UserIdUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UserIdUtils(context);
		}
		return mInstance;
	}

	public UserIdUtils(Context context) {
		useridSp = new SharedPreferenceUtil(context, "useridSp", Context.MODE_PRIVATE);
	}

	public void saveUserId(String userId) {
		useridSp.saveStringKey("USERID", userId);
	}

	public String getUserId() {
		// Returns null when no id has been saved yet.
		return useridSp.loadStringKey("USERID", null);
	}
}
