/*
 * Live-class answering dialog: after each answer no "next" button is shown, and the score bill is
 * offered only when nothing is pending and the current question is the last one. moveToNextPending
 * leaves currentIndex unchanged, and showAnswerResult colours the options without animation.
 */
package com.eltalix.yanxishe.modules.course.selftest;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.view.ViewHelper;

import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo.ExerciseOption;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestOptionView;

public class LiveSelfTestQuestionDialogFragment extends BaseSelfTestQuestionDialogFragment {
    @Override
    protected void setupFooter() {
        ViewHelper.setVisibility(nextView, View.GONE);
        ViewHelper.setVisibility(bottomTipView, View.GONE);
        // Both conditions are needed: with a pending count of 0 but currentIndex not the last
        // index by CollectionUtils.isLastIndex, for example 1 of 3, no button appears.
        if (countPendingExercises() == 0 && CollectionUtils.isLastIndex(this.exercises, currentIndex)) {
            showCompleteButton();
        }
    }

    @Override
    protected void moveToNextPending() {
        //隐藏自己
        ViewHelper.setVisibility(nextView, View.GONE);
        ViewHelper.setVisibility(bottomTipView, View.GONE);
        // currentIndex is not changed here, so goToNextQuestion redraws the same question
        // afterwards.
        if (countPendingExercises() == 0) {
            showCompleteButton();
        }
    }

    @Override
    protected void showAnswerResult(ExerciseOption selectOption, int result) {
        super.showAnswerResult(selectOption, result);
        if (optionGroup == null || optionGroup.getChildCount() == 0) {
            return;
        }
        // The correct option always gets the correct background; the chosen wrong option, matched
        // with ExerciseOption.equals, gets the error background, and all others get the normal
        // one.
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            SelfTestOptionView optionView = (SelfTestOptionView) optionGroup.getChildAt(i);
            if (optionView.isCorrect()) {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_correct_bg));
            } else if (optionView.getExerciseOption().equals(selectOption)) {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_error_bg));
            } else {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_normal_bg));
            }
        }

    }
}
