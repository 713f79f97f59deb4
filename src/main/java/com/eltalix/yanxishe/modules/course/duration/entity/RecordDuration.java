/*
 * Buffers watch-time samples in memory, merges consecutive matching samples into single records
 * and writes them to the LitePal database off the main thread. record adds a sample and flushes on
 * every 30th buffered entry, and endRecord flushes whatever is left. A flush splits the buffer
 * into runs of adjacent samples that isSameData matches to the run's first sample. It collapses
 * each run into that first sample, drops runs that the subclass's isMergeAbandon rejects, clears
 * the buffer and saves the rest. Both flush paths hold the buffer's lock, which iterating a
 * synchronized list requires.
 */
package com.eltalix.yanxishe.modules.course.duration.entity;

import com.eltalix.debug.Config;
import com.eltalix.debug.klog.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.litepal.LitePal;

import app.common.CollectionUtils;

import heartbeat.LoopHelper;

public abstract class RecordDuration implements Serializable {

    /**
     * The synchronized wrapper guards single adds, and its own monitor is the lock that both
     * flushes take.
     */
    private List<CourseDurationModel> mCourseDurationList = Collections.synchronizedList(new ArrayList<CourseDurationModel>(30));

    private void calculationDuration() {
        List<CourseDurationModel> mergeDataList = new ArrayList<>();
        List<CourseDurationModel> mPlayData;
        List<CourseDurationModel> playDataList = mCourseDurationList;
        CourseDurationModel mergeData;
        mPlayData = new ArrayList<>();
        // Example: A1 A2 B1 A3 gives the runs [A1 A2], [B1] and [A3]; A3 is not merged with A1
        // because only adjacent samples are grouped.
        for (CourseDurationModel playData : playDataList) {
            if (mPlayData.size() == 0) {
                mPlayData.add(playData);
                continue;
            }

            if (isSamePlayData(playData, mPlayData.get(0))) {
                mPlayData.add(playData);
            } else {
                mergeData = mergeDuration(mPlayData);
                if (mergeData != null) {
                    mergeDataList.add(mergeData);
                }
                mPlayData.clear();
                mPlayData.add(playData);
            }
        }
        if (!CollectionUtils.isEmpty(mPlayData)) {
            mergeData = mergeDuration(mPlayData);
            if (mergeData != null) {
                mergeDataList.add(mergeData);
            }
            mPlayData.clear();
        }
        mCourseDurationList.clear();
        saveData(mergeDataList);
    }

    private boolean isSamePlayData(CourseDurationModel playData1, CourseDurationModel playData2) {
        if (playData1 == null || playData2 == null) {
            return false;
        }

        return playData1.isSameData(playData2);
    }

    private void saveData(final List<CourseDurationModel> courseDurationList) {
        Observable.fromCallable(() -> {
            try {
                LitePal.saveAll(courseDurationList);
                LoopHelper.getInstance().start();
            } catch (Exception e) {
                if (Config.IS_DEV_ENV) {
                    throw e;
                }
                DebugLog.logThrowable(e);
            }
            // fromCallable must produce a non-null value, so a dummy 0 is returned.
            return 0;
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe();
    }

    /**
     * Receives the first sample of a run; returning true drops the whole run.
     */
    public abstract boolean isMergeAbandon(CourseDurationModel lastMergeData);

    private CourseDurationModel mergeDuration(List<CourseDurationModel> list) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }

        //因为时间戳和耗时都自增，所以累加耗时时不能使用每个的最后一个的时间戳
        //最后只需要最后一个数据的时间戳即可

        Iterator<CourseDurationModel> iterator = list.iterator();
        // The first sample is reused and changed in place to become the merged record.
        CourseDurationModel mergeData = iterator.next();
        if (isMergeAbandon(mergeData)) {
            //如果存在废弃的数据，直接合并为null
            return null;
        }
        long actionTime = mergeData.getActionTime();
        while (iterator.hasNext()) {
            CourseDurationModel item = iterator.next();
            actionTime = item.getActionTime();
            mergeData.addDuration(item.getDuration());
        }
        // Example: samples at 100, 110 and 120 yield an action time of 120 and an end offset equal
        // to the start offset of the sample at 120.
        mergeData.setActionTime(actionTime);
        if (CollectionUtils.isValidIndex(list, list.size() - 1)) {
            mergeData.setVideoEndOffset(list.get(list.size() - 1).getVideoStartOffset());
        }
        return mergeData;
    }

    public void record(final CourseDurationModel courseDuration) {
        if (courseDuration == null) {
            return;
        }
        try {
            mCourseDurationList.add(courseDuration);
            synchronized (mCourseDurationList) {
                // The 30th buffered sample triggers a flush; the cleared buffer then needs 30 more
                // samples.
                if (mCourseDurationList.size() % 30 == 0) {
                    calculationDuration();
                }
            }
        } catch (Exception e) {
            DebugLog.logThrowable(e);
        }
    }

    public void endRecord() {
        try {
            synchronized (mCourseDurationList) {
                // Flushes the buffer at any size, even when empty, which still schedules a save of
                // an empty list.
                calculationDuration();
            }
        } catch (Exception e) {
            DebugLog.logThrowable(e);
        }
    }
}
