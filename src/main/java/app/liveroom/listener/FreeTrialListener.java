/*
 * Callback for a free-trial list click, passing the trial info and analytics event properties.
 */
package app.liveroom.listener;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.yanxishe.entity.CourseDetail;

/**
 * 免费试看列表点击
 */

public interface FreeTrialListener {
    void onFreeTrialClick(CourseDetail.FreeTrialInfo courseDetailInfo, EventProperties eventProperties);
}
