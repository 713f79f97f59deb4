/*
 * Live-class review dialog: colours each option from the answer stored on the question, shows the
 * score-bill button only on the last question once no question is left undone, and starts at the
 * index passed in the arguments with the video button hidden.
 */
package com.eltalix.yanxishe.modules.course.selftest;

import app.common.ResourceUtils;

import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestOptionView;

public class LiveSelfTestQuestionReviewDialogFragment extends BaseSelfTestQuestionReviewDialogFragment {
    @Override
    protected void updateOptionBackground(SelfTestOptionView optionView, ExerciseInfo exerciseInfo) {
        if (optionView == null || exerciseInfo == null) {
            return;
        }

        // The correct option is checked first, so a correct pick gets the correct background;
        // isUserSelectIndex then marks the option matching the user's recorded answer as an error.
        if (optionView.isCorrect()) {
            optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_correct_bg));
        } else if (optionView.getExerciseOption().isUserSelectIndex(exerciseInfo)) {
            optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_error_bg));
        } else {
            optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_normal_bg));
        }
    }

    @Override
    protected void updateFooter() {
        // All footer views are hidden first, so the previous and next buttons appear only in the
        // score-bill case below.
        preView.setVisibility(View.GONE);
        nextView.setVisibility(View.GONE);
        bottomTipView.setVisibility(View.GONE);

        // With 5 questions, the button appears only at currentIndex 4 and when
        // findAllNoDoneExerciseSize reports zero; tag 1 makes the base listener open the score
        // bill.
        if (currentIndex == exercises.size() - 1 &&
                ExerciseInfo.findAllNoDoneExerciseSize(exercises) == 0) {
            nextView.setVisibility(View.VISIBLE);
            bottomTipView.setVisibility(View.VISIBLE);
            nextView.setTag(1);
            nextView.setText(R.string.self_test_check_score_bill);
        }
    }

    @Override
    protected void onInitData() {
        if (getArguments() != null) {
            // Runs from initData before the first draw, so the index passed in is the first
            // question shown, or 0 when it is missing.
            currentIndex = getArguments().getInt("arguments_current_index", 0);
        }
        //隐藏播放视频按钮
        playVideoView.setVisibility(View.GONE);
    }
}
