/*
 * Builds HTTP GET requests through one shared instance. getJsonObject gets a fresh GetBuilder from
 * SmartOkhttpOperation, sets the url and params, and both stores and returns it. tag, addHeader
 * and headers act on that stored builder, so they must follow a getJsonObject call and only reach
 * its request.
 */
package com.jh.qgp.network.helper;

import com.jh.qgp.network.okhttp.SmartOkhttpOperation;
import com.jh.qgp.network.okhttp.builder.GetBuilder;

import java.util.Map;

/**
 *执行Get
 */
public class NetWorkGetHelper {
    private  NetWorkGetHelper() {
        //empty
    }

    public static final NetWorkGetHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The builder of the last getJsonObject call; each call makes and returns a new one.
     */
    private GetBuilder mGetBuilder;

    public GetBuilder getJsonObject(String url, Map<String, String> params) {
        GetBuilder getBuilder = SmartOkhttpOperation.getInstance().getOkhttp().get();
        mGetBuilder = getBuilder;
        // Unlike the other helpers, params are handed to the builder as a map, not serialized to
        // JSON.
        getBuilder.url(url).params(params);
        return getBuilder;
    }

    /**
     * Applies to the builder from the latest getJsonObject call on this shared instance.
     */
    public GetBuilder tag(Object tag) {
        return mGetBuilder.tag(tag);
    }

    public GetBuilder addHeader(String key, String val) {
        return mGetBuilder.addHeader(key, val);
    }

    public GetBuilder headers(Map<String, String> headers) {
        return mGetBuilder.headers(headers);
    }

    /**
     * Holder class: INSTANCE is created when getInstance first loads this class.
     */
    private static class SingletonHolder {
        private static final NetWorkGetHelper INSTANCE = new NetWorkGetHelper();
    }
}
