/*
 * Stores the last known gold balance as a long in a private SharedPreferences file, with the user
 * id as the key, so each user has one entry.
 */
package com.pelmedor.gold.blanceview;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class GoldBalanceCache {
	private static final String GOLD_BALANCE = "goldbalance";

	public static long getGoldBanlance(Context context,String userId){
		SharedPreferences sharedPreferences = context.getSharedPreferences(GOLD_BALANCE, Context.MODE_PRIVATE);
		// A user with no stored balance reads as 0.
		return sharedPreferences.getLong(userId, 0);
	}
	
	public static void saveGoldBanlance(Context context,String userId,long goldBalance){
		SharedPreferences sharedPreferences = context.getSharedPreferences(GOLD_BALANCE, Context.MODE_PRIVATE);
		Editor edit = sharedPreferences.edit();
		// commit writes synchronously, so a read right after this call sees the new value.
		edit.putLong(userId, goldBalance).commit();
	}
}
