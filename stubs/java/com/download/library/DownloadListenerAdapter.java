// Stand-in for com.download.library.DownloadListenerAdapter of the Downloader library (no registry serves it): only the members the app calls.
package com.download.library;

import android.net.Uri;

/**
 * Callbacks of one download, all called on the main thread: onStart once the server answers,
 * onProgress while bytes arrive, onResult at the end (throwable null on success).
 */
public class DownloadListenerAdapter {

    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    public void onProgress(String url, long downloaded, long length, long usedTime) {
    }

    /** @return true when the listener handled the result itself. */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
