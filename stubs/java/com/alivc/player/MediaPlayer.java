/*
 * Stand-in for the video player SDK (a renderer this machine doesn't have): the player's listener
 * types and constants that the app names.
 */
package com.alivc.player;

public interface MediaPlayer {

    enum VideoScalingMode {VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}

    enum MediaType {Live, Vod}

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerErrorListener {
        void onError(int what, int extra);
    }
}
