/*
 * Builds HTTP DELETE requests through one shared instance. Each deleteJson call serializes its
 * params with Gson into a JSON body, gets a fresh DeleteBuilder from SmartOkhttpOperation, sets
 * the url and body, and stores that builder. The builder is both saved and returned. tag,
 * addHeader and headers act on the stored builder, so they only affect the request from the most
 * recent deleteJson call on this shared instance. Calling them before any deleteJson call
 * dereferences a null builder.
 */
package com.jh.qgp.network.helper;

import com.google.gson.Gson;
import com.jh.qgp.network.okhttp.SmartOkhttpOperation;
import com.jh.qgp.network.okhttp.builder.DeleteBuilder;

import java.util.List;
import java.util.Map;

/**
 * 执行Delete
 */
public class NetWorkDeleteHelper {
    private  NetWorkDeleteHelper() {
        //empty
    }

    public static final NetWorkDeleteHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The builder of the last deleteJsonObject or deleteJsonArray call; each call makes
     * and returns a new one.
     */
    private DeleteBuilder mDeleteBuilder;

    public DeleteBuilder deleteJsonObject(String url, Map<String, String> params) {
        // A null or empty map yields the body "{}"; a map holding id=5 yields {"id":"5"}.
        String jsonObject = "{}";
        if(params != null && params.size() > 0) {
            jsonObject = new Gson().toJson(params);
        }
        DeleteBuilder deleteBuilder = SmartOkhttpOperation.getInstance().getOkhttp().delete();
        mDeleteBuilder = deleteBuilder;
        deleteBuilder.url(url).jsonParams(jsonObject);
        return deleteBuilder;
    }

    public DeleteBuilder deleteJsonArray(String url, List params) {
        // A null or empty list yields the body "[]".
        String jsonObject = "[]";
        if(params != null && params.size() > 0) {
            jsonObject = new Gson().toJson(params);
        }
        DeleteBuilder deleteBuilder = SmartOkhttpOperation.getInstance().getOkhttp().delete();
        mDeleteBuilder = deleteBuilder;
        deleteBuilder.url(url).jsonParams(jsonObject);
        return deleteBuilder;
    }

    /**
     * Applies to the builder from the latest deleteJsonObject or deleteJsonArray call, whoever
     * made it.
     */
    public DeleteBuilder tag(Object tag) {
        return mDeleteBuilder.tag(tag);
    }

    public DeleteBuilder addHeader(String key, String val) {
        return mDeleteBuilder.addHeader(key, val);
    }

    public DeleteBuilder headers(Map<String, String> headers) {
        return mDeleteBuilder.headers(headers);
    }

    /**
     * Holder class: INSTANCE is created when getInstance first loads this class.
     */
    private static class SingletonHolder {
        private static final NetWorkDeleteHelper INSTANCE = new NetWorkDeleteHelper();
    }
}
