/*
 * On every resume, reports a view-exposure event with the router path as page_id and the title as
 * view_tab. course_id is added only when the host is a VideoLiveActivity whose courseId is
 * non-null. getTitle() must not return null.
 */
package com.eltalix.yanxishe.modules.course.live;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseFragment;

import analytics.ElementTrack;

public abstract class BaseLiveFragment extends AbsBaseFragment {
    @Override
    public void onResume() {
        super.onResume();
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("view_tab", getTitle().toString());
        if(getActivity() instanceof VideoLiveActivity){
            String courseId = ((VideoLiveActivity)getActivity()).courseId;
            if(courseId!=null){
                eventProperties.put("course_id", courseId);
            }
        }

        ElementTrack.trackViewExposure(eventProperties);
    }
}
