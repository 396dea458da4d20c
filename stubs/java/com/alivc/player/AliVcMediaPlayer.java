/*
 * Stand-in for the video player SDK (a renderer this machine doesn't have). It draws no video: it
 * keeps the player's state as the app drives it. prepareToPlay() prepares on the main thread; a
 * playing video's position follows the clock; a video (Vod) ends after DURATION_MS and then reports
 * completion; a live stream plays until it is stopped.
 */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {

    private static final int DURATION_MS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayerPreparedListener preparedListener;
    private MediaPlayerCompletedListener completedListener;
    private MediaType mediaType = MediaType.Vod;
    private boolean playing;
    private long position;
    private long playingSince;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            playing = false;
            if (completedListener != null) {
                completedListener.onCompleted();
            }
        }
    };

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
    }

    public void prepareToPlay(String url) {
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void play() {
        if (!playing) {
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            if (mediaType == MediaType.Vod) {
                handler.postDelayed(complete, DURATION_MS - position);
            }
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(complete);
    }

    public void stop() {
        pause();
        position = 0;
    }

    public void reset() {
        stop();
    }

    public void destroy() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    public void seekTo(int ms) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(ms, DURATION_MS));
        if (wasPlaying) {
            play();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getCurrentPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - playingSince : position;
        return (int) (mediaType == MediaType.Vod ? Math.min(now, DURATION_MS) : now);
    }

    public long getDuration() {
        return mediaType == MediaType.Vod ? DURATION_MS : 0;
    }

    public int getErrorCode() {
        return 0;
    }

    public void setMediaType(MediaType type) {
        mediaType = type;
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        completedListener = listener;
    }

    public void setInfoListener(MediaPlayerInfoListener listener) {
    }

    /**
     * The listener is dropped and getErrorCode always gives 0 in this stub, so no failure is ever
     * reported, unlike the SDK, which calls this listener when preparing or playing fails.
     */
    public void setErrorListener(MediaPlayerErrorListener listener) {
    }

    public void setVideoSurface(Surface surface) {
    }

    public void setSurfaceChanged() {
    }

    public void releaseVideoSurface() {
    }

    public void setMaxBufferDuration(int ms) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void enableNativeLog() {
    }

    public void setDefaultDecoder(int decoder) {
    }
}
