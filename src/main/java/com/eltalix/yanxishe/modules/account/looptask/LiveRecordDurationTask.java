/*
 * Records live course duration on each tick. While the task is registered with LoopHelper, every
 * onTick asks the attached listener for its duration model and hands it to a RecordLiveDuration.
 * The listener is held weakly, so once it is collected the ticks record nothing. unregister also
 * ends the current record.
 */
package com.eltalix.yanxishe.modules.account.looptask;

import com.eltalix.yanxishe.modules.course.duration.OnCourseDurationListener;
import com.eltalix.yanxishe.modules.course.duration.entity.RecordDuration;
import com.eltalix.yanxishe.modules.course.duration.entity.RecordLiveDuration;
import com.eltalix.yanxishe.modules.course.live.VideoLiveActivity;

import java.lang.ref.WeakReference;

public class LiveRecordDurationTask extends BaseLoopTask {

    /**
     * Weak, so the long-lived singleton does not keep the listener reachable.
     */
    private WeakReference<OnCourseDurationListener> listenerRef;

    private RecordLiveDuration recordDuration = new RecordLiveDuration();

    @Override
    public void onTick(long second) {
        super.onTick(second);
        recordLive();
    }

    private void recordLive() {
        if (recordDuration == null) {
            return;
        }

        OnCourseDurationListener listener = getListener();
        if (listener != null) {
            recordDuration.record(listener.getDurationModel());
        }
    }

    private static class SingletonHolder {
        private static LiveRecordDurationTask instance = new LiveRecordDurationTask();
    }

    public static LiveRecordDurationTask getInstance() {
        return LiveRecordDurationTask.SingletonHolder.instance;
    }

    /**
     * Returns null when no listener was set or when it has been collected.
     */
    private OnCourseDurationListener getListener() {
        if (listenerRef != null && listenerRef.get() != null) {
            return listenerRef.get();
        } else {
            return null;
        }
    }

    @Override
    public void unregister() {
        super.unregister();
        RecordDuration duration = recordDuration;
        if (duration != null) {
            duration.endRecord();
        }
    }

    public void setListener(OnCourseDurationListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Registers for ticks, then replaces the listener; the previous weak reference is dropped.
     */
    public void attachListener(VideoLiveActivity.CourseDurationListener listener) {
        register();
        setListener(listener);
    }
}
