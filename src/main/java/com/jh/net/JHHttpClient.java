/*
 * Sends one HTTP request per call through HttpURLConnection, can retry after I/O errors, and
 * returns the response body decoded as UTF-8. request and getData both go through send, which
 * applies the timeout and the stored headers, writes a JSON body when there is one, and checks the
 * status. The settings live in the instance and apply to every later call.
 */
package com.jh.net;

import com.jh.exception.JHException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * JSON over HTTP: request POSTs a JSON body, getData GETs; both return the answer's text. A
 * failure (no connection after the retries, or an answer other than 2xx) throws JHException.
 */
public class JHHttpClient {
    private int connectTimeout = 30000;
    /**
     * Counts extra attempts after the first: 0 means one try and 2 means up to three. Below 0, no
     * attempt is made and send throws at once.
     */
    private int retryTimes = 0;
    /**
     * Insertion-ordered, so each connection receives the headers in the order they were added.
     */
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setRetryTimes(int times) {
        retryTimes = times;
    }

    /** Adds these headers to the ones the client already sends (same name: replaced). */
    public void setHeaders(Map<String, String> extra) {
        if (extra != null) {
            headers.putAll(extra);
        }
    }

    public String request(String url, String jsonBody) {
        return send("POST", url, jsonBody);
    }

    public String getData(String url) {
        return send("GET", url, null);
    }

    private String send(String method, String url, String body) {
        IOException last = null;
        for (int attempt = 0; attempt <= retryTimes; attempt++) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(connectTimeout);
                // One value bounds both the connect and each read, so a slow answer also fails
                // after connectTimeout milliseconds.
                conn.setReadTimeout(connectTimeout);
                conn.setRequestMethod(method);
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    // A header whose value is null is skipped rather than sent.
                    if (h.getValue() != null) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                if (body != null) {
                    conn.setDoOutput(true);
                    // Only requests with a body get a content type, so GETs go out without one.
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = conn.getResponseCode();
                // Integer division accepts any 2xx status: 204 / 100 is 2, while 302 / 100 is 3
                // and fails.
                if (status / 100 != 2) {
                    // The error stream may be null, which read turns into an empty string, giving
                    // a message such as "HTTP 500: ".
                    throw new JHException("HTTP " + status + ": " + read(conn.getErrorStream()));
                }
                return read(conn.getInputStream());
            } catch (IOException e) {
                // The IOException is kept and the loop tries again; after the last attempt it
                // becomes the cause of the thrown JHException.
                last = e;
            } finally {
                if (conn != null) {
                    // Runs after a return as well, so every attempt's connection is released.
                    conn.disconnect();
                }
            }
        }
        throw new JHException(last);
    }

    private static String read(InputStream in) throws IOException {
        // A null stream reads as an empty string.
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = stream.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            // All bytes are collected first and decoded once, so a multi-byte character split
            // across two reads stays intact.
            return buf.toString("UTF-8");
        }
    }
}
