/*
 * Builds a fresh client per request and computes the header value when that client is made, so a
 * client made before sign-in keeps sending the earlier user and session. getWebClient refuses to
 * build one until AppSystem has a context.
 */
package com.jh.common.bean;

import android.util.Base64;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.net.JHHttpClient;
import com.jh.util.DeviceUtils;
import com.jh.util.GsonUtil;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The calling context the servers need: who the user is, the session and the app. The encoded
 * form (the "ApplicationContext" request header) is Base64 of the JSON
 * {"userId","sessionId","appId","orgId"}.
 */
public class ContextDTO {

    /** The app has not been set up yet (no application context). */
    public static class UnInitiateException extends Exception {
        public UnInitiateException(String message) {
            super(message);
        }
    }

    /** The signed-in user's id; null for a guest. */
    public static String getCurrentUserId() {
        return ILoginService.getIntance().getLoginUserId();
    }

    public static String getUserId() {
        return getCurrentUserId();
    }

    /** The signed-in user's id; for a guest, the device's id (the anonymous user). */
    public static String getCurrentUserIdWithEx() {
        String userId = getCurrentUserId();
        // Only null counts as a guest; an empty id is returned as it is.
        if (userId == null) {
            return DeviceUtils.getDeviceId();
        }
        return userId;
    }

    public static String getCurrentSessionId() {
        return ILoginService.getIntance().getSessionId();
    }

    public static String getEncodedString() {
        // A LinkedHashMap keeps insertion order, so the keys reach the serializer as userId,
        // sessionId, appId, orgId.
        Map<String, String> context = new LinkedHashMap<String, String>();
        context.put("userId", getCurrentUserId());
        context.put("sessionId", getCurrentSessionId());
        context.put("appId", AppSystem.getInstance().getAppId());
        // orgId comes from parsing appId.xml again on every call, unlike appId, which AppSystem
        // read once at init.
        context.put("orgId", AppSystem.getInstance().readXMLFromAssets("appId.xml", "orgId"));
        byte[] json = GsonUtil.toJson(context).getBytes(StandardCharsets.UTF_8);
        // NO_WRAP leaves out the line breaks Base64 otherwise inserts every 76 characters, and a
        // header value cannot contain them.
        return Base64.encodeToString(json, Base64.NO_WRAP);
    }

    /** A client for one request that sends the ApplicationContext header. */
    public static JHHttpClient getWebClient() throws UnInitiateException {
        if (AppSystem.getInstance().getContext() == null) {
            // Checked first because the org id is read from the app's assets through that context.
            throw new UnInitiateException("AppSystem is not initialised");
        }
        JHHttpClient client = new JHHttpClient();
        Map<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("ApplicationContext", getEncodedString());
        client.setHeaders(headers);
        return client;
    }
}
