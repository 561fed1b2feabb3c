/*
 * Keeps a flag so the ad SDK is set up at most once, and hands out its manager only after that
 * setup.
 */
package com.example.gameslibrary.user;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the ad SDK once and hands out its TTAdManager.
 */
public class TTAdManagersHolder {
    private static boolean sInit;

    /**
     * Calling get before init throws, so init must run before any ad code asks for the manager.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            // The SDK is given the app's label, read from the package manager, as its app name.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .build());
            sInit = true;
        }
    }
}
