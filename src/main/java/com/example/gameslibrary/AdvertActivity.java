/*
 * Shows a full-screen splash ad before a game starts, then hands off to GameActivity. onCreate
 * captures the game id and start time from its launch intent and initializes the ad SDK holder. It
 * then applies optional overrides from the intent and requests the ad with a 3000 ms limit. A load
 * error, a timeout, a user skip or the end of the countdown each run goToGame, which forwards the
 * same id and time and finishes this screen. Ads of the download interaction type also get a
 * listener that reports progress through toasts.
 */
package com.example.gameslibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.example.gameslibrary.user.TTAdManagersHolder;
import com.example.gameslibrary.user.TToast;
import com.example.gameslibrary.user.UIUtils;

public class AdvertActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Load timeout in milliseconds, passed as the last argument of loadSplashAd; if no ad arrives
     * within it, onTimeout sends the user straight to the game.
     */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Ad slot code used in the request; it is replaced by the launch intent's "splash_rit" extra
     * when that extra is non-empty.
     */
    private String mCodeId = "YOUR_SPLASH_CODE_ID";
    private boolean mForceGoMain;
    /**
     * When true, the request also states an expected view size for an express-template ad; it is
     * set from the "is_express" extra, defaulting to false.
     */
    private boolean mIsExpress = false;

    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    private String gameId;
    private String startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert);
        Intent intent = getIntent();
        // Both extras are kept only to be passed on to GameActivity in goToGame; nothing here
        // reads them.
        gameId = intent.getStringExtra("id");
        startTime = intent.getStringExtra("time");
        mSplashContainer = findViewById(R.id.mExpressContainer);
        // init must run before get(), because the TTAdNative used by loadSplashAd is created from
        // what get() returns.
        TTAdManagersHolder.init(this);
        //创建TTAdNative对象
        mTTAdNative = TTAdManagersHolder.get().createAdNative(this);
        // Overrides are read before the request so that the chosen code id and express flag reach
        // the AdSlot.
        getExtraInfo();
        loadSplashAd();
    }

    private void getExtraInfo() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String rit = intent.getStringExtra("splash_rit");
        if (!TextUtils.isEmpty(rit)) {
            mCodeId = rit;
        }
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }

    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = null;
        if (mIsExpress) {
            //个性化模板广告需要传入期望广告view的宽、高，单位dp
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = UIUtils.getHeight(this);
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            // Non-express slot: the same request without an expected view size.
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                // The SDK's message is shown to the user, then the game starts anyway, so a failed
                // ad load does not block play.
                showToast(message);
                //没有广告也进入游戏
                goToGame();
            }

            @Override
            public void onTimeout() {
                showToast("开屏广告加载超时");
                goToGame();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is attached only while the activity is not finishing, for example after
                // goToGame has already run; removeAllViews keeps the container holding a single
                // splash view.
                if (view != null && mSplashContainer != null && !AdvertActivity.this.isFinishing()) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    // Skipping and the end of the ad countdown both lead to the game; clicks and
                    // impressions only log.
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToGame();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToGame();
                    }
                });

                //下载类广告注册下载监听器
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // This flag belongs to one listener, so the "downloading" toast appears
                        // once, on the first progress callback, not on every update; pause,
                        // failure, finish and install toast each time they fire.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                showToast("下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            showToast("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            showToast("下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            showToast("安装完成...");
                        }
                    });
                }

            }

        }, AD_TIME_OUT);
    }

    //进入游戏
    private void goToGame() {
        // Carries the id and time received in onCreate, unchanged; GameDetailActivity puts the
        // game URL in "id".
        Intent intent = new Intent(AdvertActivity.this, GameActivity.class);
        intent.putExtra("id", gameId);
        intent.putExtra("time", startTime);
        startActivity(intent);
        // finish removes the ad screen from the back stack, so leaving GameActivity does not
        // return to the ad.
        finish();
    }

    private void showToast(String msg) {
        TToast.show(this, msg);

    }
}
