/*
 * Live-course variant that fetches the current exercise list and, while the viewer may exercise,
 * checks the clock each second. It shows the exercise whose timestamp key matches the current
 * second. Polling starts when a non-complete, non-empty list arrives and permission is already
 * granted, or later through refreshExercise. Detach stops the polling. startLoopTime disposes any
 * earlier loop before starting, so loops never run twice. A click opens the test through
 * SelfTestManager.openHalfTest at the current exercise's position in the list.
 */
package com.eltalix.yanxishe.modules.course.selftest.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.tools.ArrayUtils;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.astonmartin.ScreenUtils;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LiveSelfTestTipView extends BaseSelfTestTipView {

    /**
     * Once-per-second polling subscription. At most one exists because startLoopTime disposes the
     * previous one.
     */
    private Disposable mLoopDisposable;
    /**
     * Last epoch second the poll checked, so each tick knows which seconds are still unchecked.
     */
    private long mLastCheckedSecond;
    /**
     * Exercises keyed by epoch second, rebuilt from the list on each successful load.
     */
    private Map<Long, ExerciseInfo> mExerciseInfoMap;

    public LiveSelfTestTipView(@NonNull Context context) {
        super(context);
    }

    public LiveSelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiveSelfTestTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void loadExercise() {
        loadLiveExercise();
    }

    private void loadLiveExercise() {
        // With no course info or no id, no request is made. That is the case during construction.
        if (mSelfTestRequestApi == null || mSelfTestCourseInfo == null || TextUtils.isEmpty(mSelfTestCourseInfo.getCourseId())) {
            return;
        }
        HttpRxCom.doApi(mSelfTestRequestApi.getCurrentExerciseList(mSelfTestCourseInfo.getCourseId()),
                new HttpCallBack().bindLifeCycle(this));
    }

    private class HttpCallBack extends CallBackBinder<ExerciseInfoBean> {
        @Override
        public void onSuccess(int requestCode, ExerciseInfoBean data) {
            // A complete or empty result leaves the previous data and any running poll as they
            // were.
            if (data != null && !data.isComplete() && !ArrayUtils.isListEmpty(data.getExercise_info())) {
                mExerciseInfoBean = data;
                mExerciseInfos = data.getExercise_info();
                mExerciseInfoMap = ExerciseInfo.ListConvertToMapKeyTimeStamp(mExerciseInfos);
                // Does nothing unless isCanExercise is already true. refreshExercise covers
                // permission granted later.
                startLoopTime();
            }
        }

        /**
         * Failures are ignored, so no poll starts from this request.
         */
        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }

    @Override
    public void refreshExercise() {
        isCanExercise = true;
        // Grants permission and restarts polling once data has been loaded and is not complete.
        // Before data arrives, the next successful load starts polling instead.
        if (mExerciseInfoBean == null || !mExerciseInfoBean.isComplete()) {
            if (mExerciseInfoBean != null) {
                startLoopTime();
            }
        }
    }

    // Polls every second and shows the exercise scheduled for the current timestamp (in seconds).
    private void startLoopTime() {
        if (mExerciseInfoMap == null || mExerciseInfoMap.size() == 0 || mExerciseInfoBean == null || !isCanExercise) {
            return;
        }
        closeLoopDisposable();
        // Seeded with the current second, so the first tick, about a second later, checks from the
        // following second on.
        mLastCheckedSecond = System.currentTimeMillis() / 1000;
        mLoopDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Milliseconds are truncated to seconds. For example, 12345678 ms becomes
                        // key 12345. The second before is looked up too when the previous tick
                        // did not check it, so a late tick still finds an exercise keyed to the
                        // second it skipped.
                        long currentTimeMillis = System.currentTimeMillis()/1000;
                        KLog.i(currentTimeMillis);
                        // Example: last checked 100, now 103 after a delayed tick. start =
                        // max(101, 102) = 102, so 102 and 103 are checked and 101 is not. A normal
                        // tick from 102 to 103 checks only 103. At most two seconds are checked
                        // per tick.
                        long startSecond = Math.max(mLastCheckedSecond + 1, currentTimeMillis - 1);
                        mLastCheckedSecond = currentTimeMillis;
                        if (mExerciseInfoMap == null) {
                            return;
                        }
                        ExerciseInfo found = null;
                        for (long second = startSecond; second <= currentTimeMillis; second++) {
                            ExerciseInfo info = mExerciseInfoMap.get(second);
                            if (info != null) {
                                // When both checked seconds have an exercise, the later one wins
                                // because found is overwritten.
                                found = info;
                            }
                        }
                        if (found == null) {
                            return;
                        }
                        // showTip shows nothing while the view is already visible or the exercise
                        // is done. mCurrentExerciseInfo still moves to the new exercise, so clicks
                        // and hide events then refer to it.
                        mCurrentExerciseInfo = found;
                        showTip(mCurrentExerciseInfo);
                    }
                });
    }

    @Override
    @Deprecated
    protected void onLayoutChange() {
        // Same anchor logic as the base class, except that in portrait a visible anchor moves the
        // tip 29 dp down instead of leaving it in place.
        boolean isPortrait = ScreenUtils.getScreenOrientation(mContext) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            int[] rules = ((RelativeLayout.LayoutParams) layoutParams).getRules();
            if (rules != null && rules.length > 2) {
                int viewid = rules[2];
                RelativeLayout relativeLayout = (RelativeLayout) getParent();
                View ruleView = relativeLayout.findViewById(viewid);
                if (isPortrait) {
                    if (ruleView != null && ruleView.getVisibility() != GONE) {
                        setTranslationY(DisplayUtil.instance().dip2px(29));
                        KLog.i("显示");
                    } else if (ruleView != null && ruleView.getVisibility() == GONE) {
                        setTranslationY(-DisplayUtil.instance().dip2px(15));
                        KLog.i("隐藏");
                    }
                } else {
                    if (ruleView != null && ruleView.getVisibility() != GONE) {
                        setTranslationY(0);
                    } else if (ruleView != null && ruleView.getVisibility() == GONE) {
                        setTranslationY(-DisplayUtil.instance().dip2px(15));
                    }
                }

            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reattaching does not resume polling. refreshExercise or a new successful load does.
        closeLoopDisposable();
    }

    private void closeLoopDisposable() {
        if (mLoopDisposable != null && !mLoopDisposable.isDisposed()) {
            mLoopDisposable.dispose();
            mLoopDisposable = null;
        }
    }

    @Override
    protected void showSelfTestDialogImp() {
        if (mSelfTestManager == null || !(mContext instanceof AbsBaseActivity)) {
            return;
        }
        // indexOf gives the current exercise's position in the list, or -1 if it is absent.
        // showSelfTestDialog has already checked that both are set.
        mSelfTestManager.openHalfTest((AbsBaseActivity) mContext, mSelfTestCourseInfo,
                mExerciseInfoBean, mExerciseInfos.indexOf(mCurrentExerciseInfo));
    }

}
