/*
 * Reads the token and its expiry in milliseconds from token_info_file. When both are set and the
 * expiry is still ahead, the stored token goes back at once, on the calling thread. Otherwise
 * UserId and RefreshToken are posted to the token URL, and a new token is saved before success is
 * called. The HttpRequestUtils.postHttpData overload for a failed task resets and refetches only
 * on a 401, ignoring the outcome; the new token is simply left stored for the next caller.
 */
package com.jh.qgp.net;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.jhtool.netwok.CommonHttpGetTask;
import com.jh.jhtool.netwok.HttpRequestUtils;
import com.jh.jhtool.netwok.callbacks.ICallBack;
import com.jh.qgp.dto.RefreshTokenResponse;

/**
 * Hands out the JH-Token kept in token_info_file, fetching a new one from Conf.getTokenUrl()
 * when there is none or it has expired (the same keys TokenInterceptor writes).
 */
public class RefreshTokenHelper {
    private static final String TOKEN_FILE = "token_info_file";

    /**
     * Drops the stored token, so the next refreshToken fetches a new one.
     */
    public static void resetToken() {
        // An empty token fails the isEmpty check, so the next refreshToken goes to the server; the
        // stored expiry is left as it is.
        SharedPreferencesUtil.getInstance().saveSharedData(TOKEN_FILE, "token", "");
    }

    public static void refreshToken(final ICallBack<String> callBack) {
        String token = SharedPreferencesUtil.getInstance().getSharedData(TOKEN_FILE, "token");
        String expireTime = SharedPreferencesUtil.getInstance().getSharedData(TOKEN_FILE, "token_epire_time");
        // Example: with a stored expiry of 5000 and a current time of 4000, the token is returned
        // with no request; at 6000 a new one is fetched. The expiry must be a decimal string, as
        // saved below.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expireTime)
                && Long.parseLong(expireTime) > System.currentTimeMillis()) {
            callBack.success(token);
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("UserId", ILoginService.getIntance().getLoginUserId());
        // The refresh_token key is tried first; when it is empty, the login service's token
        // message is tried instead.
        String refreshToken = SharedPreferencesUtil.getInstance().getSharedData(TOKEN_FILE, "refresh_token");
        if (TextUtils.isEmpty(refreshToken)) {
            try {
                // For "a@@b" this gives "b"; with no separator, the index throws and the exception
                // is swallowed, leaving refreshToken as it was.
                refreshToken = SharedPreferencesUtil.getInstance().getTokeMsg().split("@@")[1];
            } catch (Exception e) {
            }
        }
        params.put("RefreshToken", refreshToken);
        HttpRequestUtils.postHttpData(params, Conf.getTokenUrl(), new ICallBack<RefreshTokenResponse>() {
            @Override
            public void success(RefreshTokenResponse result) {
                // Stored only when the server reports success with a non-empty token; otherwise
                // fail gets the server's message, or null when there is no answer, with
                // isNoNetWork false.
                if (result != null && result.isIsSuccess() && !TextUtils.isEmpty(result.getToken())) {
                    SharedPreferencesUtil.getInstance().saveSharedData(TOKEN_FILE, "token", result.getToken());
                    // Saved as epoch milliseconds, the same form the check above parses with
                    // Long.parseLong.
                    SharedPreferencesUtil.getInstance().saveSharedData(TOKEN_FILE, "token_epire_time", String.valueOf(result.getTokenExpireTime().getTime()));
                    callBack.success(result.getToken());
                } else {
                    callBack.fail(result == null ? null : result.getMessage(), false);
                }
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
                // Network failures are passed through unchanged, including the isNoNetWork flag.
                callBack.fail(errMsg, isNoNetWork);
            }
        }, RefreshTokenResponse.class);
    }

    /**
     * After a failed request: when the server refused its token (401), a new token is fetched
     * for the next request.
     */
    public static void refreshToken(CommonHttpGetTask task) {
        // Only an HTTP 401 triggers a refresh; a null task or any other response code leaves the
        // stored token alone.
        if (task == null || task.getResponseCode() != 401) {
            return;
        }
        // Reset first, so the call below cannot be answered from the still-unexpired stored token.
        resetToken();
        // The outcome is ignored; on success the new token is already saved for the next request.
        refreshToken(new ICallBack<String>() {
            @Override
            public void success(String token) {
            }

            @Override
            public void fail(String errMsg, boolean isNoNetWork) {
            }
        });
    }
}
