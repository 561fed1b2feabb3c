// Stand-in for org.yczbj.ycvideoplayerlib.player.VideoPlayer (YCVideoPlayer library): a plain player that decodes
// nothing. It takes the URL, the player type and the speed, moves through the states idle -> preparing -> playing <->
// paused (its position runs with the clock while it plays), keeps the position of a released URL to go on from it,
// can go full screen over its window, and tells its controller each state.
package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayer extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    private static final Map<String, Long> LAST_POSITIONS = new HashMap<>();

    private String url;
    private int playerType;
    private float speed = 1f;
    private boolean continueFromLastPosition = true;
    private int state = STATE_IDLE;
    private long position;
    private long playingSince;
    private VideoPlayerController controller;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public void setSpeed(float speed) {
        position = getCurrentPosition();
        playingSince = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    public void setController(VideoPlayerController videoController) {
        removeView(controller);
        controller = videoController;
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    public String getUrl() {
        return url;
    }

    public int getPlayerType() {
        return playerType;
    }

    public float getSpeed() {
        return speed;
    }

    public int getCurrentState() {
        return state;
    }

    public long getCurrentPosition() {
        return state == STATE_PLAYING ? position + (long) ((SystemClock.uptimeMillis() - playingSince) * speed) : position;
    }

    /** Starts from idle (through preparing) or goes on after a pause. */
    public void start() {
        if (state == STATE_IDLE && url != null) {
            Long last = LAST_POSITIONS.get(url);
            position = continueFromLastPosition && last != null ? last : 0;
            VideoPlayerManager.instance().setCurrentVideoPlayer(this);
            setState(STATE_PREPARING);
            post(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_PREPARING) {
                        playingSince = SystemClock.uptimeMillis();
                        setState(STATE_PLAYING);
                    }
                }
            });
        } else if (state == STATE_PAUSED) {
            playingSince = SystemClock.uptimeMillis();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            position = getCurrentPosition();
            setState(STATE_PAUSED);
        }
    }

    public void release() {
        exitFullScreen();
        if (state != STATE_IDLE && url != null) {
            LAST_POSITIONS.put(url, getCurrentPosition());
        }
        position = 0;
        setState(STATE_IDLE);
    }

    public boolean isFullScreen() {
        return normalParent != null;
    }

    /** Moves the player over the whole content of its window. */
    public void enterFullScreen() {
        ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
        if (isFullScreen() || content == null || getParent() == null) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    /** Puts the player back in its place; false when it was not full screen. */
    public boolean exitFullScreen() {
        if (!isFullScreen()) {
            return false;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        controller.onPlayStateChanged(state);
        return true;
    }

    private void setState(int newState) {
        state = newState;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }
}
