/*
 * Decides when to offer the next course near the end of the last video in a replay. The shared
 * StudyingContentViewModel supplies the next course for the current course id. mNextCourse
 * remembers what is currently shown, so each progress tick either shows the tip once, leaves it
 * alone, or hides it and resets.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model;

import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.utils.StudyingContentViewModel;
import com.eltalix.yanxishe.modules.course.entity.NextCourse;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity.NextCourseTipItem;

public class NextCourseTipModel extends BaseContentTipModel {
    /**
     * Next course currently shown as tip type 512, or null; it is cleared on switchVideo and
     * whenever the tip is hidden.
     */
    private NextCourse mNextCourse;
    private StudyingContentViewModel mStudyingViewModel = null;

    @Override
    public void loadData() {

    }

    @Override
    public void switchVideo(CourseVideo item) {
        this.mNextCourse = null;
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void videoProgressCallBack(CourseVideo item, long pos, long duration) {
        if (mCourseDetail == null) {
            return;
        }
        if (item == null) {
            hideContentTip(512);
            this.mNextCourse = null;
            return;
        }
        // Only the last video offers a next course; any other video hides the tip.
        if (!item.isLast()) {
            hideContentTip(512);
            this.mNextCourse = null;
            return;
        }
        if (mStudyingViewModel == null) {
            // Fetched lazily on the first progress tick of a last video.
            mStudyingViewModel = StudyingContentViewModel.Companion.getInstance();
        }
        NextCourse nextCourse = mStudyingViewModel.getNextCourse(mCourseDetail.getCourseId());
        if (nextCourse == null) {
            hideContentTip(512);
            this.mNextCourse = null;
            return;
        }
        // Remaining milliseconds; the tip is shown only while 5000 <= diff < 7000. For a 600000 ms
        // video, pos 594500 gives diff 5500 and shows it, pos 592000 gives 8000 and does nothing,
        // and pos 589000 gives 11000 and hides it.
        long diff = duration - pos;
        if (diff >= 10 * 1000) {
            //10s之前
            if (this.mNextCourse != null) {
                hideContentTip(512);
                // Seeking back clears the disable flag, so the offer can appear again the next
                // time playback nears the end.
                this.mNextCourse.setNextDisable(false);
                this.mNextCourse = null;
            }
            return;
        }
        if (diff < 5 * 1000) {
            //5s之内
            return;
        }
        if (diff < 7 * 1000) {
            // Stops the tip from being shown again on every tick inside the window; mNextCourse is
            // set only when the listener reports success.
            if (this.mNextCourse != null && this.mNextCourse.equals(nextCourse)) {
                return;
            }
            NextCourseTipItem tipItem = new NextCourseTipItem();
            tipItem.setNextCourse(nextCourse);
            tipItem.setCurrentCourseId(item.getCourse_id());
            tipItem.setTipTitle("即将播放");
            if (showContentTip(512, tipItem)) {
                this.mNextCourse = nextCourse;
            }
        }
    }
}
