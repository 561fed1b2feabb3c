package com.example.leagues.user;

import android.net.TrafficStats;

/**
 * Counts what the app has sent over the network: each call gives the kilobytes sent since the call before.
 */
public class NetSpeed {
    private long lastBytes = -1;

    public String getNetSpeed(int uid) {
        long bytes = TrafficStats.getUidTxBytes(uid);
        if (bytes == TrafficStats.UNSUPPORTED) {
            bytes = 0;
        }
        if (lastBytes < 0 || bytes < lastBytes) {
            lastBytes = bytes;
        }
        long kb = (bytes - lastBytes) / 1024;
        lastBytes += kb * 1024;
        return String.valueOf(kb);
    }
}
