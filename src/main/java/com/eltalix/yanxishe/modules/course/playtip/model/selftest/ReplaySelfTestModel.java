/*
 * Self-test exercises for a course replay: it requests the course's exercise list, indexes the
 * exercises by video id and watches playback progress. When the current video has an exercise and
 * at least 70% of it has played, that exercise's tip is shown once, and falling below 70% resets
 * it so it can show again. The tip's dialog opens the replay test fragment at the current
 * exercise. An RxBus action, registered on first attach, opens the fragment at the index
 * findMissFirstExerciseIndex returns. isCanExercise gates the tips, and refreshExercise turns them
 * back on.
 */
package com.eltalix.yanxishe.modules.course.playtip.model.selftest;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;
import com.eltalix.broadcast.EventSubscriber;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.selection.ReplaySelectionTestHalfFragment;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;

import java.io.Serializable;
import java.util.Map;

public class ReplaySelfTestModel extends SelfTestModel implements Serializable {

    /**
     * Keyed by video id; rebuilt in parseExercise and read with the current video's id.
     */
    private Map<String, ExerciseInfo> mExerciseInfoMap;

    /**
     * Transient, so a deserialized model starts with null here and registers a new receiver on its
     * next attach.
     */
    private transient ActionReceiver mActionReceiver;

    public ReplaySelfTestModel(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void loadExercise() {
        requestExercises();
    }

    @Override
    public void refreshExercise() {
        // Only re-enables tips; the exercise list is not requested again.
        isCanExercise = true;
    }

    private void requestExercises() {
        if (mSelfTestRequestApi != null && mTipCourseInfo != null && !TextUtils.isEmpty(mTipCourseInfo.getCourseId())) {
            RequestExecutor.execute(mSelfTestRequestApi.getExerciseList(mTipCourseInfo.getCourseId()), new SelfTestModel.ExerciseCallback(this), false);
        }
    }

    @Override
    protected void showSelfTestDialogImp() {
        if (mSelfTestManager != null && mContext instanceof AbsBaseActivity) {
            // indexOf gives the position of mCurrentExerciseInfo in mExerciseInfos, or -1 when no
            // exercise is current.
            ReplaySelectionTestHalfFragment.show((AbsBaseActivity) mContext, mTipCourseInfo, mExerciseInfoBean, mExerciseInfos.indexOf(mCurrentExerciseInfo), 2);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContext != null && mActionReceiver == null) {
            // Registers, on the first attach only, a receiver that opens the first missed exercise
            // when the matching action arrives.
            mActionReceiver = new ActionReceiver();
            RxBus.getInstance().register(mActionReceiver.bind(mContext));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    protected void parseExercise(ExerciseInfoBean data) {
        if (data != null) {
            mExerciseInfoBean = data;
            mExerciseInfos = mExerciseInfoBean.getExercise_info();
            mExerciseInfoMap = ExerciseInfo.ListConvertToMapKeyVideoId(mExerciseInfos);
        }
    }

    @Override
    public void videoProgressCallBack(CourseVideo courseVideo, long pos, long duration) {
        super.videoProgressCallBack(courseVideo, pos, duration);
        // A zero duration is skipped, since the float division would give NaN or Infinity.
        if (duration != 0) {
            // Example: pos 42000 with duration 60000 gives 0.7, which passes the threshold below;
            // 41400 gives 0.69, which hides the tip.
            float playedRatio = pos * 1f / duration;
            updateExerciseTip(playedRatio, courseVideo);
        }
    }

    private void updateExerciseTip(float playedRatio, CourseVideo courseVideo) {
        // Tips stay off until exercises have loaded, and while isCanExercise is false.
        if (mExerciseInfoBean == null || !isCanExercise) {
            return;
        }
        if (mExerciseInfoMap != null && !ListUtils.isEmpty(mExerciseInfos)) {
            if (courseVideo == null || TextUtils.isEmpty(courseVideo.getVideo_id())) {
                hideTip();
            } else {
                String currentVideoId = courseVideo.getVideo_id();
                ExerciseInfo exerciseInfo = mExerciseInfoMap.get(currentVideoId);
                if (exerciseInfo == null) {
                    hideTip();
                } else if (playedRatio < 0.7) {
                    //回到0.7之前时重置，再次到达时可重新显示
                    if (mCurrentExerciseInfo != null) {
                        mCurrentExerciseInfo = null;
                    }
                    hideTip();
                } else if (!exerciseInfo.equals(mCurrentExerciseInfo)) {
                    mCurrentExerciseInfo = exerciseInfo;
                    showTip(mCurrentExerciseInfo);
                }
            }
        }
    }

    private void showMissFirstExercise() {
        if (mExerciseInfoBean != null && !ListUtils.isEmpty(mExerciseInfos)) {
            int index = ExerciseInfo.findMissFirstExerciseIndex(mExerciseInfos);
            // An index of -1 means none was found, so no dialog opens.
            if (index != -1 && mSelfTestManager != null && mContext instanceof AbsBaseActivity) {
                ReplaySelectionTestHalfFragment.show((AbsBaseActivity) mContext, mTipCourseInfo, mExerciseInfoBean, index, 1);
            }
        }
    }


    private class ActionReceiver extends EventSubscriber<Intent> {
        @Override
        public void onReceive(Intent intent) {
            // Only this exact action string opens the dialog; other intents on the bus are
            // ignored.
            if (intent != null && TextUtils.equals(intent.getAction(), "action_show_replay_self_test_dialog")) {
                showMissFirstExercise();
            }
        }
    }


}
