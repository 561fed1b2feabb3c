// Stand-in for org.yczbj.ycvideoplayerlib.inter.listener.OnVideoBackListener (YCVideoPlayer library): the back
// button of the controller.
package org.yczbj.ycvideoplayerlib.inter.listener;

public interface OnVideoBackListener {
    void onBackClick();
}
