/*
 * Callbacks from the replay menu controller for menu show, hide and close, replay and video
 * playback, back, directory items, download view, picture-in-picture, next and share. These sit on
 * top of the inherited buy and play-course callbacks.
 */
package com.eltalix.yanxishe.modules.course.replay.controller;

import com.eltalix.yanxishe.modules.course.replay.callback.IJumpToBuyListener;
import com.eltalix.yanxishe.modules.course.replay.callback.OnPlayCourseListener;

public interface OnMenuControllerListener extends IJumpToBuyListener, OnPlayCourseListener {
    void onMenuShow();

    void onMenuHide();

    void onMenuClose();

    void onPlayReplay();

    void onPlayVideo();

    void onBack();

    void onShowDirectorySelectItems();

    void onShowDownloadView();

    void onEnterPicInPic();

    void onNext();

    void onToShare();
}
