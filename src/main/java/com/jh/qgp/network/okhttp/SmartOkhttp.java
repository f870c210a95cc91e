/*
 * Owns one OkHttpClient with 10-second connect and read timeouts and TokenInterceptor in its
 * chain, and hands out a fresh builder for each request. Every builder gets that same client, so
 * its connection pool, timeouts and interceptor apply to all requests made through it.
 */
package com.jh.qgp.network.okhttp;

import com.jh.qgp.network.okhttp.builder.DeleteBuilder;
import com.jh.qgp.network.okhttp.builder.GetBuilder;
import com.jh.qgp.network.okhttp.builder.PostBuilder;
import com.jh.qgp.network.okhttp.builder.PutBuilder;
import com.jh.qgp.network.okhttp.intercept.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttpClient, with TokenInterceptor, and a builder for each request method.
 */
public class SmartOkhttp {
    private OkHttpClient mOkHttpClient;

    public SmartOkhttp() {
        // Built once per SmartOkhttp; the write timeout keeps the library default.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public GetBuilder get() {
        return new GetBuilder(mOkHttpClient);
    }

    public PostBuilder post() {
        return new PostBuilder(mOkHttpClient);
    }

    public PutBuilder put() {
        return new PutBuilder(mOkHttpClient);
    }

    public DeleteBuilder delete() {
        return new DeleteBuilder(mOkHttpClient);
    }
}
