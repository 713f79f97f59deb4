/*
 * Shows a course's self-test questions one at a time in a panel that slides up from the bottom,
 * uploads each chosen answer, and then marks the options as right or wrong. newInstance packs the
 * course, exercise bean and start index into arguments and commits the fragment; initData unpacks
 * them and builds a queue of unanswered exercises. bindListener relies on the views found by
 * initView, and bindData relies on the list from initData. Picking an option locks the group and
 * sends the answer with its elapsed seconds. On success SubmitCallback stores the server's total
 * score, colours the options and, on the last question, reveals a check-result button; on failure
 * it redraws the question.
 */
package com.eltalix.yanxishe.modules.course.live;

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

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.replay.entity.net.SubExerciseResult;
import com.eltalix.yanxishe.modules.course.replay.selection.SelfTestOptionGroupViewV2;
import com.eltalix.yanxishe.modules.course.replay.selection.SelfTestOptionViewV2;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.SubExercisePost;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;
import app.exercise.ExerciseApi;
import callback.HttpCallback;
import app.event.RxBus;
import app.common.CollectionUtils;
import app.common.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveSelectionTestHalfFragment extends AbsBaseFragment {

    /**
     * Host context from onAttach, used to load drawables, to open the result panel and to read the
     * course id in onResume.
     */
    private Context context;

    private SelfTestCourseInfo courseInfo;
    protected SelfTestOptionGroupViewV2 optionGroup;
    protected TextView nextButton;
    private TextView questionIndexView;
    private TextView questionView;
    private RelativeLayout topLayout;
    protected List<ExerciseInfo> exerciseList;
    private ExerciseInfoBean exerciseBean;
    private CallBackListener listener;
    /**
     * Set on the first pick and cleared by showCurrentQuestion, so further taps are ignored while
     * an upload is pending.
     */
    private boolean intercepted = false;
    private ExerciseApi service;

    /**
     * Starts from the bean's score and is replaced by the server's total after each successful
     * upload.
     */
    private int totalScore = 0;

    /**
     * Wall-clock millis when the current question was drawn; the answer's duration is measured
     * from here.
     */
    private long startTime;

    /**
     * Index into exerciseList of the shown question; moveToPendingExercise can set it to -1 when
     * the queued item is not in the list, and showCurrentQuestion then draws nothing.
     */
    protected int currentIndex = 0;

    private int dialogType;

    /**
     * Exercises still to answer, taken from the front by moveToPendingExercise; the question shown
     * at start is removed in initData.
     */
    protected List<ExerciseInfo> pendingExercises;


    /**
     * Records the pick on the current exercise and uploads it; the flag and the group lock both
     * stay set until showCurrentQuestion clears them, which happens on the next question or after
     * a failed upload.
     */
    private void handleOptionSelected(ExerciseInfo.ExerciseOption option) {
        if (isIntercepted()) {
            return;
        }
        intercepted = true;
        if (optionGroup != null) {
            optionGroup.setIntercept(true);
        }
        if (CollectionUtils.isValidIndex(exerciseList, currentIndex)) {
            ExerciseInfo exerciseInfo = exerciseList.get(currentIndex);
            if (exerciseInfo != null && option != null) {
                exerciseInfo.setUser_index(option.getOption_index());
            }
        }
        // Whole seconds, truncated: a start at 10,000 ms and a pick at 25,500 ms gives 15.
        long duration = (System.currentTimeMillis() - startTime) / 1000;
        submitAnswer(option, duration);
    }

    private void updateNextButton() {
        if (nextButton == null) {
            return;
        }
        updateNextVisibility();
    }

    private void close() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Hides the button first, then shows it as the check-result button only on the last question;
     * with 5 questions that is currentIndex 4, and every other index leaves it hidden.
     */
    private void updateNextVisibility() {
        ViewHelper.setVisibility(nextButton, View.GONE);
        if (exerciseList == null) {
            return;
        }
        if (currentIndex == exerciseList.size() - 1) {
            showCheckResultButton();
        }
    }

    private void showOptions(ExerciseInfo exerciseInfo) {
        if (optionGroup == null) {
            return;
        }
        // Cleared before the empty checks so a question without options shows an empty group
        // instead of the previous question's options.
        optionGroup.removeAllViews();
        if (exerciseInfo == null || CollectionUtils.isEmpty(exerciseInfo.getExercise_options())) {
            return;
        }
        for (ExerciseInfo.ExerciseOption option : exerciseInfo.getExercise_options()) {
            // Each view shares the one CallBackListener, so any option's pick reaches
            // handleOptionSelected.
            SelfTestOptionViewV2 selfTestOptionView = SelfTestOptionViewV2.createWithListener(getActivity(), option, listener);
            if (selfTestOptionView != null) {
                optionGroup.addView(selfTestOptionView);
            }
        }
    }

    private void nextQuestion() {
        moveToPendingExercise();
        showCurrentQuestion();
    }

    /**
     * Takes the next queued exercise and finds its position by equals; with an empty queue
     * currentIndex is unchanged, so nextQuestion redraws the same question with its options
     * re-enabled.
     */
    private void moveToPendingExercise() {
        if (CollectionUtils.isEmpty(pendingExercises)) {
            return;
        }
        ExerciseInfo pendingExercise = pendingExercises.remove(0);
        if (!CollectionUtils.isEmpty(exerciseList)) {
            currentIndex = exerciseList.indexOf(pendingExercise);
        }
    }

    /**
     * The context must be an AbsBaseActivity with a layout_fragment_container view, or the cast
     * fails; the commit is asynchronous, so the returned fragment is not yet attached.
     */
    public static LiveSelectionTestHalfFragment newInstance(Context context,
                                                            SelfTestCourseInfo courseInfo,
                                                            ExerciseInfoBean exerciseInfoBean,
                                                            int currentIndex) {
        AbsBaseActivity activity = (AbsBaseActivity) context;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
        LiveSelectionTestHalfFragment fragment = new LiveSelectionTestHalfFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments_course_info", courseInfo);
        bundle.putSerializable("arguments_exercise_bean", exerciseInfoBean);
        bundle.putInt("arguments_current_index", currentIndex);
        fragment.setArguments(bundle);
        transaction.replace(R.id.layout_fragment_container, fragment, "ReplayDocumentHalfFragment");
        // Being on the back stack is what lets close() remove the panel with popBackStack.
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("BottomSlideFragment");
        }
        transaction.commit();
        return fragment;
    }

    /**
     * Runs only after a successful upload; the check-result button is updated first, then each
     * option gets one of three styles: the correct option (flagged if it was the one chosen), a
     * wrong chosen option, or any other.
     */
    private void updateOptionStates(ExerciseInfo.ExerciseOption selectedOption) {
        if (optionGroup == null || optionGroup.getChildCount() == 0) {
            return;
        }
        updateNextButton();
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            // The cast holds because showOptions adds only SelfTestOptionViewV2 children after
            // clearing the group.
            SelfTestOptionViewV2 optionView = (SelfTestOptionViewV2) optionGroup.getChildAt(i);
            if (optionView.isCorrect()) {
                optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_1927c38d_r8_border_8027c38d_w1), 1, optionView.getExerciseOption().equals(selectedOption));
            } else if (selectedOption != null && optionView.getExerciseOption().equals(selectedOption)) {
                optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_0cf04343_r8_border_66f04343_w1), 2, false);
            } else {
                optionView.updateStatus(context.getResources().getDrawable(R.drawable.shape_cr_hd_grey05_r8), 3, false);
            }
        }
    }

    private void showResult() {
        if (null != courseInfo) {
            LiveSelectionResultHalfFragment.show(context, courseInfo);
        }
    }

    /**
     * Mirrors the score into the bean so anything still holding that bean sees the new total.
     */
    private void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
        if (exerciseBean != null) {
            exerciseBean.setTotal_score(totalScore);
        }
    }

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    private void submitAnswer(ExerciseInfo.ExerciseOption chooseOption, long duration) {
        // An invalid index sends nothing, and the options stay locked.
        if (!CollectionUtils.isValidIndex(exerciseList, currentIndex)) {
            return;
        }
        SubExercisePost post = SubExercisePost.createSubExercisePost(exerciseList.get(currentIndex), chooseOption, duration);
        HttpResultMerger.subscribeWithFlagAndCallback(
                service.uploadExercise(post),
                new SubmitCallback(this, chooseOption),
                false
        );
    }

    @Override
    protected void bindData() {
        if (CollectionUtils.isEmpty(exerciseList)) {
            return;
        }
        // Draws the question at the index read from the arguments, not necessarily the first.
        showCurrentQuestion();
    }

    @Override
    protected void bindListener() {
        // Needs initData to have created the listener and initView to have found these views.
        topLayout.setOnClickListener(listener);
        nextButton.setOnClickListener(listener);
        // Tag 1 means next question and tag 2 means check result; CallBackListener.onClick
        // branches on it.
        nextButton.setTag(1);
    }

    /** 点击某个 option 之后的标志位，防止用户重复点击 */
    public boolean isIntercepted() {
        return intercepted;
    }


    /**
     * Draws the question at currentIndex: with currentIndex 2 of 5 the counter reads "3/5";
     * options are re-enabled and timing restarts.
     */
    protected void showCurrentQuestion() {
        if (!CollectionUtils.isValidIndex(exerciseList, currentIndex)) {
            return;
        }
        intercepted = false;
        optionGroup.setIntercept(false);
        questionIndexView.setText(String.format("%d/%d", (currentIndex + 1), exerciseList.size()));
        questionView.setText(exerciseList.get(currentIndex).getExercise_title());
        showOptions(exerciseList.get(currentIndex));
        // The button stays hidden until an upload succeeds and updateOptionStates decides whether
        // to show it.
        nextButton.setVisibility(View.GONE);
        //记录开始时间
        recordStartTime();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
            exerciseBean = (ExerciseInfoBean) getArguments().getSerializable("arguments_exercise_bean");
            currentIndex = getArguments().getInt("arguments_current_index", 0);
            // Falls back to 1 when the arguments lack this key.
            dialogType = getArguments().getInt("arguments_dialog_type", 1);
            if (exerciseBean != null) {
                exerciseList = exerciseBean.getExercise_info();
                totalScore = exerciseBean.getTotal_score();
            }
        }
        listener = new CallBackListener();
        service = HttpRestManager.getInstance().createService(ExerciseApi.class);
        // Queue built from the exercises ExerciseInfo.findAllNoDoneExercise picks out of
        // exerciseList.
        pendingExercises = ExerciseInfo.findAllNoDoneExercise(exerciseList);
        if (!CollectionUtils.isEmpty(pendingExercises)) {
            if (CollectionUtils.isValidIndex(exerciseList, currentIndex)) {
                // The question shown first is dropped from the queue so nextQuestion does not move
                // back to it.
                pendingExercises.remove(exerciseList.get(currentIndex));
            }
        }

    }

    @Override
    protected void initView(View rootView) {
        if (rootView == null) {
            return;
        }
        questionIndexView = rootView.findViewById(R.id.tv_question_index);
        questionView = rootView.findViewById(R.id.tv_question);
        optionGroup = rootView.findViewById(R.id.ll_options);
        nextButton = rootView.findViewById(R.id.tv_next_self_test);
        nextButton.setVisibility(View.GONE);
        topLayout = rootView.findViewById(R.id.rl_top);
    }

    protected void showCheckResultButton() {
        // Switches the click meaning to check result before the button becomes visible.
        ViewHelper.setViewTag(nextButton, 2);
        ViewHelper.setVisibility(nextButton, View.VISIBLE);
        ViewHelper.setTextRes(nextButton, R.string.self_test_check_result);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Nullable
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_selection_test, null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a view of the self-test tab each time the panel resumes.
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("view_tab", "自测题");
        // The course id is added only when the host is a VideoReplayActivity.
        if (context instanceof VideoReplayActivity) {
            eventProperties.put("course_id", ((VideoReplayActivity) context).getCourseId());
        }
        ElementTrack.trackViewExposure(eventProperties);
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * One instance handles both option picks and clicks on the top area and the next button.
     */
    public class CallBackListener implements View.OnClickListener, SelfTestOptionViewV2.OptionSelectListener {

        @Override
        public void onOptionSelected(SelfTestOptionViewV2 optionView) {
            if (optionView == null) {
                return;
            }
            handleOptionSelected(optionView.getExerciseOption());
            // Gives the tapped option the grey06 style at once; a successful upload later restyles
            // every option through updateOptionStates.
            optionView.updateStatus(context.getResources().getDrawable(R.drawable.shape_cr_hd_grey06_r8), 3, false);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_top) {
                close();
            } else if (id == R.id.tv_next_self_test) {
                // A click is ignored unless the button carries an Integer tag.
                if (!(v.getTag() instanceof Integer)) {
                    return;
                }
                int tag = (Integer) v.getTag();
                if (tag == 1) {
                    nextQuestion();
                } else if (tag == 2) {
                    // Pops this panel first, then opens the result panel for the same course.
                    close();
                    showResult();
                }
            }

        }
    }

    /**
     * Holds the fragment through a WeakReference so a pending request does not keep it alive, and
     * keeps the chosen option for styling once the response arrives.
     */
    private static class SubmitCallback extends HttpCallback<SubExerciseResult> {
        private WeakReference<LiveSelectionTestHalfFragment> fragmentRef;
        private ExerciseInfo.ExerciseOption option;

        public SubmitCallback(LiveSelectionTestHalfFragment fragment, ExerciseInfo.ExerciseOption option) {
            if (fragment != null) {
                fragmentRef = new WeakReference<LiveSelectionTestHalfFragment>(fragment);
            }
            this.option = option;
        }

        private LiveSelectionTestHalfFragment getFragment() {
            if (fragmentRef != null) {
                return fragmentRef.get();
            }
            return null;
        }

        @Override
        public void onSuccess(int i, SubExerciseResult subExerciseResult) {
            DebugLog.logVerbose("提交成功");
            LiveSelectionTestHalfFragment fragment = getFragment();
            // Touches the fragment only while it is still added, since views and context may be
            // gone after it is removed.
            if (fragment != null && fragment.isAdded()) {
                fragment.setTotalScore(subExerciseResult.getTotal_score());
                if (option != null) {
                    fragment.updateOptionStates(option);
                }
            } else {
                DebugLog.logVerbose("销毁");
            }
            // Posted on every success, even when the fragment is gone, so listeners can refresh
            // test status.
            RxBus.getInstance().post(new Intent("action_refresh_test_status"));
        }

        @Override
        public void onFail(int i, Throwable throwable) {
            LiveSelectionTestHalfFragment fragment = getFragment();
            if (fragment != null && fragment.isAdded()) {
                // Redraws the question and re-enables the options so the user can answer again.
                fragment.showCurrentQuestion();
            }
        }
    }

}
