// Stand-in for org.yczbj.ycvideoplayerlib.controller.VideoPlayerController (YCVideoPlayer library): the controls laid
// over a VideoPlayer: the cover image (shown while idle), a top bar with the back button, the title and a full-screen
// switch (hidden hideTime ms after playing starts, shown again by a tap), the loading view of the chosen type while
// preparing, and a state line that starts or pauses the player when tapped.
package org.yczbj.ycvideoplayerlib.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoBackListener;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoPlayerController extends FrameLayout {
    private final ImageView cover;
    private final LinearLayout top;
    private final TextView title;
    private final TextView stateText;
    private final ProgressBar loadingRing;
    private final TextView loadingText;
    private VideoPlayer player;
    private OnVideoBackListener onVideoBackListener;
    private long hideTime = 2500;
    private int loadingType = 1;

    private final Runnable hideTop = new Runnable() {
        @Override
        public void run() {
            top.setVisibility(GONE);
        }
    };

    public VideoPlayerController(Context context) {
        super(context);
        // This stub builds only a cover, a top bar, a state line and a loading view. The library's
        // controller inflates a layout that also has a seek bar and the position and duration
        // texts.
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && player.exitFullScreen()) {
                    return;
                }
                if (onVideoBackListener != null) {
                    onVideoBackListener.onBackClick();
                }
            }
        });
        top.addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView full = new TextView(context);
        full.setText("全屏");
        full.setTextColor(Color.WHITE);
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isFullScreen()) {
                    player.exitFullScreen();
                } else {
                    player.enterFullScreen();
                }
            }
        });
        top.addView(full);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getCurrentState() == VideoPlayer.STATE_PLAYING) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingRing = new ProgressBar(context);
        addView(loadingRing, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingText = new TextView(context);
        loadingText.setText("正在缓冲…");
        loadingText.setTextColor(Color.WHITE);
        addView(loadingText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTop();
            }
        });
    }

    public void setHideTime(long hideTime) {
        this.hideTime = hideTime;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** 1: a ring while preparing; any other type: a line of text. */
    public void setLoadingType(int type) {
        loadingType = type;
    }

    public void setOnVideoBackListener(OnVideoBackListener listener) {
        onVideoBackListener = listener;
    }

    public ImageView imageView() {
        return cover;
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        player = videoPlayer;
    }

    /** Called by the player on every change of its state. */
    public void onPlayStateChanged(int state) {
        cover.setVisibility(state == VideoPlayer.STATE_IDLE ? VISIBLE : GONE);
        loadingRing.setVisibility(state == VideoPlayer.STATE_PREPARING && loadingType == 1 ? VISIBLE : GONE);
        loadingText.setVisibility(state == VideoPlayer.STATE_PREPARING && loadingType != 1 ? VISIBLE : GONE);
        String name = state == VideoPlayer.STATE_PLAYING ? "正在播放" : state == VideoPlayer.STATE_PAUSED ? "已暂停"
                : state == VideoPlayer.STATE_PREPARING ? "正在准备" : "点击播放";
        stateText.setText(name + " " + player.getSpeed() + "x (" + player.getPlayerType() + ")\n" + player.getUrl());
        showTop();
    }

    private void showTop() {
        top.setVisibility(VISIBLE);
        removeCallbacks(hideTop);
        if (player != null && player.getCurrentState() == VideoPlayer.STATE_PLAYING) {
            postDelayed(hideTop, hideTime);
        }
    }
}
