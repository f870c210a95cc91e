/*
 * Builds HTTP POST requests through one shared instance. Each postJson call serializes its params
 * with Gson into a JSON body, gets a fresh PostBuilder from SmartOkhttpOperation, sets the url and
 * body, and both stores and returns it. tag, addHeader and headers act on that stored builder, so
 * they only reach the latest postJson request, and they need one to have been made.
 */
package com.jh.qgp.network.helper;

import com.google.gson.Gson;
import com.jh.qgp.network.okhttp.SmartOkhttpOperation;
import com.jh.qgp.network.okhttp.builder.PostBuilder;

import java.util.List;
import java.util.Map;

/**
 *执行Post
 */
public class NetWorkPostHelper {
    private  NetWorkPostHelper() {
        //empty
    }

    public static final NetWorkPostHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The builder of the last postJsonObject or postJsonArray call; each call makes
     * and returns a new one.
     */
    private PostBuilder mPostBuilder;

    public PostBuilder postJsonObject(String url, Map<String, String> params) {
        // A null or empty map yields the body "{}"; otherwise each entry becomes a string-valued
        // JSON field.
        String jsonObject = "{}";
        if(params != null && params.size() > 0) {
            jsonObject = new Gson().toJson(params);
        }
        PostBuilder postBuilder = SmartOkhttpOperation.getInstance().getOkhttp().post();
        mPostBuilder = postBuilder;
        postBuilder.url(url).jsonParams(jsonObject);
        return postBuilder;
    }

    public PostBuilder postJsonArray(String url, List params) {
        // A null or empty list yields the body "[]"; otherwise Gson serializes each element.
        String jsonObject = "[]";
        if(params != null && params.size() > 0) {
            jsonObject = new Gson().toJson(params);
        }
        PostBuilder postBuilder = SmartOkhttpOperation.getInstance().getOkhttp().post();
        mPostBuilder = postBuilder;
        postBuilder.url(url).jsonParams(jsonObject);
        return postBuilder;
    }

    /**
     * Applies to the builder from the latest postJsonObject or postJsonArray call on this shared
     * instance.
     */
    public PostBuilder tag(Object tag) {
        return mPostBuilder.tag(tag);
    }

    public PostBuilder addHeader(String key, String val) {
        return mPostBuilder.addHeader(key, val);
    }

    public PostBuilder headers(Map<String, String> headers) {
        return mPostBuilder.headers(headers);
    }

    /**
     * Holder class: INSTANCE is created when getInstance first loads this class.
     */
    private static class SingletonHolder {
        private static final NetWorkPostHelper INSTANCE = new NetWorkPostHelper();
    }
}
