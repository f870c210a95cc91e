/*
 * Holds the url, tag and headers every request builder shares, and runs the request. execute
 * starts a Request.Builder with them, lets the subclass's method add the HTTP method, body or
 * query, then runs the call synchronously on the shared client.
 */
package com.jh.qgp.network.okhttp.builder;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * url, tag and headers shared by the four builders; execute() runs the request synchronously.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected OkHttpClient client;
    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();

    protected OkHttpRequestBuilder(OkHttpClient client) {
        this.client = client;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        // Replaces the map with a copy, so headers added earlier with addHeader are dropped; call
        // this before addHeader.
        this.headers = new LinkedHashMap<>(headers);
        return (T) this;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    /**
     * Blocks the calling thread until the response arrives or an IOException is thrown; the caller
     * owns the returned Response and must close it.
     */
    public Response execute() throws IOException {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return client.newCall(method(builder).build()).execute();
    }
}
