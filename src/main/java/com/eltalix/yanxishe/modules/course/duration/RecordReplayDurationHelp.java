/*
 * Static entry to one shared RecordReplayDuration. record passes a duration model to it and
 * endRecord ends the recording, so every caller in the process feeds the same recorder.
 */
package com.eltalix.yanxishe.modules.course.duration;

import com.eltalix.yanxishe.modules.course.duration.entity.CourseDurationModel;
import com.eltalix.yanxishe.modules.course.duration.entity.RecordReplayDuration;

public class RecordReplayDurationHelp {

    private static RecordReplayDuration recordDuration = new RecordReplayDuration();


    public static void record(CourseDurationModel durationModel) {
        if (recordDuration != null) {
            recordDuration.record(durationModel);
        }
    }

    public static void endRecord() {
        if (recordDuration != null) {
            recordDuration.endRecord();
        }
    }
}
