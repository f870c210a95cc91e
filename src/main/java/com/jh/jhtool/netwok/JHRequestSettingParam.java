/*
 * Mutable settings. A task reads the timeout and headers only when it runs, so changes made before
 * then still apply to it.
 */
package com.jh.jhtool.netwok;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-request settings: connect timeout and extra headers.
 */
public class JHRequestSettingParam {
    /**
     * In milliseconds; CommonHttpGetTask uses it for both the connect and the read timeout.
     */
    private int connectTimeout = 15000;
    private Map<String, String> headers = new LinkedHashMap<>();

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Returns the live map, so changes made through it affect every request that uses this object.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }
}
