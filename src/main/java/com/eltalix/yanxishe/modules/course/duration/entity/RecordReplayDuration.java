/*
 * Same rule as live recording: runs whose first sample is not playing are dropped.
 */
package com.eltalix.yanxishe.modules.course.duration.entity;

public class RecordReplayDuration extends RecordDuration {

    @Override
    public boolean isMergeAbandon(CourseDurationModel lastMergeData) {
        return !lastMergeData.isPlaying();
    }
}
