/*
 * Collects page study durations from resumed activities. An activity that implements
 * PageStudyListener is added on resume and removed on pause. Each tick asks every live listener
 * for a CourseDurationModel and records any non-null result. The tracker registers with the tick
 * loop when a listener is added and unregisters once the list is empty, and each removal ends the
 * current recording. Listeners are held weakly, so a collected activity is skipped rather than
 * kept alive.
 */
package app.stats;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.duration.entity.RecordPageStudyDuration;

import app.common.CollectionUtils;
import app.course.duration.PageStudyListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Recorder for activity study duration.
 */
public class PageStudyTracker extends BaseTickRecorder {

    private RecordPageStudyDuration pageStudyDuration = new RecordPageStudyDuration();

    private List<WeakReference<PageStudyListener>> listeners = new ArrayList<>();

    private void notifyDurations() {
        for (WeakReference<PageStudyListener> listenerRef : listeners) {
            // Cleared references are skipped here but are not removed from the list.
            if (listenerRef == null || listenerRef.get() == null) {
                continue;
            }
            CourseDurationModel duration = listenerRef.get().onPageStudyDuration();
            if (duration != null) {
                pageStudyDuration.record(duration);
            }
        }
    }

    /**
     * Compares by identity rather than equals, and returns the wrapper itself so that
     * removeListener can delete that exact entry.
     */
    private WeakReference<PageStudyListener> findReference(PageStudyListener listener) {
        for (WeakReference<PageStudyListener> listenerRef : listeners) {
            if (listenerRef == null || listenerRef.get() == null) {
                continue;
            }
            if (listenerRef.get() == listener) {
                return listenerRef;
            }
        }
        return null;
    }

    private static class PageStudyHolder {
        private static PageStudyTracker instance = new PageStudyTracker();
    }

    public static PageStudyTracker getInstance() {
        return PageStudyHolder.instance;

    }
    private boolean isRegistered(PageStudyListener listener) {
        return findReference(listener) != null;
    }

    @Override
    public void onTick(long tick) {
        super.onTick(tick);
        notifyDurations();
    }

    public void onActivityResumed(AbsBaseActivity activity) {
        // Finishing activities are ignored, so a page that is closing is not added.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!(activity instanceof PageStudyListener)) {
            return;
        }

        addListener((PageStudyListener) activity);
    }

    public void addListener(PageStudyListener listener) {
        if (listener == null) {
            return;
        }
        if (!isRegistered(listener)) {
            listeners.add(new WeakReference<>(listener));
        }
        // After the add the list always holds this listener, so register runs on every call with a
        // non-null listener, including one already present.
        if (!CollectionUtils.isEmpty(listeners)) {
            register();
        }
    }

    public void onActivityPaused(AbsBaseActivity activity) {
        // Unlike the resume path, a finishing activity is still removed on pause.
        if (activity == null) {
            return;
        }
        if (!(activity instanceof PageStudyListener)) {
            return;
        }
        removeListener((PageStudyListener) activity);
    }

    public void removeListener(PageStudyListener listener) {
        WeakReference<PageStudyListener> reference = findReference(listener);
        if (reference != null) {
            listeners.remove(reference);
            // Ends the recording whenever any listener leaves, even if others remain.
            pageStudyDuration.endRecord();
        }
        // Checked even when the listener was not found, so a remove on an empty list still
        // unregisters.
        if (CollectionUtils.isEmpty(listeners)) {
            unregister();
        }
    }
}
