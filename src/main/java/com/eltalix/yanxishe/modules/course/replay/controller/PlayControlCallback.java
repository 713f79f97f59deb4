/*
 * Declares the callbacks a replay player screen gets from its controller: picture-in-picture,
 * play/pause, next, share, directory, speed, clarity, back, download, and playing the replay or
 * the video. It also takes on the FreeTrialListener and MessageSender methods.
 */
package com.eltalix.yanxishe.modules.course.replay.controller;

import app.liveroom.listener.FreeTrialListener;
import app.liveroom.listener.MessageSender;

public interface PlayControlCallback extends FreeTrialListener, MessageSender {

    /**
     * 点击画中画模式
     */
    void onEnterPicInPic();

    /**
     * 播放/暂停
     */
    void onPlayPause();

    /**
     * 下一个
     */
    void onNext();


    /**
     * 分享
     */
    void onToShare();

    /**
     * 目录
     */
    void onDirectory();

    /**
     * 倍速
     */
    void onSpeedClick();
    /**
     * 清晰度
     */
    void onClarityClick();

    /**
     * 返回
     */
    void onBack();

    /**
     * 下载
     */
    void onShowDownloadView();

    /**
     * 播放回放
     */
    void onPlayReplay();

    /**
     * 播放视频
     */
    void onPlayVideo();

}
