/*
 * Cuts the URL at its first '?' and appends key=value pairs joined by '&', with both sides passed
 * through Uri.encode.
 */
package com.jh.common.download;

import android.net.Uri;

import java.util.Map;

/**
 * Gives a URL the query parameters of the map (in its order, each value encoded) in place of the
 * query it had: callers pass the URL's own parameters (UrlResolution.URLRequest), changed.
 */
public class UriEncoder {

    public static String appendParams(Map<String, String> params, String url) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // {q: "a b", p: null} on "/list?page=1" gives "/list?q=a%20b&p=". An empty or null map
        // leaves the old query in place.
        StringBuilder sb = new StringBuilder(url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?')));
        char sep = '?';
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sep).append(Uri.encode(e.getKey())).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
            sep = '&';
        }
        return sb.toString();
    }
}
