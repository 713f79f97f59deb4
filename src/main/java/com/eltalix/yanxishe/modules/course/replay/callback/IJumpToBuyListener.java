/*
 * Requests a jump to purchase, passing the course's free trial info and event properties.
 */
package com.eltalix.yanxishe.modules.course.replay.callback;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.entity.CourseDetail;

public interface IJumpToBuyListener {
    void onJumpToBuy(CourseDetail.FreeTrialInfo freetrialInfo, EventProperties map);
}
