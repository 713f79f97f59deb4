/*
 * Offers a course-rating tip (type 256) on one video of the course, the one at the grade's
 * video_index, once its playback passes the grade's show time. The course grade from
 * setCourseDetail gates everything: nothing happens if it is absent, already rated or already
 * shown. A successful show marks the grade shown, so the tip appears at most once per grade
 * object. mCourseVideo adds a per-video guard that switchVideo resets.
 */
package com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.model;

import android.content.Context;
import android.text.TextUtils;

import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.floatlayer.contenttip.entity.ScoreTipItem;

import java.util.List;

import app.common.CollectionUtils;

public class ScoreTipModel extends BaseContentTipModel {
    /**
     * Taken from the course detail; setCourseDetail needs a non-null detail because it reads this
     * field from it directly.
     */
    private CourseDetail.CourseGrade mCourseGrade;
    private CourseVideo mCourseVideo, mGradeVideo;

    public ScoreTipModel(Context context) {
    }

    @Override
    public void setCourseDetail(CourseDetail courseDetail) {
        super.setCourseDetail(courseDetail);
        mCourseGrade = courseDetail.getCourse_grade();
    }

    /**
     * Resolves and caches the video at the grade's video_index; an index outside the list gives
     * null and is looked up again on the next call.
     */
    private CourseVideo getGradeIndexVideo() {
        if (mGradeVideo != null) {
            return mGradeVideo;
        }
        if (mCourseGrade == null) {
            return null;
        }
        List<CourseVideo> list = mCourseDetail.gotCourseVideo();
        if (CollectionUtils.isValidIndex(list, mCourseGrade.getVideo_index())) {
            mGradeVideo = list.get(mCourseGrade.getVideo_index());
            return mGradeVideo;
        }
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void switchVideo(CourseVideo item) {
        mCourseVideo = null;
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onDetachedFromWindow() {

    }

    @Override
    public void videoProgressCallBack(CourseVideo item, long pos, long duration) {
        if (mCourseGrade == null) {
            return;
        }
        // Seconds are converted to milliseconds: with tips_show_time 120 the check passes from pos
        // 120000.
        if (pos < mCourseGrade.getTips_show_time() * 1000L) {
            //还未到时机
            return;
        }
        if (mCourseGrade.isCourseGrade() || mCourseGrade.isHasShow()) {
            //已经评分过了 || 已经显示过了
            return;
        }
        if (mCourseVideo != null && mCourseVideo.equals(item)) {
            //一个视频只显示一次
            return;
        }
        // Matching is by video_id string, so a different object for the same video still counts.
        CourseVideo gradeVideo = getGradeIndexVideo();
        if (gradeVideo == null || item == null
                || !TextUtils.equals(gradeVideo.getVideo_id(), item.getVideo_id())) {
            return;
        }

        ScoreTipItem tipItem = new ScoreTipItem();
        tipItem.setTipTitle("课程评分");
        tipItem.setCourseDetail(mCourseDetail);
        if (showContentTip(256, tipItem)) {
            // Marking the grade shown makes the check above stop every later attempt, even after
            // switchVideo.
            mCourseGrade.setHasShow(true);
            mCourseVideo = item;
        }
    }
}
