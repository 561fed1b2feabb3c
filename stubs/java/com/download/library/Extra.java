// Stand-in for com.download.library.Extra of the Downloader library (no registry serves it): only the members the app calls.
package com.download.library;

import java.io.File;

/**
 * The settings of one download, handed back to the listener with each callback.
 */
public class Extra {
    String url;
    File file;
    boolean uniquePath = true;
    boolean forceDownload;
}
