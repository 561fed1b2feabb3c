// Stand-in for org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager (YCVideoPlayer library): knows the player that
// plays now, releases it, and lets the back key leave its full screen first.
package org.yczbj.ycvideoplayerlib.manager;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public final class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private VideoPlayer current;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager instance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /** Called by a player when it starts; the one before it is released. */
    public void setCurrentVideoPlayer(VideoPlayer player) {
        if (current != player) {
            releaseVideoPlayer();
            current = player;
        }
    }

    public void releaseVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** True when the back key was used to leave the full screen of the current player. */
    public boolean onBackPressed() {
        return current != null && current.exitFullScreen();
    }
}
