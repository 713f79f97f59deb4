/*
 * Opens self-test screens over an activity: the review fragment, the half-screen test fragment and
 * the score dialog. Every entry point returns without effect when the activity is null or
 * finishing. The review and test calls hand their arguments to the fragments' newInstance
 * factories, while the score dialog is added to the support fragment manager here. openHalfTest is
 * an instance method, so unlike the others it needs a SelfTestManager object.
 */
package com.eltalix.yanxishe.modules.course.selftest;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.live.LiveSelectionReviewFragment;
import com.eltalix.yanxishe.modules.course.live.LiveSelectionTestHalfFragment;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

/**
 * Describe : 选择题管理工具类
 */
public class SelfTestManager {

    public static void openReview(AbsBaseActivity activity, SelfTestCourseInfo courseInfo, ExerciseInfoBean infoBean, int subIndex) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LiveSelectionReviewFragment.newInstance(
                activity,
                courseInfo,
                infoBean ,
                subIndex);
    }

    /**
     * Only an AbsBaseActivity gets the dialog, since adding it needs getSupportFragmentManager;
     * other activities are ignored.
     */
    public static void showScoreDialog(Activity activity, SelfTestCourseInfo courseInfo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity instanceof AbsBaseActivity) {
            addScoreDialog(((AbsBaseActivity)activity), courseInfo);
        }
    }

    public static void addScoreDialog(AbsBaseActivity activity, SelfTestCourseInfo courseInfo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SelfTestScoreDialogFragment dialogFragment = SelfTestScoreDialogFragment.newInstance(courseInfo);

        FragmentManager manager = activity.getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();

        String tag = "self_test_score_dialog_fragment";

        // Added without a container view; nothing here looks for an existing fragment under the
        // tag, so each call adds another instance.
        transaction.add(dialogFragment, tag);
        // Commits even after the activity has saved its state instead of throwing, at the price
        // that the add can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public void openHalfTest(AbsBaseActivity activity, SelfTestCourseInfo courseInfo, ExerciseInfoBean infoBean, int exerciseIndex) {

        // The exercise index is checked against the exercise list first, then the course info,
        // then the activity.
        if (infoBean == null || !ArrayUtils.isValidIndex(infoBean.getExercise_info(), exerciseIndex)) {
            return;
        }

        if (courseInfo == null) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        LiveSelectionTestHalfFragment.newInstance(activity, courseInfo, infoBean, exerciseIndex);

    }
}
