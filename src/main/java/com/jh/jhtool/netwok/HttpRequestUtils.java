/*
 * Wraps each request in a CommonHttpGetTask and runs it on a shared pool of four threads, so at
 * most four requests run at once and the rest wait in the queue. GET returns the task so the
 * caller can read its status code later; POST returns nothing.
 */
package com.jh.jhtool.netwok;

import com.google.gson.Gson;
import com.jh.jhtool.netwok.callbacks.ICallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET and JSON POST requests; bodies are sent as Gson JSON, answers parsed into the given class
 * (String.class gives the text as is). Callbacks run on the main thread.
 */
public class HttpRequestUtils {
    /**
     * The pool's queue has no bound, so extra requests wait rather than being rejected.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    public static <T> CommonHttpGetTask getHttpData(JHRequestSettingParam setting, String url, ICallBack<T> callBack, Class<T> cls) {
        CommonHttpGetTask task = new CommonHttpGetTask(setting, url, null, callBack, cls);
        EXECUTOR.execute(task);
        return task;
    }

    public static <T> CommonHttpGetTask getHttpData(String url, ICallBack<T> callBack, Class<T> cls) {
        // A null setting makes the task use its default settings.
        return getHttpData(null, url, callBack, cls);
    }

    public static <T> void postHttpData(Object body, JHRequestSettingParam setting, String url, ICallBack<T> callBack, Class<T> cls) {
        // A String body is sent unchanged, as already-formed JSON. Any other object goes through
        // Gson, so a null body is sent as the text "null".
        String json = body instanceof String ? (String) body : new Gson().toJson(body);
        EXECUTOR.execute(new CommonHttpGetTask(setting, url, json, callBack, cls));
    }

    public static <T> void postHttpData(Object body, String url, ICallBack<T> callBack, Class<T> cls) {
        postHttpData(body, null, url, callBack, cls);
    }
}
