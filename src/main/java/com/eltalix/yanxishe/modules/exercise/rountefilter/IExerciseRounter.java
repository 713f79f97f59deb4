/*
 * Declares one registration method per exercise route, each implemented by the exercise router
 * handler.
 */
package com.eltalix.yanxishe.modules.exercise.rountefilter;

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
