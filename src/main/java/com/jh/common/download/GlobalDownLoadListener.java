/*
 * DownloadService calls success or failed once per task and the two URL-taking size methods while
 * the task runs; it makes no call to the size-only pair.
 */
package com.jh.common.download;

/**
 * Hears every download that DownloadService runs, each reported with its URL.
 */
public abstract class GlobalDownLoadListener {

    public abstract void success(String url, String path);

    public abstract void failed(String url, Exception e);

    public void setDownloadedSize(String url, float value) {
    }

    public void setDownloadAllSize(String url, float value) {
    }

    public void setDownloadedSize(float value) {
    }

    public void setDownAllSize(float value) {
    }
}
