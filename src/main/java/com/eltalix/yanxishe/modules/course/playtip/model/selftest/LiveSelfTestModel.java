/*
 * Live-course variant of the self-test model: once course info is set it requests the current
 * exercise list, keys the exercises by timestamp and asks the host to start its one-second loop.
 * Each tick goes to progressCallBack, which looks for an exercise at that exact second or else in
 * that minute, and shows its tip unless it is already the current one. A bus receiver opens a
 * given exercise, for review or as a half-screen test, when an intent with its id arrives.
 */
package com.eltalix.yanxishe.modules.course.playtip.model.selftest;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;

import app.common.CollectionUtils;
import app.event.EventReceiver;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.selftest.SelfTestNavigator;

import java.util.Map;

/**
 * 直播测试题处理
 */
public class LiveSelfTestModel extends SelfTestModel {
    /**
     * 显示测试题面板
     */
    public static final String ACTION_SHOW_LIVE_TEST_DIALOG = "action_show_live_self_test_dialog";
    public static final String EXTRA_EXERCISE_ID = "extra_exercise_id";

    private Map<Long, ExerciseInfo> mExerciseInfoMap;  //存 对应时间戳 和 测试题的 map集合

    private ActionReceiver mActionReceiver;

    //region 初始化
    public LiveSelfTestModel(@NonNull Context context) {
        super(context);
    }
    //endregion

    //region 请求数据
    @Override
    protected void loadExercise() {
        loadLiveExercise();
    }

    /**
     * 获取直播课的测试题
     */
    private void loadLiveExercise() {
        // Both guards return silently, so the call from loadData during view construction sends
        // nothing; the request only fires once setCourseInfo has stored a course with an id.
        if (mSelfTestRequestApi == null) {
            return;
        }
        if (mTipCourseInfo == null || TextUtils.isEmpty(mTipCourseInfo.getCourseId())) {
            return;
        }
        // The callback holds this model weakly and calls parseExercise only for non-empty,
        // incomplete results.
        HttpResultMerger.subscribeWithCallback(mSelfTestRequestApi.getCurrentExerciseList(mTipCourseInfo.getCourseId()), new ExerciseCallback(this));
    }
    //endregion

    //region 处理数据
    @Override
    protected void parseExercise(ExerciseInfoBean data) {
        if (data == null) {
            return;
        }
        mExerciseInfoBean = data;
        mExerciseInfos = data.getExercise_info();
        // The map is rebuilt on each parse, so a new result replaces all older timestamp keys;
        // starting the loop right after is what makes ticks begin.
        mExerciseInfoMap = ExerciseInfo.ListConvertToMapKeyTimeStamp(mExerciseInfos);
        startLoopTime();
        DebugLog.recordWithDetail(TAG, "解析自测题数据正常", "自测题数据：" + data.toString());
    }
    //endregion


    //region 跟follow信息和事件打交道
    @Override
    public void refreshExercise() {
        // Completed data stops here; otherwise, once data has arrived, the loop is asked to start
        // again, which the host ignores while it is already running.
        isCanExercise = true;
        if (mExerciseInfoBean != null && mExerciseInfoBean.isComplete()) {
            return;
        }
        if (mExerciseInfoBean != null) {
            startLoopTime();
        }
    }

    @Override
    protected void showSelfTestDialogImp() {
        if (mSelfTestManager != null && mContext instanceof AbsBaseActivity) {
            mSelfTestManager.openHalfTest(((AbsBaseActivity) mContext), mTipCourseInfo, mExerciseInfoBean
                    , mExerciseInfos.indexOf(mCurrentExerciseInfo));
        }
    }

    /**
     * 开启 循环计数器 ，但是需要有意义的对接数据
     */
    private void startLoopTime() {
        if (mLoopListener != null) {
            mLoopListener.onLoopTick();
        }
    }
    //endregion

    //region 提示相关
    @Override
    public void loopCallBack(long time) {
        super.loopCallBack(time);
        // super.loopCallBack does nothing in SelfTestModel, so all tick handling is in
        // progressCallBack.
        progressCallBack(time);
    }

    private void progressCallBack(long time) {
        if (mExerciseInfoMap == null || mExerciseInfoMap.size() == 0) {
            return;
        }
        // Exact match first: an exercise is found only when its key equals the tick's second.
        ExerciseInfo exerciseInfo = mExerciseInfoMap.get(time);
        if (exerciseInfo == null) {
            //按分钟查找未完成的测试题
            long minute = time / 60;
            // Integer division drops the seconds: a tick of 125 gives minute 2, the same as every
            // tick from 120 to 179.
            exerciseInfo = ExerciseInfoBean.findNoDoneExerciseByMinute(mExerciseInfoMap, minute);
        }
        if (exerciseInfo == null) {
            return;
        }
        // Skips the exercise already shown, so a minute-level match does not reopen the same tip
        // on each tick of that minute.
        if(exerciseInfo.equals(mCurrentExerciseInfo)){
            return;
        }
        // mCurrentExerciseInfo moves only when the tip was actually shown; a done exercise or a
        // missing TipListener leaves it as it was, so the exercise is tried again on later ticks.
        if (showTip(exerciseInfo)) {
            mCurrentExerciseInfo = exerciseInfo;
            DebugLog.recordWithDetail(TAG, "弹出自测题", "自测题数据：" + exerciseInfo.toString());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContext != null && mActionReceiver == null) {
            // The receiver is subscribed once, on the first attach, bound to the context.
            mActionReceiver = new ActionReceiver();
            RxBus.getInstance().subscribeIntent(mActionReceiver.bindComponent(mContext));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    //接收显示测试题面板的事件
    private class ActionReceiver extends EventReceiver<Intent> {
        @Override
        public void onReceive(Intent value) {
            if (value == null) {
                return;
            }
            String action = value.getAction();
            // A missing id gives the -1 default, and such intents are dropped before the action is
            // checked.
            int exerciseId = value.getIntExtra(EXTRA_EXERCISE_ID, -1);
            if (exerciseId == -1) {
                return;
            }
            if (TextUtils.equals(action, ACTION_SHOW_LIVE_TEST_DIALOG)) {
                showTestDialogByExerciseId(exerciseId);
            }
        }
    }

    private void showTestDialogByExerciseId(int exerciseId) {
        if (CollectionUtils.isEmpty(mExerciseInfos)) {
            return;
        }
        if (mSelfTestManager == null) {
            return;
        }
        ExerciseInfo info = ExerciseInfo.findExerciseByExerciseId(mExerciseInfos, exerciseId);
        if (info == null) {
            return;
        }
        // A done exercise opens the review page and an unfinished one the half-screen test, both
        // at the exercise's position in mExerciseInfos; without an AbsBaseActivity context nothing
        // opens.
        if (info.hadDone()) {
            if (mContext instanceof AbsBaseActivity) {
                SelfTestNavigator.openReviewFragment(
                        ((AbsBaseActivity) mContext), mTipCourseInfo,
                        mExerciseInfoBean, mExerciseInfos.indexOf(info));
            }
        } else {
            if (mContext instanceof AbsBaseActivity) {
                mSelfTestManager.openHalfTest(((AbsBaseActivity) mContext), mTipCourseInfo,
                        mExerciseInfoBean, mExerciseInfos.indexOf(info));
            }
        }
    }
    //endregion
}
