package com.luck.picture.lib.engine;

import android.content.Context;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.interfaces.OnPlayerListener;

/**
 * Stands in for PictureSelector's video player engine, which the app's engine factory may hand out and its
 * ExoPlayerEngine implements: the player view T it makes, sets up, plays a picked item in, pauses, resumes and lets
 * go, and the listeners told of the player's state. The library's preview page, which would call these, is not here.
 */
public interface VideoPlayerEngine<T> {
    View onCreateVideoPlayer(Context context);

    void onPlayerAttachedToWindow(T player);

    void onStarPlayer(T player, LocalMedia media);

    void onResume(T player);

    void onPause(T player);

    boolean isPlaying(T player);

    void addPlayListener(OnPlayerListener listener);

    void removePlayListener(OnPlayerListener listener);

    void destroy(T player);

    void onPlayerDetachedFromWindow(T player);
}
