/*
 * Single callback that receives each time update as a TimeModel.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;

/**
 * 播放时间回调
 */
public interface TimeUpdateListener {

    void onTimeUpdate(TimeModel timeModel);
}
