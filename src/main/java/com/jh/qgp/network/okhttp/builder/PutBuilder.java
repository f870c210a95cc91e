/*
 * Builds a PUT request whose body is the JSON string given to jsonParams, sent as application/json
 * in UTF-8.
 */
package com.jh.qgp.network.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PutBuilder extends OkHttpRequestBuilder<PutBuilder> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String json;

    public PutBuilder(OkHttpClient client) {
        super(client);
    }

    public PutBuilder jsonParams(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // Runs inside execute, so the JSON must be set before execute is called.
        return builder.put(RequestBody.create(JSON, json));
    }
}
