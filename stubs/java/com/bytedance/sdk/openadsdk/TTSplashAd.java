// Stand-in for the ad SDK's splash ad (com.bytedance.sdk.openadsdk.TTSplashAd): a plain view with the app name. Once
// the view is on screen it reports onAdShow and, SHOW_TIME ms later, onAdTimeOver; a tap on it skips (onAdSkip).
// It is no download ad, so its download listener is kept but never called.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    static final long SHOW_TIME = 3000;
    /** The interaction type of an unknown ad (a download ad is 4). */
    static final int INTERACTION_TYPE_UNKNOWN = -1;

    private final TextView splashView;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context, String appName) {
        splashView = new TextView(context);
        splashView.setText(appName);
        splashView.setGravity(Gravity.CENTER);
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    splashView.removeCallbacks(timeOver);
                    listener.onAdSkip();
                }
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_UNKNOWN;
    }

    /** The countdown starts when the view is on screen (a posted action waits for the view to be attached). */
    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        splashView.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(splashView, getInteractionType());
                splashView.postDelayed(timeOver, SHOW_TIME);
            }
        });
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
