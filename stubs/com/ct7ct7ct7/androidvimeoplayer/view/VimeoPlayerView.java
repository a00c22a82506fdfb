package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Vimeo player view, which no served package holds: it plays nothing and only
 * records what it is told.
 */
public class VimeoPlayerView extends FrameLayout {
    public int videoId;
    public float volume = 1;
    public boolean playing, menuVisible = true, fullscreenVisible = true;

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(int videoId) {
        this.videoId = videoId;
    }

    public void setMenuVisibility(boolean visible) {
        menuVisible = visible;
    }

    public void setFullscreenVisibility(boolean visible) {
        fullscreenVisible = visible;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void play() {
        playing = true;
    }
}
