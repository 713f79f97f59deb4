/*
 * Base for self-test tip models: it builds the exercise service and navigator up front, stores
 * course info and triggers the exercise request, and turns an exercise into a tag-1 tip through
 * the base showTip. Subclasses decide how exercises are loaded and parsed and how the test dialog
 * opens, while ExerciseCallback hands good results back through parseExercise. A click on the tip
 * reaches showSelfTestDialog, which opens the dialog or hides the tip.
 */
package com.eltalix.yanxishe.modules.course.playtip.model.selftest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.modules.course.playtip.model.BaseTipModel;
import com.eltalix.yanxishe.modules.course.playtip.model.LoopListener;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

import app.common.CollectionUtils;
import app.exercise.ExerciseApi;
import app.http.HttpRestManager;
import app.selftest.SelfTestNavigator;

import callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 用于处理 测试题提示的业务逻辑
 */
public abstract class SelfTestModel extends BaseTipModel {
    public static final String TAG = "selftest";

    public static final String TEST_TIP_EXTRA_EXERCISE_ID = "test_tip_extra_exercise_id";

    public boolean isCanExercise = false;   //是否要执行自测题
    protected final Context mContext;

    protected ExerciseApi mSelfTestRequestApi;   //请求测试题的服务
    protected SelfTestNavigator mSelfTestManager;   //打开测试题页面的模块

    protected ExerciseInfoBean mExerciseInfoBean;  //整体自测题的数据
    protected List<ExerciseInfo> mExerciseInfos;   //存贮测试题提示的集合
    protected ExerciseInfo mCurrentExerciseInfo;  //用于显示正在使用的自测题信息

    //region 初始化
    public SelfTestModel(@NonNull Context context) {
        // This runs before any subclass constructor body, so the service and navigator exist when
        // a subclass first uses them.
        this.mContext = context;
        initData();
    }

    private void initData() {
        mSelfTestRequestApi = HttpRestManager.getInstance().createService(ExerciseApi.class);
        mSelfTestManager = new SelfTestNavigator();
    }
    //endregion

    //region 生命周期相关
    @Override
    public void hideTip() {
        super.hideTip();
        if (mOnTipListener != null) {
            // Tag 1 is the self-test tip; the view dismisses only when its current tip has that
            // tag, so a notice tip stays up.
            mOnTipListener.dismissTip(1);
        }
    }

    @Override
    public void loopCallBack(long time) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }
    //endregion


    //region 请求数据
    @Override
    public void loadData() {
        loadExercise();
    }

    /**
     * 加载自测题的请求出口
     */
    protected abstract void loadExercise();
    //endregion


    //region 处理数据
    protected abstract void parseExercise(ExerciseInfoBean param);

    /**
     * 设置课程信息并加载测试题
     */
    @Override
    public void setCourseInfo(SelfTestCourseInfo param, boolean canExercise) {
        // A null course is ignored, keeping the earlier course and flag; otherwise a request is
        // sent at once, so each call with a usable course sends a new one.
        if (param != null) {
            isCanExercise = canExercise;
            mTipCourseInfo = param;
            loadExercise();
        }
    }

    @Override
    public void setLoopListener(LoopListener loopListener) {
        this.mLoopListener = loopListener;
    }
    //endregion

    //region 跟用户交互、跟follow 纠缠不清： 发请求\点击事件\ 数据处理
    public abstract void refreshExercise();

    public void showSelfTestDialog() {
        if (mSelfTestManager == null || mContext == null) {
            hideTip();
            return;
        }
        // The dialog opens only after a tip has been shown and the list is non-empty; every other
        // path hides the self-test tip instead.
        if (mCurrentExerciseInfo != null && !CollectionUtils.isEmpty(mExerciseInfos)) {
            showSelfTestDialogImp();
        } else {
            hideTip();
        }
    }

    protected abstract void showSelfTestDialogImp();
    //endregion

    //region 创建提示

    /**
     * 尝试显示提示面板
     */
    protected boolean showTip(ExerciseInfo info) {
        // Null or done exercises return false and are logged, telling apart whether a current
        // exercise exists.
        if (info == null || info.hadDone()) {
            if (mCurrentExerciseInfo != null) {   //当前测试题已完成，不能显示提示时
                DebugLog.recordWithDetail(TAG, "当前自测题完成", "自测题数据：" + mCurrentExerciseInfo.toString());
            } else {
                DebugLog.recordSimple(TAG, "当前自测题为空");
            }
            return false;
        }
        // Tag 1 marks the self-test tip; the view counts the tips duration in seconds before it
        // hides the tip.
        return showTip(info.getWording(), 1, info.getTips_duration());
    }
    //endregion

    public static class ExerciseCallback extends HttpCallback<ExerciseInfoBean> {
        /**
         * The weak reference lets the model be garbage-collected while a request is pending;
         * getModel then returns null and the result is dropped.
         */
        private WeakReference<SelfTestModel> modelRef;

        public ExerciseCallback(SelfTestModel clazz) {
            modelRef = new WeakReference<>(clazz);
        }

        public SelfTestModel getModel() {
            if (modelRef != null) {
                return modelRef.get();
            }
            return null;
        }

        @Override
        public void onSuccess(int code, ExerciseInfoBean data) {
            if (data == null) {
                return;
            }
            // Completed sets and empty exercise lists never reach parseExercise, so they show no
            // tip and start no loop.
            if (data.isComplete() || CollectionUtils.isEmpty(data.getExercise_info())) {  // 不出现测试题
                return;
            }
            SelfTestModel model = getModel();
            if(model != null){
                model.parseExercise(data);
            }

        }

        @Override
        public void onFail(int code, Throwable error) {

        }
    }

}
