// Stand-in for com.download.library.ResourceRequest of the Downloader library (no registry serves it): only the members the app calls.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: a GET of the url into the target file on a worker thread, the callbacks posted to
 * the main thread.
 */
public class ResourceRequest extends Extra {
    private static final String USER_AGENT = "Downloader";

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    ResourceRequest(Context context) {
        this.context = context;
    }

    public ResourceRequest target(File target) {
        file = target;
        return this;
    }

    public ResourceRequest setUniquePath(boolean uniquePath) {
        this.uniquePath = uniquePath;
        return this;
    }

    public ResourceRequest setForceDownload(boolean force) {
        forceDownload = force;
        return this;
    }

    public ResourceRequest url(String url) {
        this.url = url;
        return this;
    }

    public void enqueue(final DownloadListenerAdapter listener) {
        if (file == null) {
            file = new File(context.getExternalCacheDir(), "download/" + Uri.parse(url).getLastPathSegment());
        }
        new Thread("download " + url) {
            @Override
            public void run() {
                download(listener);
            }
        }.start();
    }

    private void download(final DownloadListenerAdapter listener) {
        Throwable error = null;
        if (file.exists() && uniquePath) {
            file = unique(file);
        }
        if (!file.exists() || forceDownload) {
            try {
                fetch(listener);
            } catch (Throwable t) {
                error = t;
                file.delete();
            }
        }
        final Throwable throwable = error;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(throwable, Uri.fromFile(file), url, ResourceRequest.this);
            }
        });
    }

    private void fetch(final DownloadListenerAdapter listener) throws IOException {
        long begin = SystemClock.elapsedRealtime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("User-Agent", USER_AGENT);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final long length = connection.getContentLengthLong();
            final String disposition = connection.getHeaderField("Content-Disposition");
            final String mimetype = connection.getContentType();
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(url, USER_AGENT, disposition, mimetype, length, ResourceRequest.this);
                }
            });
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long downloaded = 0;
            long posted = 0;
            // The file is opened afresh and written from byte zero, with no Range header, and a
            // failed download is deleted, so nothing is resumed, unlike the Downloader library,
            // which can resume a broken download.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - posted >= 500) {
                        posted = now;
                        progress(listener, downloaded, length, now - begin);
                    }
                }
            }
            if (length >= 0 && downloaded != length) {
                throw new IOException("got " + downloaded + " of " + length + " bytes");
            }
            progress(listener, downloaded, length, SystemClock.elapsedRealtime() - begin);
        } finally {
            connection.disconnect();
        }
    }

    private void progress(final DownloadListenerAdapter listener, final long downloaded, final long length, final long usedTime) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(url, downloaded, length, usedTime);
            }
        });
    }

    private static File unique(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File candidate = file;
        for (int i = 1; candidate.exists(); i++) {
            candidate = new File(file.getParentFile(), base + "(" + i + ")" + ext);
        }
        return candidate;
    }
}
