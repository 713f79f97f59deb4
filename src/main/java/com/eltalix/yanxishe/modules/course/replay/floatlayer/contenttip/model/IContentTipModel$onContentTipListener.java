/*
 * Callback to show or hide a content tip at a playback position; showContentTip returns a boolean
 * result.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model;

import com.eltalix.yanxishe.modules.course.replay.floatlayer.entity.BaseTipItem;

public interface IContentTipModel$onContentTipListener {

    boolean showContentTip(int curPosInTime, BaseTipItem tipItem);

    void hideContentTip(int curPosInTime);
}
