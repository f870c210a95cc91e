/*
 * Each call that finds no usable file queues another download and returns null. The path it does
 * return comes only from FileCacheDB, never from the download target it just chose.
 */
package com.jh.common.cache;

import android.content.Context;

import com.jh.common.download.DownloadService;

import java.io.File;

/**
 * A picture kept on the device: getFile() gives its local path when it is already there;
 * otherwise it starts the download into the app's cache folder (whose end DownloadService's
 * global listeners hear) and gives null.
 */
public class SaveToLocalSync {
    private final String url;
    private final String fileName;
    private final Context context;

    /** acceptTypes: the content types the caller takes (pictures). */
    public SaveToLocalSync(String url, String fileName, Context context, String[] acceptTypes) {
        this.url = url;
        this.fileName = fileName;
        this.context = context;
    }

    public String getFile() {
        if (url == null) {
            return null;
        }
        String path = FileCacheDB.getInstance(context).getPic(url);
        // The existence check catches a row whose file has since gone, for instance after the
        // system clears the cache folder.
        if (path != null && new File(path).exists()) {
            return path;
        }
        File dir = new File(context.getCacheDir(), "pictures");
        // For fileName "a.png" the target is <cache dir>/pictures/a.png, and DownloadService makes
        // the folder if it is missing.
        DownloadService.getInstance().executeAdvanceDownloadTask(url, new File(dir, fileName).getPath(), null);
        return null;
    }
}
