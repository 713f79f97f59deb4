/*
 * Adapts a CourseDurationListener to MediaThread's listener through a weak reference, so the ticks
 * never keep the listener reachable.
 */
package com.eltalix.yanxishe.modules.course.mediaplay.base;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;

import java.lang.ref.WeakReference;

public class WeakDurationProvider implements MediaThread.OnMediaThreadListener {

    //弱引用持有学时监听
    private WeakReference<CourseDurationListener> listenerRef;

    public WeakDurationProvider(CourseDurationListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    // 安全获取监听
    private CourseDurationListener getListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    @Override
    public void onProgressTimeCallBack() {

    }

    @Override
    public CourseDurationModel onCreateCourseDuration() {
        CourseDurationListener listener = getListener();
        // Returns null once the listener has been collected, which makes MediaThread skip
        // recording for that tick.
        return listener != null ? listener.onCreateCourseDuration() : null;
    }
}
