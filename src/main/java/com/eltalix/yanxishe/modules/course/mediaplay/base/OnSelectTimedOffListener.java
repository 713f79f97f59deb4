/*
 * Callback that receives the TimeModel selected for the timed-off option.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.yanxishe.modules.course.audio.entity.TimeModel;

public interface OnSelectTimedOffListener {
    void onSelectTimedOff(TimeModel model);
}
