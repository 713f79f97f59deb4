/*
 * The host receives card actions through these four methods; onViewPlay passes the PlayableItem
 * row to start or stop.
 */
package com.eltalix.yanxishe.modules.training.vm;

/**
 * 作业卡片的操作回调：播放视频、隐藏控制栏的切换、进入作答页、查看图片
 */
public interface MediaContentCallback {

    void onViewPlay(boolean needsSetup, PlayableItem playable);

    void onHideChange(boolean hidden);

    void onJumpToInputPage(Object o);

    void onClickImgs(String imgUrl);
}
