/*
 * Replay variant: fetches the course's exercise list, keyed by video id, and is driven by the
 * player through show(progress, playData) rather than by a timer. A tip appears for the playing
 * video's exercise once 70% of the video has played and the viewer may exercise. It hides when the
 * video has no exercise or progress falls below that point. A separate RxBus event opens the test
 * dialog at the index returned by findMissFirstExerciseIndex, whether or not a tip is showing.
 */
package com.eltalix.yanxishe.modules.course.selftest.widget;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.PlayData;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.replay.selection.ReplaySelectionTestHalfFragment;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.rxbus.EventReceiver;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ArrayUtils;

import java.util.Map;

public class ReplaySelfTestTipView extends BaseSelfTestTipView {

    /**
     * Exercises keyed by video id, looked up for the video the player reports.
     */
    private Map<String, ExerciseInfo> mExerciseInfoMap;
    private MyReplayReceiver mReplayReceiver;

    public ReplaySelfTestTipView(@NonNull Context context) {
        super(context);
    }

    public ReplaySelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplaySelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReplaySelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void loadExercise() {
        loadReplayExercise();
    }

    @Override
    public void refreshExercise() {
        // Only grants permission. The next progress update through show can then display a tip
        // from the data already loaded.
        isCanExercise = true;
    }

    private void loadReplayExercise() {
        if (mSelfTestRequestApi == null || mSelfTestCourseInfo == null || TextUtils.isEmpty(mSelfTestCourseInfo.getCourseId())) {
            return;
        }
        HttpRxCom.doApi(mSelfTestRequestApi.getExerciseList(mSelfTestCourseInfo.getCourseId()),
                new HttpCallBack().bindLifeCycle(this),false);
    }

    private class HttpCallBack extends CallBackBinder<ExerciseInfoBean> {
        @Override
        public void onSuccess(int requestCode, ExerciseInfoBean data) {
            // A complete or empty result keeps the previous data, so show keeps returning early if
            // nothing was ever stored.
            if (data != null && !data.isComplete() && !ArrayUtils.isListEmpty(data.getExercise_info())) {
                mExerciseInfoBean = data;
                mExerciseInfos = data.getExercise_info();
                mExerciseInfoMap = ExerciseInfo.ListConvertToMapKeyVideoId(mExerciseInfos);
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    @Override
    protected void showSelfTestDialogImp() {
        if (mSelfTestManager == null || !(mContext instanceof AbsBaseActivity)) {
            return;
        }
        // Passes 2 as the last argument, where showAllTestDialog passes 1.
        ReplaySelectionTestHalfFragment.show((AbsBaseActivity) mContext, mSelfTestCourseInfo,
                mExerciseInfoBean, mExerciseInfos.indexOf(mCurrentExerciseInfo), 2);
    }

    /**
     * Takes playback progress as a fraction: 0.65 hides the tip, 0.72 shows the matching exercise.
     * Missing data or permission returns without hiding. A missing video id, or a video with no
     * exercise, hides the tip.
     */
    public void show(float progress, PlayData playData) {
        if (mExerciseInfoBean == null || !isCanExercise || mExerciseInfoMap == null || ArrayUtils.isListEmpty(mExerciseInfos)) {
            return;
        }
        if (playData == null || TextUtils.isEmpty(playData.getVideoId())) {
            hide();
            return;
        }
        String currentVideoId = playData.getVideoId();
        ExerciseInfo exerciseInfo = mExerciseInfoMap.get(currentVideoId);
        if (exerciseInfo == null) {
            hide();
            return;
        }
        // The tip only appears once 70% of the video has been played.
        if (progress < 0.7) {
            hide();
            return;
        }
        // Repeated progress updates for the same exercise do nothing, so the tip is not shown
        // again on every update. After hide clears mCurrentExerciseInfo, the next update past 70%
        // shows it again.
        if (exerciseInfo.equals(mCurrentExerciseInfo)) {
            return;
        }
        mCurrentExerciseInfo = exerciseInfo;
        showTip(mCurrentExerciseInfo);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added alongside the base class receiver, so both hide and show-all events are handled.
        // It is subscribed once, on the first attach.
        if (mReplayReceiver == null) {
            mReplayReceiver = new MyReplayReceiver();
            RxBus.getDefault().subscribe(mReplayReceiver.bindComponent(mContext));
        }
    }

    private class MyReplayReceiver extends EventReceiver<Intent> {

        @Override
        public void onReceive(Intent intent) {
            // The action is matched as a literal string, not as a shared constant.
            if (intent != null && TextUtils.equals(intent.getAction(), "action_show_replay_self_test_dialog")) {
                showAllTestDialog();
            }
        }
    }

    private void showAllTestDialog() {
        if (mExerciseInfoBean == null || ArrayUtils.isListEmpty(mExerciseInfos)) {
            return;
        }
        // -1 means findMissFirstExerciseIndex found no exercise, and no dialog opens.
        int index = ExerciseInfo.findMissFirstExerciseIndex(mExerciseInfos);
        if (index == -1) {
            return;
        }
        if (mSelfTestManager == null || !(mContext instanceof AbsBaseActivity)) {
            return;
        }
        ReplaySelectionTestHalfFragment.show((AbsBaseActivity) mContext, mSelfTestCourseInfo,
                mExerciseInfoBean, index, 1);
    }
}
