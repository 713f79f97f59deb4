/*
 * Supplies a video description string that MediaLog appends to play-error reports.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

public interface OnVideoInfoListener {
    String getVideoInfo();
}
