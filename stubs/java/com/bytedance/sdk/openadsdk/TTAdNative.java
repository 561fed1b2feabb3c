// Stand-in for the ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative): loadSplashAd fetches no ad; it
// delivers a plain splash view (TTSplashAd) on the main thread at once, well within any timeout.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private final Context context;
    private final String appName;

    TTAdNative(Context context, String appName) {
        this.context = context;
        this.appName = appName;
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        final TTSplashAd ad = new TTSplashAd(context, appName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(ad);
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
