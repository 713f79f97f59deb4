/*
 * Replay answering dialog: the footer depends on a mode read from the arguments, "next" jumps to
 * the head of the pending list, and the result shows animated backgrounds with each option filled
 * to its percent. pendingExercises shrinks by one on each move, and once it is empty setupFooter
 * offers only the score bill.
 */
package com.eltalix.yanxishe.modules.course.selftest;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.view.ViewHelper;

import android.os.Bundle;
import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo.ExerciseOption;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestOptionView;

/**
 * 重放情况下的答题处理
 */
public class ReplaySelfTestQuestionDialogFragment extends BaseSelfTestQuestionDialogFragment {

    /**
     * Mode 1 shows "next" or complete, mode 2 only complete; any other value leaves both hidden.
     * Read in onCreate from the arguments' dialog type, 1 when the arguments leave it out.
     */
    private int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reading mode in onCreate, before onCreateView draws anything, means setupFooter always
        // sees the value from the arguments.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt("arguments_dialog_type", 1);
        }
    }

    @Override
    protected void setupFooter() {
        ViewHelper.setVisibility(nextView, View.GONE);
        ViewHelper.setVisibility(bottomTipView, View.GONE);

        // For example, with two questions still pending, mode 1 shows "next" while mode 2 shows
        // nothing until the pending count reaches 0.
        if (this.mode == 2) {
            if (countPendingExercises() == 0) {
                showCompleteButton();
            }
        } else if (this.mode == 1) {
            if (countPendingExercises() == 0) {
                showCompleteButton();
            } else {

                showNextButton();
            }
        }
    }

    @Override
    protected void moveToNextPending() {
        // With nothing pending, currentIndex stays the same and the same question is redrawn.
        if (CollectionUtils.isEmpty(pendingExercises)) {
            return;
        }
        // Taking and removing the head means each pending question is visited at most once;
        // indexOf returns -1 if that question is not in exercises.
        ExerciseInfo next = pendingExercises.remove(0);
        if (!CollectionUtils.isEmpty(this.exercises)) {
            currentIndex = this.exercises.indexOf(next);
        }
    }

    @Override
    protected void showAnswerResult(ExerciseOption selectOption, int result) {
        super.showAnswerResult(selectOption, result);
        if (optionGroup == null || optionGroup.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            SelfTestOptionView optionView = (SelfTestOptionView) optionGroup.getChildAt(i);
            if (optionView.isCorrect()) {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_correct_anim_bg));
            } else if (selectOption != null && optionView.getExerciseOption().equals(selectOption)) {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_error_anim_bg));
            } else {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_normal_anim_bg));
            }
            // Every option, chosen or not, animates a fill to the percent stored in its option
            // data.
            optionView.animateFill(optionView.getExerciseOption().getPercent());
        }
    }
}
