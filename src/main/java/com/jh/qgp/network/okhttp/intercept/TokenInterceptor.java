/*
 * Runs each request and, when the server answers 401, fetches a new token synchronously from the
 * refresh endpoint. The refresh call sends the logged-in user id and the stored refresh token, and
 * saves the returned token and its expiry to shared preferences. The original request is then
 * retried once with the new token in the JH-Token header. If the refresh yields no token, the 401
 * response is returned unchanged.
 */
package com.jh.qgp.network.okhttp.intercept;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.qgp.dto.RefreshTokenResponse;
import com.jh.qgp.net.Conf;
import com.jh.qgp.network.helper.NetWorkPostHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
	private static final String TAG = "TokenInterceptor";
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request= chain.request();
		Response response=chain.proceed(request);//执行真正的请求
		Log.d(TAG,"response.code="+response.code());
		if(isTokenExpired(response)){
			// Passes the original request's tag so the refresh request carries the same tag.
			String token=getNewToken(request.tag());
			if(!TextUtils.isEmpty(token)){
				// Closes the 401 response so its body and connection are released before the
				// retry.
				response.close();
				// The retry is built from the original request with JH-Token replaced; its
				// response is returned as is, so a second 401 does not trigger another refresh.
				Request newRequest=chain.request().newBuilder().header("JH-Token",token).build();
				return chain.proceed(newRequest);//使用新token执行真正的请求
			}
		}
		return response;
	}

	/**
	 * 根据Response，判断token是否失效
	 * @param response
	 * @return
	 */
	private boolean isTokenExpired(Response response) {
		// Only status 401 counts as an expired token.
		return response.code() == 401;
	}

	/**
	 * 同步请求方式，获取最新的Token
	 * @return
	 */
	private synchronized String getNewToken(Object tag) throws IOException {
		ArrayMap params=new ArrayMap<>();
		params.put("UserId", ILoginService.getIntance().getLoginUserId());
		String refreshToken=SharedPreferencesUtil.getInstance().getSharedData("token_info_file", "refresh_token");
		if(TextUtils.isEmpty(refreshToken)){
			try {
				// Falls back to the part after "@@" in the stored token message, e.g. "a@@b" gives
				// "b"; any failure such as null or no separator is swallowed and leaves the value
				// empty.
				refreshToken = SharedPreferencesUtil.getInstance().getTokeMsg().split("@@")[1];
			}catch (Exception e){}
		}
		params.put("RefreshToken",refreshToken);

		// 通过一个特定的接口地址，重新请求Token的接口，同步请求，拿到最新的Token
		Response tokenResponse = NetWorkPostHelper.getInstance().postJsonObject(Conf.getTokenUrl(),params).tag(tag).execute();
		//如果请求成功，获取返回的数据
		if (tokenResponse.isSuccessful()) {
			String resultStr=tokenResponse.body().string();
			RefreshTokenResponse result=new Gson().fromJson(resultStr, RefreshTokenResponse.class);
			//解析获取token
			if(result.isIsSuccess()) {
				if(!TextUtils.isEmpty(result.getToken())) {
					SharedPreferencesUtil.getInstance().saveSharedData("token_info_file", "token", result.getToken());
					// The expiry is stored as the millisecond value from getTime(), written as a
					// string.
					SharedPreferencesUtil.getInstance().saveSharedData("token_info_file", "token_epire_time", String.valueOf(result.getTokenExpireTime().getTime()));
					return result.getToken();
				}
			}
		}
		// An empty string tells intercept the refresh failed.
		return "";
	}

}
