/*
 * Builds HTTP PUT requests through one shared instance. Each putJson call serializes its params
 * with Gson into a JSON body, gets a fresh PutBuilder from SmartOkhttpOperation, sets the url and
 * body, and both stores and returns it. tag, addHeader and headers act on that stored builder, so
 * they only reach the latest putJson request, and they need one to have been made.
 */
package com.jh.qgp.network.helper;

import com.google.gson.Gson;
import com.jh.qgp.network.okhttp.SmartOkhttpOperation;
import com.jh.qgp.network.okhttp.builder.PutBuilder;

import java.util.List;
import java.util.Map;

/**
 *执行Put
 */
public class NetWorkPutHelper {
    private  NetWorkPutHelper() {
        //empty
    }

    public static final NetWorkPutHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The builder of the last putJsonObject or putJsonArray call; each call makes
     * and returns a new one.
     */
    private PutBuilder mPutBuilder;

    public PutBuilder putJsonObject(String url, Map<String, String> params) {
        // A null or empty map yields the body "{}"; otherwise each entry becomes a string-valued
        // JSON field.
        String jsonObject = "{}";
        if(params != null && params.size() > 0) {
            jsonObject = new Gson().toJson(params);
        }
        PutBuilder putBuilder = SmartOkhttpOperation.getInstance().getOkhttp().put();
        mPutBuilder = putBuilder;
        putBuilder.url(url).jsonParams(jsonObject);
        return putBuilder;
    }

    public PutBuilder putJsonArray(String url, List params) {
        // A null or empty list yields the body "[]"; otherwise Gson serializes each element.
        String jsonObject = "[]";
        if(params != null && params.size() > 0) {
            jsonObject = new Gson().toJson(params);
        }
        PutBuilder putBuilder = SmartOkhttpOperation.getInstance().getOkhttp().put();
        mPutBuilder = putBuilder;
        putBuilder.url(url).jsonParams(jsonObject);
        return putBuilder;
    }

    /**
     * Applies to the builder from the latest putJsonObject or putJsonArray call on this shared
     * instance.
     */
    public PutBuilder tag(Object tag) {
        return mPutBuilder.tag(tag);
    }

    public PutBuilder addHeader(String key, String val) {
        return mPutBuilder.addHeader(key, val);
    }

    public PutBuilder headers(Map<String, String> headers) {
        return mPutBuilder.headers(headers);
    }

    /**
     * Holder class: INSTANCE is created when getInstance first loads this class.
     */
    private static class SingletonHolder {
        private static final NetWorkPutHelper INSTANCE = new NetWorkPutHelper();
    }
}
