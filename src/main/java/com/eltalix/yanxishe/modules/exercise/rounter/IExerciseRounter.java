/*
 * Lists the exercise routes a registrar must provide, one no-argument method per page route.
 */
package com.eltalix.yanxishe.modules.exercise.rounter;

/**
 * 功能介绍：作业路由注册表
 */

public interface IExerciseRounter {

    void routerTitleDetail();

    void routerTitleList();

    void routerExercisePublish();

    void routerAnswerDetail();

    void routerMyPublishList();

    void routerMyReviewList();

    void routerMyReviewHistoryList();

    void routerAnswerShare();

}
