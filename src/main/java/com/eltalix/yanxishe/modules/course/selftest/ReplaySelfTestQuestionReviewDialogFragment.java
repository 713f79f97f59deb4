/*
 * Shows the self-test answer review inside a course replay and adds video jumping to the base
 * review dialog. Each option is coloured by its state and animates a fill to its percent. The
 * footer always shows both buttons, and on the last question the next button is relabelled and
 * tagged 1 instead of 2. Playing video forwards the current exercise's video id to the host
 * activity. The host is captured in onAttach only if it implements CourseVideoCallback, and it is
 * released in onDetach.
 */
package com.eltalix.yanxishe.modules.course.selftest;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestOptionView;

import app.course.replay.CourseVideoCallback;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

public class ReplaySelfTestQuestionReviewDialogFragment extends BaseSelfTestQuestionReviewDialogFragment {


    /**
     * Null when the host does not implement CourseVideoCallback or after onDetach; play requests
     * then only run the base behaviour.
     */
    private CourseVideoCallback videoSwitchListener;

    @Override
    protected void updateOptionBackground(SelfTestOptionView optionView, ExerciseInfo exercise) {
        if (null != optionView && exercise != null) {
            // Correct is checked before user selection, so a correct option the user picked gets
            // the correct background, not the error one.
            if (optionView.isCorrect()) {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_correct_anim_bg));
            } else if (optionView.getExerciseOption().isUserSelectIndex(exercise)) {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_error_anim_bg));
            } else {
                optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_normal_anim_bg));
            }
            // The fill target is the option's own percent; the background is chosen even when the
            // option object is null.
            if (null != optionView.getExerciseOption()) {
                optionView.animateFill(optionView.getExerciseOption().getPercent());
            }
        }
    }

    @Override
    protected void updateFooter() {
        if (null == nextView || null == preView) {
            return;
        }
        preView.setVisibility(View.VISIBLE);
        nextView.setVisibility(View.VISIBLE);
        preView.setEnabled(true);
        nextView.setEnabled(true);
        // With a single exercise, index 0 is also the last, so next shows the bill text with tag 1
        // and previous is disabled.
        if (!CollectionUtils.isLastIndex(exercises, currentIndex)) {
            nextView.setEnabled(true);
            nextView.setTag(2);
            nextView.setText(R.string.self_test_next);
        } else {
            nextView.setEnabled(true);
            nextView.setTag(1);
            nextView.setText(R.string.self_test_next_bill);
        }
        if (currentIndex == 0) {
            preView.setEnabled(false);
        }
    }


    @Override
    protected void onPlayVideo() {
        super.onPlayVideo();
        // Ignores an index outside the list, a null exercise and an exercise without a video id.
        if (!CollectionUtils.isValidIndex(exercises, currentIndex)) {
            return;
        }
        ExerciseInfo exerciseInfo = exercises.get(currentIndex);
        if (exerciseInfo == null || TextUtils.isEmpty(exerciseInfo.getVideo_id())) {
            return;
        }
        if (videoSwitchListener != null) {
            videoSwitchListener.onCourseVideoSwitchByVideoId(exerciseInfo.getVideo_id());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CourseVideoCallback) {
            videoSwitchListener = (CourseVideoCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        videoSwitchListener = null;
    }

}
