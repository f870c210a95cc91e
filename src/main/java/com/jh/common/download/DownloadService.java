/*
 * Runs each download as a task on a two-thread pool, so at most two transfers run at once and the
 * rest wait their turn. A task streams the HTTP body to the save path and reports sizes as it
 * goes. It then calls success, or on any exception deletes the partial file and calls failed. Each
 * event goes first to the task's own listener and then to every global listener, all on the pool
 * thread.
 */
package com.jh.common.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files in the background and tells the task's listener and every global listener how
 * each one went.
 */
public class DownloadService {
    private static DownloadService instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * The copy-on-write list lets listeners be added or removed while a task is notifying; that
     * loop goes on over the list as it was when it began.
     */
    private final List<GlobalDownLoadListener> globalListeners = new CopyOnWriteArrayList<GlobalDownLoadListener>();

    public static synchronized DownloadService getInstance() {
        if (instance == null) {
            instance = new DownloadService();
        }
        return instance;
    }

    public void addGlobalListener(GlobalDownLoadListener listener) {
        // Adding the same listener twice (by equals) keeps one entry, so it hears each event once.
        if (!globalListeners.contains(listener)) {
            globalListeners.add(listener);
        }
    }

    public void removeGlobalListener(GlobalDownLoadListener listener) {
        globalListeners.remove(listener);
    }

    /** Downloads url to savePath; listener may be null. */
    public void executeAdvanceDownloadTask(final String url, final String savePath, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, savePath, listener);
                } catch (Exception e) {
                    new File(savePath).delete();
                    if (listener != null) {
                        listener.failed(url, e);
                    }
                    for (GlobalDownLoadListener l : globalListeners) {
                        l.failed(url, e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.success(url, savePath);
                }
                for (GlobalDownLoadListener l : globalListeners) {
                    l.success(url, savePath);
                }
            }
        });
    }

    private void download(String url, String savePath, DownloadListener listener) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(30 * 1000);
        // Only 2xx passes: 404 gives 404 / 100 = 4 and throws "HTTP 404 <url>", while 204 gives 2
        // and goes on.
        if (conn.getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        // getContentLength gives -1 when the response carries no length, and listeners receive
        // that -1.
        float all = conn.getContentLength();
        if (listener != null) {
            listener.setDownAllSize(all);
        }
        for (GlobalDownLoadListener l : globalListeners) {
            l.setDownloadAllSize(url, all);
        }
        File file = new File(savePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        InputStream in = conn.getInputStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            float done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                // done is the running total, not the chunk: after three full reads of 8192 bytes,
                // listeners see 24576.
                done += n;
                if (listener != null) {
                    listener.setDownloadedSize(done);
                }
                for (GlobalDownLoadListener l : globalListeners) {
                    l.setDownloadedSize(url, done);
                }
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
    }
}
