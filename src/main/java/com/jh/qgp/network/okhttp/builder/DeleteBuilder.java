/*
 * Builds a DELETE request whose body is the JSON string given to jsonParams, sent as
 * application/json in UTF-8; url, headers and execution come from OkHttpRequestBuilder.
 */
package com.jh.qgp.network.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class DeleteBuilder extends OkHttpRequestBuilder<DeleteBuilder> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String json;

    public DeleteBuilder(OkHttpClient client) {
        super(client);
    }

    public DeleteBuilder jsonParams(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // Runs inside execute, so jsonParams must be set before execute is called.
        return builder.delete(RequestBody.create(JSON, json));
    }
}
