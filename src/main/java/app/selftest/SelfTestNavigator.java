/*
 * Opens self-test screens on an activity: a review fragment, a half-screen answer fragment and a
 * score dialog. Each method returns silently when the activity is null or finishing. The two
 * fragment openers hand the activity to the fragment's newInstance and discard the result, while
 * the score dialog is added here through a fragment transaction.
 */
package app.selftest;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.live.LiveSelectionReviewFragment;
import com.eltalix.yanxishe.modules.course.live.LiveSelectionTestHalfFragment;
import com.eltalix.yanxishe.modules.course.selftest.SelfTestScoreDialogFragment;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

import app.common.CollectionUtils;

/**
 * 课堂实时提问导航
 */
public class SelfTestNavigator {
    /**
     * 回顾全部题
     */
    public static void openReviewFragment(AbsBaseActivity activity, SelfTestCourseInfo m, ExerciseInfoBean bean, int position) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LiveSelectionReviewFragment.newInstance(activity, m, bean, position);
    }

    /**
     * 课堂实时提问分数
     */
    public static void showScoreDialog(Activity activity, SelfTestCourseInfo selfTestCourseInfo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Activities that are not AbsBaseActivity are skipped without any dialog.
        if (activity instanceof AbsBaseActivity) {
            addScoreDialog((AbsBaseActivity) activity, selfTestCourseInfo);
        }
    }

    public static void addScoreDialog(AbsBaseActivity activity, SelfTestCourseInfo selfTestCourseInfo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SelfTestScoreDialogFragment dialogFragment = SelfTestScoreDialogFragment.newInstance(selfTestCourseInfo);
        //添加到Activity
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Added under a tag with no prior lookup, so each call adds another dialog fragment;
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // has saved its state.
        transaction.add(dialogFragment, "self_test_score_dialog_fragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 打开半屏答题
     */
    public void openHalfTest(AbsBaseActivity activity, SelfTestCourseInfo m, ExerciseInfoBean info, int position) {
        if (info == null) {
            return;
        }
        // The position must be a valid index into the exercise list; this is checked before the
        // activity, so bad data returns early.
        if (!CollectionUtils.isValidIndex(info.getExercise_info(), position)) {
            return;
        }
        if (m == null) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        LiveSelectionTestHalfFragment.newInstance(activity, m, info, position);
    }
}
