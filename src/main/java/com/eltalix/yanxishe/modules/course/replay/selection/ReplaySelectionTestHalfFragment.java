/*
 * Shows a bottom half-screen multiple-choice quiz for a replayed lesson, one question at a time,
 * and sends each chosen answer to the server before revealing which option was correct. The static
 * show method builds the fragment with its arguments and slides it into the host's bottom
 * container. initData reads those arguments, and bindData then shows the question at currentIndex.
 * Picking an option locks the option group and submits the choice with the seconds spent on it.
 * SubmitCallback then stores the returned total score, colours the options and sets up the
 * next-question or check-result button. The pending list noDoneExercises decides the order of
 * later questions, while answered and startTime are reset whenever a question is shown.
 */
package com.eltalix.yanxishe.modules.course.replay.selection;

import app.view.ViewHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import analytics.ElementTrack;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.event.RxBus;
import app.exercise.ExerciseApi;
import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.replay.entity.net.SubExerciseResult;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.SubExercisePost;

import callback.HttpCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 回放选择题底部半屏Fragment
 */

public class ReplaySelectionTestHalfFragment extends AbsBaseFragment {
    private TextView questionIndexView;
    private TextView questionView;
    protected SelfTestOptionGroupViewV2 optionGroup;
    protected TextView nextButton;
    private RelativeLayout topLayout;
    /**
     * Full question list from the exercise bean; currentIndex always points into this list, not
     * into noDoneExercises.
     */
    protected List<ExerciseInfo> exerciseList;

    /**
     * Questions still to be offered, consumed from the front by takeNextExercise; its size decides
     * which button appears after an answer.
     */
    protected List<ExerciseInfo> noDoneExercises;
    protected int currentIndex = 0;

    private SelfTestCourseInfo courseInfo;
    private ExerciseInfoBean exerciseBean;
    private int dialogType;
    private ExerciseApi dataService;
    private CallBackListener callBackListener;

    /**
     * 描述：是否回答
     */
    private boolean answered = false;

    private int totalScore = 0;

    /**
     * 开始答题的时间
     */
    private long startTime;

    private Context context;

    @Override
    protected void initView(View view) {
        if (null == view) {
            return;
        }
        questionIndexView = (TextView) view.findViewById(R.id.tv_question_index);
        questionView = (TextView) view.findViewById(R.id.tv_question);
        optionGroup = (SelfTestOptionGroupViewV2) view.findViewById(R.id.ll_options);
        nextButton = (TextView) view.findViewById(R.id.tv_next_self_test);
        // Hidden until an answer has been judged, when updateNextButton decides whether and how to
        // show it.
        nextButton.setVisibility(View.GONE);

        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);
    }

    @Override
    protected void initData() {
        // Missing keys fall back to index 0 and dialog type 1, the mode that offers both
        // next-question and check-result buttons.
        if (null != getArguments()) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
            exerciseBean = (ExerciseInfoBean) getArguments().getSerializable("arguments_exercise_bean");
            currentIndex = getArguments().getInt("arguments_current_index", 0);
            dialogType = getArguments().getInt("arguments_dialog_type", 1);
            if (null != exerciseBean) {
                exerciseList = exerciseBean.getExercise_info();
                totalScore = exerciseBean.getTotal_score();
            }
        }
        callBackListener = new CallBackListener();
        dataService = HttpRestManager.getInstance().createService(ExerciseApi.class);
        // The question about to be shown is taken out of the pending list so takeNextExercise does
        // not hand it back; remove(Object) drops only the first equal entry.
        noDoneExercises = ExerciseInfo.findAllNoDoneExercise(exerciseList);
        if (!CollectionUtils.isEmpty(noDoneExercises) && CollectionUtils.isValidIndex(exerciseList, currentIndex)) {
            noDoneExercises.remove(exerciseList.get(currentIndex));
        }
    }

    @Override
    protected void bindData() {
        // With no questions, nothing is rendered and the option group and texts keep their layout
        // defaults.
        if (CollectionUtils.isEmpty(exerciseList)) {
            return;
        }
        showCurrentExercise();
    }

    @Override
    protected void bindListener() {
        topLayout.setOnClickListener(callBackListener);
        nextButton.setOnClickListener(callBackListener);
        // 按钮tag：1 下一题，2 查看结果
        nextButton.setTag(1);
    }

    public class CallBackListener implements View.OnClickListener, SelfTestOptionViewV2.OptionSelectListener {

        @Override
        public void onOptionSelected(SelfTestOptionViewV2 option) {
            if (null == option) {
                return;
            }
            // The fragment-level handler ignores the tap if this question was already answered,
            // but the tapped view is restyled either way.
            ReplaySelectionTestHalfFragment.this.onOptionSelected(option.getExerciseOption());
            // Gives the tapped option the same neutral look showAnswerResult uses for unchosen
            // wrong options, until the server reply repaints every option.
            option.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_eaeaea_r8), 3, false);
        }

        @Override
        public void onClick(View v) {
            int controlId = v.getId();
            if (controlId == R.id.rl_top) {
                close();
            } else if (controlId == R.id.tv_next_self_test && v.getTag() instanceof Integer) {
                int btnType = (Integer) v.getTag();
                // Tag 2 closes this sheet first and then opens the result sheet.
                if (btnType == 1) {
                    goToNextQuestion();
                } else if (btnType == 2) {
                    close();
                    openResultPage();
                }
            }
        }
    }

    private void onOptionSelected(ExerciseInfo.ExerciseOption option) {
        // Guards against a second submission for the same question; answered is cleared again only
        // by showCurrentExercise.
        if (isAnswered()) {
            return;
        }
        answered = true;
        if (null != optionGroup) {
            // From here on the option group swallows touches, so no further option can be tapped
            // until the next question is shown or the submit fails.
            optionGroup.setIntercept(true);
        }
        if (CollectionUtils.isValidIndex(exerciseList, currentIndex)) {
            ExerciseInfo currentExerciseInfo = exerciseList.get(currentIndex);
            if (null != currentExerciseInfo && null != option) {
                currentExerciseInfo.setUser_index(option.getOption_index());
            }
        }

        // Milliseconds since recordStartTime, cut to whole seconds by integer division: 12 750 ms
        // is sent as 12.
        long duration = System.currentTimeMillis() - startTime;
        submitAnswer(option, duration / 1000);
    }

    public boolean isAnswered() {
        return answered;
    }

    private void goToNextQuestion() {
        // The index must advance before rendering, otherwise showCurrentExercise would redraw the
        // question just answered.
        takeNextExercise();
        showCurrentExercise();
    }

    private void takeNextExercise() {
        // With nothing pending, currentIndex stays put and the current question is shown again as
        // unanswered.
        if (CollectionUtils.isEmpty(noDoneExercises)) {
            return;
        }
        ExerciseInfo nextExercise = noDoneExercises.remove(0);
        if (!CollectionUtils.isEmpty(exerciseList)) {
            // indexOf gives -1 if the pending entry is not in exerciseList, and
            // showCurrentExercise then returns without changing the screen.
            currentIndex = exerciseList.indexOf(nextExercise);
        }
    }

    protected void showCurrentExercise() {
        if (!CollectionUtils.isValidIndex(exerciseList, currentIndex)) {
            return;
        }
        // Resets the per-question state so a new choice is accepted and touches reach the options
        // again.
        answered = false;
        optionGroup.setIntercept(false);
        // One-based counter: currentIndex 2 in a list of 10 shows "3/10".
        questionIndexView.setText(String.format("%d/%d", currentIndex + 1, exerciseList.size()));
        questionView.setText(exerciseList.get(currentIndex).getExercise_title());
        renderOptions(exerciseList.get(currentIndex));
        nextButton.setVisibility(View.GONE);
        recordStartTime();
    }

    protected int getRemainingCount() {
        if (CollectionUtils.isEmpty(noDoneExercises)) {
            return 0;
        }
        return noDoneExercises.size();
    }

    private void refreshNextButton() {
        if (null == nextButton) {
            return;
        }
        updateNextButton();
    }

    private void updateNextButton() {
        // Hidden first, so any dialog type other than 1 or 2 leaves the button hidden.
        ViewHelper.setVisibility(nextButton, View.GONE);
        // Type 2 offers no next-question step: the button only appears, as check result, once
        // nothing is pending.
        if (dialogType == 2) {
            if (getRemainingCount() == 0) {
                showCheckResultButton();
            }
        } else if (dialogType == 1) {
            if (getRemainingCount() == 0) {
                showCheckResultButton();
            } else {
                showNextButton();
            }
        }
    }

    protected void showCheckResultButton() {
        // Tag 2 makes onClick close this sheet and open the result page.
        ViewHelper.setViewTag(nextButton, 2);
        ViewHelper.setVisibility(nextButton, View.VISIBLE);
        ViewHelper.setTextRes(nextButton, R.string.self_test_check_result);
    }

    protected void showNextButton() {
        // Tag 1 makes onClick advance to the next pending question.
        ViewHelper.setViewTag(nextButton, 1);
        ViewHelper.setTextRes(nextButton, R.string.self_test_next);
        ViewHelper.setVisibility(nextButton, View.VISIBLE);
    }

    private void close() {
        // Pops the back-stack entry added in show; skipped when detached or when the activity is
        // already finishing.
        if (null != getActivity() && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void renderOptions(ExerciseInfo exerciseInfo) {
        if (null == optionGroup) {
            return;
        }
        // Clears the previous question's options before checking the new one, so an exercise with
        // no options leaves the group empty.
        optionGroup.removeAllViews();
        if (null == exerciseInfo || CollectionUtils.isEmpty(exerciseInfo.getExercise_options())) {
            return;
        }
        List<ExerciseInfo.ExerciseOption> exerciseOptions = exerciseInfo.getExercise_options();
        for (ExerciseInfo.ExerciseOption option : exerciseOptions) {
            // Each option view reports taps back through the shared callBackListener.
            SelfTestOptionViewV2 optionView = SelfTestOptionViewV2.createWithListener(getActivity(), option, callBackListener);
            if (optionView != null) {
                optionGroup.addView(optionView);
            }
        }
    }

    /**
     * The context must be an AbsBaseActivity, or the cast throws; the returned fragment has not
     * yet been created or laid out, since the commit is only scheduled.
     */
    public static ReplaySelectionTestHalfFragment show(Context context, SelfTestCourseInfo courseInfo, ExerciseInfoBean exerciseBean, int currentIndex, int dialogType) {
        FragmentTransaction transaction = ((AbsBaseActivity) context).getSupportFragmentManager().beginTransaction();
        // The same slide-up and slide-down animations are used for entering, leaving and
        // back-stack pops.
        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
        ReplaySelectionTestHalfFragment fragment = new ReplaySelectionTestHalfFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("arguments_course_info", courseInfo);
        extras.putSerializable("arguments_exercise_bean", exerciseBean);
        extras.putInt("arguments_current_index", currentIndex);
        extras.putInt("arguments_dialog_type", dialogType);
        fragment.setArguments(extras);
        transaction.replace(R.id.layout_bottom_slide_content, fragment, "ReplayDocumentHalfFragment");
        // Adding to the back stack lets close() remove this sheet with popBackStack.
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("BottomSlideFragment");
        }
        transaction.commit();
        return fragment;
    }

    @Nullable
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from the container are not applied to the root
        // view.
        return inflater.inflate(R.layout.fragment_replay_selection_test, null);
    }

    private void showAnswerResult(ExerciseInfo.ExerciseOption userOption) {
        // Nothing to colour if the options were never rendered, and the button is then not
        // refreshed either.
        if (null == optionGroup || optionGroup.getChildCount() == 0) {
            return;
        }
        // Sets up the next-question or check-result button before the options are restyled.
        refreshNextButton();
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            View childView = optionGroup.getChildAt(i);
            // Every child is assumed to be an option view, as renderOptions only adds those.
            SelfTestOptionViewV2 optionView = (SelfTestOptionViewV2) childView;
            if (optionView.isCorrect()) {
                // The correct option gets style 1, and its last flag is true only when it was also
                // the user's choice.
                optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_e9f9f3_r8_border_cr_7ddbbb_w1_correct), 1, optionView.getExerciseOption().equals(userOption));
            } else {
                if (null != userOption && optionView.getExerciseOption().equals(userOption)) {
                    // A wrong option the user picked gets style 2; every other wrong option gets
                    // the neutral style 3.
                    optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_fff7f7_r8_border_cr_f9c9c6_w1_error), 2, false);
                } else {
                    optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_f8f8f8_r8), 3, false);
                }
            }
        }
    }

    private void openResultPage() {
        if (null == courseInfo) {
            return;
        }
        // Uses the context saved in onAttach, so the result sheet can still be opened right after
        // close() asked to pop this one.
        ReplaySelectionResultHalfFragment.newInstance(context, courseInfo);
    }

    private void setTotalScore(int score) {
        // Keeps the local score and the bean's total score the same after each submission.
        totalScore = score;
        if (null != exerciseBean) {
            exerciseBean.setTotal_score(score);
        }
    }


    /**
     * Static and holding only a weak reference, so a pending upload does not keep a closed
     * fragment alive.
     */
    private static class SubmitCallback extends HttpCallback<SubExerciseResult> {
        private WeakReference<ReplaySelectionTestHalfFragment> fragmentRef;
        private ExerciseInfo.ExerciseOption exerciseOption;

        public SubmitCallback(ReplaySelectionTestHalfFragment fragment, ExerciseInfo.ExerciseOption option) {
            if (null != fragment) {
                this.fragmentRef = new WeakReference<>(fragment);
            }
            this.exerciseOption = option;
        }

        private ReplaySelectionTestHalfFragment getFragment() {
            if (null != fragmentRef) {
                return fragmentRef.get();
            }
            return null;
        }

        @Override
        public void onSuccess(int code, SubExerciseResult result) {
            DebugLog.logVerbose("提交成功");
            ReplaySelectionTestHalfFragment fragment = getFragment();
            // UI work runs only while the fragment is still added; otherwise the score and colours
            // are dropped.
            if (null != fragment && fragment.isAdded()) {
                fragment.setTotalScore(result.getTotal_score());
                if (null != exerciseOption) {
                    fragment.showAnswerResult(exerciseOption);
                }

            } else {
                DebugLog.logVerbose("销毁");
            }
            // The refresh event is posted even when the fragment is gone, so other screens still
            // learn that the test status changed.
            RxBus.getInstance().post(new Intent("action_refresh_test_status"));
        }

        @Override
        public void onFail(int code, Throwable e) {
            ReplaySelectionTestHalfFragment fragment = getFragment();
            if (null != fragment && fragment.isAdded()) {
                // Re-showing the question clears answered, lifts the touch lock and re-renders the
                // options, so the user can pick again.
                fragment.showCurrentExercise();
            }
        }
    }

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    private void submitAnswer(ExerciseInfo.ExerciseOption option, long time) {
        if (!CollectionUtils.isValidIndex(exerciseList, currentIndex)) {
            return;
        }

        ExerciseInfo exerciseInfo = exerciseList.get(currentIndex);
        // The request carries the question, the chosen option and the whole seconds computed in
        // onOptionSelected.
        SubExercisePost subExercisePost = SubExercisePost.createSubExercisePost(exerciseInfo, option, time);
        HttpResultMerger.subscribeWithFlagAndCallback(dataService.uploadExercise(subExercisePost), new SubmitCallback(this, option), false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for openResultPage and the exposure tracking in onResume.
        this.context = context;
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
    public void onResume() {
        super.onResume();
        // Each resume reports one view exposure for the quiz tab, adding the course id only when
        // the host is the replay activity.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", "自测题");
        if (context instanceof VideoReplayActivity) {
            properties.put("course_id", ((VideoReplayActivity) context).getCourseId());
        }
        ElementTrack.trackViewExposure(properties);
    }


    @Override
    public void onDestroy() {
        // Only delegates; a submit reply arriving later finds no added fragment through its weak
        // reference and skips the UI.
        super.onDestroy();
    }
}
