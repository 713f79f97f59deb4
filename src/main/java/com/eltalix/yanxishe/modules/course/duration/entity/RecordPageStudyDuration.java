/*
 * Keeps only runs whose first sample reports isPlaying false; runs that are playing are discarded.
 */
package com.eltalix.yanxishe.modules.course.duration.entity;

public class RecordPageStudyDuration extends RecordDuration{
    @Override
    public boolean isMergeAbandon(CourseDurationModel lastMergeData) {
        return lastMergeData.isPlaying();
    }
}
