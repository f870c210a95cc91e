/*
 * Splits a URL's query into decoded name and value pairs, kept in a LinkedHashMap.
 */
package com.jh.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网址解析
 */
public class UrlResolution {

    /**
     * 网址的参数(解码后), 按出现的顺序; 可修改
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        int start = url.indexOf('?');
        if (start < 0) {
            return params;
        }
        // Everything after the first '?' is split on '&'; a repeated name keeps its first position
        // but its last value, e.g. "?a=1&b&a=3" gives a=3 then b.
        for (String kv : url.substring(start + 1).split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            // Only the first '=' splits, so "k=a=b" maps k to "a=b"; a pair without '=' gets an
            // empty value.
            params.put(Uri.decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : Uri.decode(kv.substring(eq + 1)));
        }
        return params;
    }
}
