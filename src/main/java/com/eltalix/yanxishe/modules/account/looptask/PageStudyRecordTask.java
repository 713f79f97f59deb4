/*
 * Records study time for the pages currently shown. Pages that implement IPageStudyRecord are kept
 * as weak references. While that list is non-empty the task is registered with LoopHelper, so each
 * tick asks every live page for its CourseDurationModel and passes it to a
 * RecordPageStudyDuration. Adding a page registers the task; removing one ends the current record,
 * and removing the last one unregisters the task.
 */
package com.eltalix.yanxishe.modules.account.looptask;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.college.record.IPageStudyRecord;
import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.duration.entity.RecordPageStudyDuration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面时长记录
 */
public class PageStudyRecordTask extends BaseLoopTask {
    private RecordPageStudyDuration recordDuration = new RecordPageStudyDuration();
    /**
     * Weak, so a tracked activity can still be garbage collected; cleared entries are skipped on
     * each tick.
     */
    private List<WeakReference<IPageStudyRecord>> recordRefs = new ArrayList<>();

    @Override
    public void onTick(long second) {
        super.onTick(second);
        reportDurations();
    }

    private void reportDurations() {
        for (WeakReference<IPageStudyRecord> ref : recordRefs) {
            if (ref == null || ref.get() == null) {
                continue;
            }

            CourseDurationModel durationModel = ref.get().onPageStudyDuration();
            // A page may return null to skip recording for this tick.
            if (durationModel == null) {
                continue;
            }
            recordDuration.record(durationModel);
        }
    }

    public void addActivity(AbsBaseActivity activity) {
        // Finishing activities are not added, so a page on its way out is never tracked.
        if (activity == null || activity.isFinishing()) return;
        if (!(activity instanceof IPageStudyRecord)) {
            return;
        }
        addRecord((IPageStudyRecord) activity);
    }

    public void addRecord(IPageStudyRecord record) {
        if (record == null) return;

        // The identity check keeps one entry per page even if it is added twice.
        if (!isRegistered(record)) {
            recordRefs.add(new WeakReference<>(record));
        }

        if (!ArrayUtils.isEmpty(recordRefs)) {
            register();
        }
    }

    public void removeActivity(AbsBaseActivity activity) {
        if (activity == null) return;
        // Unlike addActivity, there is no finishing check, so a page can be removed while it
        // finishes.
        if (!(activity instanceof IPageStudyRecord)) {
            return;
        }
        removeRecord((IPageStudyRecord) activity);
    }

    public void removeRecord(IPageStudyRecord record) {
        WeakReference<IPageStudyRecord> existedRef = findReference(record);
        if (existedRef != null) {
            recordRefs.remove(existedRef);
            // Ends the shared record whenever any page leaves, even if others remain.
            recordDuration.endRecord();
        }
        if (ArrayUtils.isEmpty(recordRefs)) {
            unregister();
        }
    }

    private WeakReference<IPageStudyRecord> findReference(IPageStudyRecord record) {
        for (WeakReference<IPageStudyRecord> ref : recordRefs) {
            if (ref == null || ref.get() == null) {
                continue;
            }
            // Compared by reference, not by equals.
            if (ref.get() == record) {
                return ref;
            }
        }
        return null;
    }

    private static class SingletonHolder {
        private static PageStudyRecordTask instance = new PageStudyRecordTask();
    }

    public static PageStudyRecordTask getInstance() {
        return PageStudyRecordTask.SingletonHolder.instance;
    }

    private boolean isRegistered(IPageStudyRecord record) {
        return findReference(record) != null;
    }
}
