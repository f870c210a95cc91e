/*
 * Builds a GET request whose query string is made from a map of parameters; no body is sent.
 */
package com.jh.qgp.network.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> params;

    public GetBuilder(OkHttpClient client) {
        super(client);
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // execute has already set the plain url; this rebuilds it with the parameters and replaces
        // it, e.g. {page=2, size=10} appends ?page=2&size=10 in the map's iteration order, each
        // value percent-encoded, and an unparseable url throws IllegalArgumentException.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.url(urlBuilder.build()).get();
    }
}
