/*
 * A Runnable that makes one blocking HttpURLConnection exchange on whatever thread runs it, using
 * POST only when the body is not null. On a 2xx status, the UTF-8 text is parsed with Gson, or
 * passed through unchanged for String.class, and callBack.success is posted to the main looper.
 * Any other status or any exception posts callBack.fail instead, with isNoNetWork true only for an
 * IOException. The status code is volatile so another thread can read it after the run.
 */
package com.jh.jhtool.netwok;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.jh.jhtool.netwok.callbacks.ICallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One request (GET, or POST when it has a body) run on a worker thread; the answer is parsed
 * into the given class and handed to the callback on the main thread. The status code of the
 * last run stays readable, e.g. 401 when the token was refused.
 */
public class CommonHttpGetTask implements Runnable {
    /**
     * One main-thread Handler shared by all tasks.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final JHRequestSettingParam setting;
    private final String url;
    private final String body;
    private final ICallBack callBack;
    /**
     * Kept as Class<?> because T is erased; the constructor's signature ties it to the callback's
     * type.
     */
    private final Class<?> cls;
    /**
     * Stays 0 when the exchange fails before a status arrives, for example when the connection
     * cannot be made.
     */
    private volatile int responseCode;

    public <T> CommonHttpGetTask(JHRequestSettingParam setting, String url, String body, ICallBack<T> callBack, Class<T> cls) {
        // A null setting means the defaults: a 15000 ms timeout and no extra headers.
        this.setting = setting == null ? new JHRequestSettingParam() : setting;
        this.url = url;
        this.body = body;
        this.callBack = callBack;
        this.cls = cls;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(setting.getConnectTimeout());
            // The read timeout uses the same value as the connect timeout.
            connection.setReadTimeout(setting.getConnectTimeout());
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The headers are applied after the default Content-Type, so a Content-Type entry in
            // the settings replaces it.
            for (Map.Entry<String, String> header : setting.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // An empty string body still makes a POST that sends zero bytes.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it has not been sent yet and waits within the
            // timeouts.
            responseCode = connection.getResponseCode();
            // Integer division tests the status class: 204 / 100 is 2 and succeeds, while 401 /
            // 100 is 4 and reports "HTTP 401" with isNoNetWork false.
            if (responseCode / 100 != 2) {
                postFail("HTTP " + responseCode, false);
                return;
            }
            String text = read(connection.getInputStream());
            // Malformed JSON throws JsonSyntaxException, which is a RuntimeException, so it
            // reaches fail with isNoNetWork false.
            Object result = cls == String.class ? text : new Gson().fromJson(text, cls);
            MAIN.post(() -> callBack.success(result));
        } catch (IOException e) {
            // Covers connection failures and timeouts; the message can be null.
            postFail(e.getMessage(), true);
        } catch (RuntimeException e) {
            postFail(e.getMessage(), false);
        } finally {
            if (connection != null) {
                // Disconnecting here is harmless for the callback, because the body has already
                // been read into text.
                connection.disconnect();
            }
        }
    }

    private void postFail(String errMsg, boolean isNoNetWork) {
        MAIN.post(() -> callBack.fail(errMsg, isNoNetWork));
    }

    /**
     * Reads the whole stream into memory in 4 KB chunks and decodes at the end, so a multi-byte
     * UTF-8 character split across two chunks is kept whole.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = input.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        }
    }
}
