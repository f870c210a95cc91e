/*
 * Two network helpers: a connectivity check and a blocking image download.
 */
package com.pelmedor.gold.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no ConnectivityManager and having no active network both count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 下载图片（头像）
	 */
	public static Bitmap downloadFile(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		// An HTTP failure surfaces here as an IOException; BitmapFactory returns null for data it
		// cannot decode.
		InputStream in = conn.getInputStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
			conn.disconnect();
		}
	}
}
