/*
 * A do-nothing implementation of StudyCallBack: each of its twelve click methods has an empty
 * body. A caller can extend it and override only the events it cares about, and every other event
 * is silently ignored.
 */
package com.eltalix.yanxishe.modules.study.callback;

import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.CourseBase;
import com.eltalix.yanxishe.entity.StudyDailyItem;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.entity.StudyScore;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.modules.study.entity.StudyReviewerDetail;
import com.eltalix.yanxishe.modules.study.entity.StudyWednesdayShare;

/**
 * The class is not abstract, so it can also be created directly as a listener that drops every
 * event, including the type argument of onScoreClicked.
 */
public class SimpleStudyCallBack implements StudyCallBack {
    @Override
    public void onTitleClicked(StudyCard mCard) {

    }

    @Override
    public void onDailyClicked(StudyDailyItem item) {

    }

    @Override
    public void onTopicClicked(Art mArt) {

    }

    @Override
    public void onCourseClicked(CourseBase mCourseBase) {

    }

    @Override
    public void onCourseToList(StudyCard mCard) {

    }

    @Override
    public void onCourseNoteClicked(StudyNote mNote) {

    }

    @Override
    public void onExerciseClicked(ExerciseDetailNet mExerciseDetailNet) {

    }

    @Override
    public void onReviewerClicked(StudyReviewerDetail mStudyReviewerDetail) {

    }

    @Override
    public void onScoreClicked(StudyScore mStudyScore, int type) {

    }

    @Override
    public void onWednesdayTitleClicked(String courseId) {

    }

    @Override
    public void onWednesdayClicked(StudyWednesdayShare temp) {

    }

    @Override
    public void onExcellentExerciseClicked() {

    }
}
