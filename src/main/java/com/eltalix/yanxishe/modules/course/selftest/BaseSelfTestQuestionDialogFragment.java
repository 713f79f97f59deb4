/*
 * Shows one multiple-choice question at a time in a dialog, records the option the user taps,
 * uploads the answer and, after a one-second delay, shows whether it was right. onCreateView
 * inflates the layout and calls initView, which finds the views and then runs initData, bindData
 * and bindListener in that order, so the listener and pending list exist before the first question
 * is drawn. A tap goes from CallBackListener to onOptionSelected, which locks the options and
 * starts two independent paths. On the first path, submitAnswer sends the answer and
 * SubmitResultCallback either updates the score or reopens the question on failure. On the second,
 * scheduleAnswerResult waits one second and then calls showAnswerResult. Subclasses decide the
 * footer buttons through setupFooter and which question "next" opens through moveToNextPending.
 */
package com.eltalix.yanxishe.modules.course.selftest;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.event.RxBus;
import app.exercise.ExerciseApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.selftest.SelfTestNavigator;
import app.view.ViewHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.entity.net.SubExerciseResult;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo.ExerciseOption;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.SubExercisePost;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestOptionGroupView;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestOptionView;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestScoreView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import callback.HttpCallback;

/**
 * 答题框
 */
public abstract class BaseSelfTestQuestionDialogFragment extends AbsDialogFragment {
    // views
    private TextView questionIndexView;
    private TextView questionView;
    protected SelfTestOptionGroupView optionGroup;
    private TextView resultTipView;
    private TextView closeView;
    private SelfTestScoreView scoreView;
    protected TextView nextView;
    protected TextView bottomTipView;

    // data
    private Context context;
    /**
     * Question list that currentIndex points into; drawing and uploading do nothing while it is
     * empty or the index is out of range, as checked through CollectionUtils.
     */
    protected List<ExerciseInfo> exercises;
    private ExerciseInfoBean exerciseInfoBean;
    private SelfTestCourseInfo courseInfo;

    /**
     * Position in exercises of the question on screen; SubmitResultCallback keeps a copy of it to
     * tell whether the user moved on while an upload was running.
     */
    protected int currentIndex = 0;
    private CallBackListener clickListener;

    private ExerciseApi answerService;

    /**
     * Set on the first accepted option tap and cleared by showCurrentQuestion; while it is true,
     * onOptionSelected returns early, so a shown question is submitted at most once per showing.
     */
    private boolean answered = false;
    /**
     * Wall-clock time when the current question was drawn; onOptionSelected turns the gap into
     * whole seconds for the upload.
     */
    private long startTimeMillis;
    /**
     * Questions still to be answered, minus the one on screen; subclasses take the next question
     * from it and count it to choose between the next and complete buttons.
     */
    protected List<ExerciseInfo> pendingExercises;
    /**
     * Handle for the one-second delay before the result is drawn; cancelTimer disposes it so a
     * stale result is not drawn over a reopened or closed question.
     */
    private Disposable timerSubscription;
    /**
     * Last total score known to the dialog; updateScore refreshes it from each successful upload.
     */
    private int currentScore = 0;

    /**
     * 初始化 答题逻辑
     */
    private void initData() {
        if (getArguments() != null) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
        }
        clickListener = new CallBackListener();
        answerService = HttpRestManager.getInstance().createService(ExerciseApi.class);  // 回答问题的网络请求
        // Built from ExerciseInfo.findAllNoDoneExercise; the question at currentIndex is then
        // removed so moveToNextPending never offers it again, e.g. pending [A, B, C] with A on
        // screen becomes [B, C].
        pendingExercises = ExerciseInfo.findAllNoDoneExercise(exercises);
        if (!CollectionUtils.isEmpty(pendingExercises) && CollectionUtils.isValidIndex(exercises, currentIndex)) {
            pendingExercises.remove(this.exercises.get(currentIndex));
        }
    }

    /**
     * 初始化页面UI
     *
     * @param fragmentView 所需要填入的布局view
     */
    private void initView(View fragmentView) {
        if (fragmentView == null) {
            return;
        }
        questionIndexView = fragmentView.findViewById(R.id.tv_question_index);
        questionView = fragmentView.findViewById(R.id.tv_question);
        optionGroup = fragmentView.findViewById(R.id.ll_options);
        resultTipView = fragmentView.findViewById(R.id.tv_result_tip);
        resultTipView.setVisibility(View.GONE);
        nextView = fragmentView.findViewById(R.id.tv_next_self_test);
        nextView.setVisibility(View.GONE);
        closeView = fragmentView.findViewById(R.id.tv_close);
        closeView.setText(R.string.close);
        bottomTipView = fragmentView.findViewById(R.id.tv_bottom_tip);
        bottomTipView.setVisibility(View.INVISIBLE);
        scoreView = fragmentView.findViewById(R.id.tv_score_total);
        // The font is loaded from assets through the context stored in onAttach, which runs before
        // onCreateView.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/Candara.ttf");
        questionIndexView.setTypeface(typeface);
        scoreView.setCurrentScore(currentScore);

        // initData must run after the views are found and before bindListener, because
        // bindListener installs the clickListener that initData creates, and bindData then draws
        // the first question with option views wired to that same listener.
        initData();
        bindData();
        bindListener();
    }

    private void bindData() {
        if (CollectionUtils.isEmpty(this.exercises)) {
            return;
        }
        showCurrentQuestion();
    }

    private void bindListener() {
        closeView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);
        // Tag 1 means "go to the next question" to CallBackListener; showCompleteButton later
        // switches the same button to tag 2 for the score bill.
        nextView.setTag(1);
    }

    /**
     * 回调监听点击事件
     */
    public class CallBackListener implements View.OnClickListener, SelfTestOptionView.OptionSelectListener {

        @Override
        public void onOptionSelected(SelfTestOptionView optionView) {
            if (optionView == null) {
                return;
            }
            BaseSelfTestQuestionDialogFragment.this.onOptionSelected(optionView.getExerciseOption(), optionView.isCorrect());
            optionView.setOptionViewBackground(ResourceUtils.getDrawable(R.drawable.self_test_option_selected_bg));
        }

        /**
         * 各种页面各种按钮的点击事件
         *
         * @param view: 当前选中的view
         */
        @Override
        public void onClick(View view) {
            // Dispatches on view id; for the next button, the tag set by bindListener,
            // showNextButton or showCompleteButton decides the action: 1 moves to another
            // question, 2 opens the score bill, and any other value does nothing.
            int i = view.getId();
            if (i == R.id.tv_close) {
                closeDialog();

            } else if (i == R.id.tv_next_self_test) {
                //在绑定数据时候已经将 TAG指定
                Object obj = view.getTag();
                if (obj instanceof Integer) {
                    int type = (int) obj;
                    if (type == 1) {
                        goToNextQuestion();

                    } else if (type == 2) {
                        openScoreBill();
                    }
                }

            }
        }

    }

    /**
     * 选择项 被选中后的处理
     *
     * @param selectOption 选中的选项
     * @param isCorrect    是否选择正确
     */
    private void onOptionSelected(ExerciseOption selectOption, boolean isCorrect) {
        if (isAnswered()) {
            return;
        }
        // The flag and the option-group intercept are set before anything else, so a second tap
        // cannot submit again while the upload and the delay are running.
        answered = true;
        if (optionGroup != null) {
            optionGroup.setIntercept(true);
        }
        if (CollectionUtils.isValidIndex(exercises, currentIndex)) {
            ExerciseInfo exerciseInfo = exercises.get(currentIndex);//当前选中的问题
            if (exerciseInfo != null && selectOption != null) {
                // Records the chosen option index on the question object itself, in the shared
                // exercises list.
                exerciseInfo.setUser_index(selectOption.getOption_index());
            }
        }
        // Any earlier delay is cleared so that only one result timer runs at a time.
        cancelTimer();
        int isCorrectInt = isCorrect ? 1 : 0;
        // Integer division truncates to whole seconds: an answer given after 2,700 ms is reported
        // as 2.
        long costTime = (System.currentTimeMillis() - startTimeMillis) / 1000;
        // Upload and result display run independently; the result appears after the delay unless
        // a failed request has opened the question again first.
        submitAnswer(selectOption, isCorrectInt, costTime);
        scheduleAnswerResult(selectOption, isCorrectInt);
    }

    /**
     * 关闭延时器
     */
    private void cancelTimer() {
        // Only a live subscription is disposed, so this can be called repeatedly from
        // onOptionSelected, scheduleAnswerResult, the failure callback and onDestroy.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    private void refreshNextButton() {
        // Skips the subclass footer when the views were never built.
        if (nextView == null) {
            return;
        }
        setupFooter();//修改底部UI
    }

    /**
     * Called after each result is drawn to choose which footer buttons fit the current progress.
     */
    protected abstract void setupFooter();

    private void closeDialog() {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state;
        // onFinished then runs as it does for a cancel.
        dismissAllowingStateLoss();
        onFinished();
    }

    private SelfTestOptionView createOptionView(ExerciseOption option) {
        // Each option view reports its taps to clickListener, so clickListener must exist before
        // any options are rendered.
        return SelfTestOptionView.createWithListener(getActivity(), option, clickListener);

    }

    /**
     * 点击“下一题”时的处理，由子类实现
     */
    protected abstract void moveToNextPending();

    /**
     * 未完成的题目数量
     *
     * @return 未完成的题目数量
     */
    protected int countPendingExercises() {
        // Returns 0 for a null or empty list, so callers can compare the count with zero directly.
        if (CollectionUtils.isEmpty(pendingExercises)) {
            return 0;
        }
        return pendingExercises.size();
    }


    public boolean isAnswered() {
        return answered;
    }

    protected void showNextButton() {
        // Tag 1 tells CallBackListener to go to the next question.
        ViewHelper.setViewTag(nextView, 1);
        ViewHelper.setTextRes(nextView, R.string.self_test_next);
        ViewHelper.setVisibility(nextView, View.VISIBLE);
    }

    /**
     * 显示完成按钮
     */
    protected void showCompleteButton() {
        // Tag 2 makes the same button open the score bill; the bottom tip is shown alongside it.
        ViewHelper.setViewTag(nextView, 2);
        ViewHelper.setVisibility(nextView, View.VISIBLE);
        ViewHelper.setTextRes(nextView, R.string.self_test_check_score_bill);
        ViewHelper.setTextRes(bottomTipView, R.string.self_test_complete);
        ViewHelper.setVisibility(bottomTipView, View.VISIBLE);
    }

    /**
     * 渲染选项内容
     *
     * @param exerciseInfo 问题及选择的选项
     */
    private void renderOptions(ExerciseInfo exerciseInfo) {
        if (optionGroup == null) {
            return;
        }
        // Old option views are removed first, so redrawing the same question after a failed upload
        // does not duplicate them; nulls returned by createOptionView are skipped.
        optionGroup.removeAllViews();
        if (exerciseInfo == null || CollectionUtils.isEmpty(exerciseInfo.getExercise_options())) {
            return;
        }
        for (ExerciseOption option : exerciseInfo.getExercise_options()) {
            SelfTestOptionView optionView = createOptionView(option);
            if (optionView != null) {
                optionGroup.addView(optionView);
            }
        }
    }

    /**
     * 显示当前所选的问题
     * 显示问题序号和标题，渲染选项，隐藏“下一题”和结果提示
     */
    protected void showCurrentQuestion() {
        // An index outside the list leaves the screen exactly as it is.
        if (!CollectionUtils.isValidIndex(exercises, currentIndex)) {
            return;
        }
        // Resets the per-question state: clearing answered and the intercept reopens the options,
        // and resetStartTime restarts the answer clock; the failure callback relies on this to let
        // the user answer again.
        answered = false;
        optionGroup.setIntercept(false);
        // For example, currentIndex 2 in a list of 5 questions shows "3/5".
        questionIndexView.setText(String.format("%d/%d", currentIndex + 1, exercises.size()));
        questionView.setText(exercises.get(currentIndex).getExercise_title());
        renderOptions(exercises.get(currentIndex));
        nextView.setVisibility(View.GONE);
        resultTipView.setVisibility(View.GONE);
        resetStartTime();
        closeView.setText(R.string.close);
        ViewHelper.setVisibility(bottomTipView, View.GONE);
    }


    /**
     * change button and show result_TIP
     *
     * @param selectOption selected option
     * @param result       1 if the option is correct, else 0
     */
    protected void showAnswerResult(ExerciseOption selectOption, int result) {
        // Does nothing when no option views exist, matching the guard in scheduleAnswerResult;
        // subclasses call this first and then colour the options.
        if (optionGroup == null || optionGroup.getChildCount() == 0) {
            return;
        }
        showResultTip(result);
        refreshNextButton();
    }

    /**
     * Hook that runs after the dialog is closed by the close button, the score bill or a cancel.
     */
    public void onFinished() {
        isAnswered();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (this.getDialog() != null) {
            this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getDialog().setCanceledOnTouchOutside(false);
        }
        // The layout is inflated with the container, and initView runs here, so every field is set
        // before the view is returned.
        View fragmentView = inflater.inflate(R.layout.fragment_dialog_self_test, container);
        initView(fragmentView);
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean shouldRegisterDialog() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops a pending result from touching views after the fragment is
        // destroyed.
        cancelTimer();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onFinished();
    }

    private void showResultTip(int result) {
        ViewHelper.setTextRes(closeView, R.string.close);
        ViewHelper.setVisibility(resultTipView, View.VISIBLE);
        // result is the 1/0 flag from onOptionSelected; any value other than 1 is shown as wrong.
        if (result == 1) {
            ViewHelper.setTextRes(resultTipView, R.string.self_test_correct);
            ViewHelper.setTextColorRes(resultTipView, R.color.self_test_correct_color);
        } else {
            ViewHelper.setTextRes(resultTipView, R.string.self_test_error);
            ViewHelper.setTextColorRes(resultTipView, R.color.self_test_erro_color);
        }
    }

    private void openScoreBill() {
        if (courseInfo != null) {
            // setCleanupOnDetach(false) is called only when a score dialog is opened, before this
            // dialog closes; closeDialog runs either way.
            setCleanupOnDetach(false);
            SelfTestNavigator.showScoreDialog(getActivity(), courseInfo);
        }
        closeDialog();
    }

    /**
     * 进入下一道题
     */
    private void goToNextQuestion() {
        moveToNextPending();
        showCurrentQuestion();
    }

    /**
     * 刷新分数
     */
    private void updateScore(int totalScore) {
        // Keeps the total in the field, the score view and the bean, each only when it exists.
        currentScore = totalScore;
        if (scoreView != null) {
            scoreView.changeScore(totalScore);
        }
        if (exerciseInfoBean != null) {
            exerciseInfoBean.setTotal_score(totalScore);
        }
    }

    /**
     * 记录当前开始时间
     */
    private void resetStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * 答题结果上传，并对返回结果处理
     *
     * @param selectOption 所选的内容
     * @param result       选项是否正确
     * @param costTime     答题时间
     */
    private void submitAnswer(ExerciseOption selectOption, int result, long costTime) {
        if (!CollectionUtils.isValidIndex(exercises, currentIndex)) {
            return;
        }
        // The upload uses the question at currentIndex at the moment of the tap; the callback
        // receives a copy of that index, so a later move does not change what it compares against.
        ExerciseInfo info = exercises.get(currentIndex);
        SubExercisePost subPost = SubExercisePost.createSubExercisePost(info, selectOption, costTime);
        /// 上传答题
        HttpResultMerger.execute(answerService.uploadExercise(subPost),
                new SubmitResultCallback(this, currentIndex), false);
    }

    /**
     * 网络回调接口
     */
    private static class SubmitResultCallback extends HttpCallback<SubExerciseResult> {

        /**
         * Question index at submit time, compared with the fragment's currentIndex on failure.
         */
        private int callbackIndex;
        private WeakReference<BaseSelfTestQuestionDialogFragment> fragmentRef;

        public SubmitResultCallback(BaseSelfTestQuestionDialogFragment fragment, int pendingIndex) {
            callbackIndex = pendingIndex;
            if (fragment != null) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }


        private BaseSelfTestQuestionDialogFragment getFragment() {
            return fragmentRef != null ? fragmentRef.get() : null;
        }


        @Override
        public void onSuccess(int statusCode, SubExerciseResult result) {
            DebugLog.logVerbose("提交成功");
            BaseSelfTestQuestionDialogFragment dialogFragment = getFragment();
            // The score updates only while the fragment is added; the refresh event below is
            // posted either way.
            if (dialogFragment != null && dialogFragment.isAdded()) {
                if (dialogFragment.scoreView != null) {
                    dialogFragment.updateScore(result.getTotal_score());//测试成绩更新到UI
                }
            } else {
                DebugLog.logVerbose("销毁");
            }
            // Posted on every successful upload, even after the dialog is gone.
            RxBus.getInstance().post(new Intent("action_refresh_test_status"));
        }

        @Override
        public void onFail(int statusCode, Throwable throwable) {
            DebugLog.logVerbose("提交失败: " + statusCode + " " + (throwable != null ? throwable.getMessage() : ""));
            BaseSelfTestQuestionDialogFragment dialogFragment = getFragment();
            // The answer was not saved, so the question is opened again while it is still shown.
            if (dialogFragment != null && dialogFragment.isAdded() && dialogFragment.currentIndex == callbackIndex) {
                // Cancelling the timer first keeps the delayed result from appearing over the
                // reopened question; if the user has already moved on, the index check above skips
                // the reopen entirely.
                dialogFragment.cancelTimer();
                dialogFragment.showCurrentQuestion();
            }
        }
    }


    /**
     * 显示延时器
     *
     * @param selectOption 所选选项
     * @param result       选项是否选择正确
     */
    private void scheduleAnswerResult(ExerciseOption selectOption, int result) {
        // Without option views there is nothing to colour, so no timer is started.
        if (optionGroup == null || optionGroup.getChildCount() == 0) {
            return;
        }
        cancelTimer();
        // Waits 1000 ms and then delivers on the main thread, because showAnswerResult touches
        // views; the previous timer is cancelled just before, so only the latest answer is shown.
        timerSubscription = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showAnswerResult(selectOption, result);
                    }
                });
    }

}
