/*
 * Sizes are byte counts as floats, with a total of -1 if unknown; calls come on DownloadService's
 * worker threads.
 */
package com.jh.common.download;

/**
 * Hears one download: its total and downloaded sizes, then success (with the saved file's path)
 * or failure.
 */
public interface DownloadListener {
    void setDownloadedSize(float size);

    void setDownAllSize(float size);

    void success(String url, String path);

    void failed(String url, Exception e);
}
