package com.luck.picture.lib.interfaces;

/**
 * Stands in for PictureSelector's video player listener: what a video
 * player engine tells its listeners of the player's state.
 */
public interface OnPlayerListener {
    void onPlayerReady();

    void onPlayerLoading();

    void onPlayerEnd();

    void onPlayerError();
}
