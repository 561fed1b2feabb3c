// Stand-in for com.download.library.DownloadImpl of the Downloader library (no registry serves it): only the members the app calls.
package com.download.library;

import android.content.Context;

/**
 * Entry point: {@code DownloadImpl.getInstance().with(context)} starts a request.
 */
public class DownloadImpl {
    private static DownloadImpl sInstance;

    public static synchronized DownloadImpl getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadImpl();
        }
        return sInstance;
    }

    public ResourceRequest with(Context context) {
        return new ResourceRequest(context.getApplicationContext());
    }
}
