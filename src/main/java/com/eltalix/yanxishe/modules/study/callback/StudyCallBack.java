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
 * 这个页面的CallBack
 */
public interface StudyCallBack {
    /**
     * 标题被点击
     */
    void onTitleClicked(StudyCard mCard);

    /**
     * 日报item被点击
     */
    void onDailyClicked(StudyDailyItem item);

    /**
     * 文章
     */
    void onTopicClicked(Art mArt);

    /**
     * 课程item被点击
     */
    void onCourseClicked(CourseBase mCourseBase);

    /**
     * 跳转至列表
     */
    void onCourseToList(StudyCard mCard);

    /**
     * 笔记点击
     *
     * @param mNote
     */
    void onCourseNoteClicked(StudyNote mNote);

    /**
     * 每日一题的各个小item的点击
     *
     * @param mExerciseDetailNet
     */
    void onExerciseClicked(ExerciseDetailNet mExerciseDetailNet);

    /**
     * 点评人点击
     *
     * @param mReviewer
     */
    void onReviewerClicked(StudyReviewerDetail mReviewer);

    /**
     * 积分点击
     *
     * @param type 点击类型
     */
    void onScoreClicked(StudyScore mStudyScore, int type);

    /**
     * 周三答案的点击事件
     *
     * @param share
     */
    void onWednesdayClicked(StudyWednesdayShare share);

    /**
     * 周三答案的标题
     *
     * @param title
     */
    void onWednesdayTitleClicked(String title);

    /**
     * 跳转到习题精选列表
     */
    void onExcellentExerciseClicked();
}
