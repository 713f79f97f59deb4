/*
 * Walks through questions that were already answered in a read-only dialog: each question is drawn
 * with its options locked, the options are coloured by the subclass, and a tip tells whether the
 * answer was right, wrong or missing. onCreateView inflates the review layout and calls initView,
 * which finds the views and then calls initData. initData reads the course info and
 * ExerciseInfoBean from the arguments, then lets onInitData adjust state before bindData draws the
 * question at currentIndex. The previous and next buttons move currentIndex by one and redraw
 * through showCurrentQuestion. That method ends in refreshOptionStates, where subclasses supply
 * updateOptionBackground for each option and updateFooter.
 */
package com.eltalix.yanxishe.modules.course.selftest;

import app.common.CollectionUtils;
import app.selftest.SelfTestNavigator;
import app.view.ViewHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalix.template.AbsDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo.ExerciseOption;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestOptionGroupView;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestOptionView;
import com.eltalix.yanxishe.modules.course.selftest.widget.SelfTestScoreView;

import java.util.List;

public abstract class BaseSelfTestQuestionReviewDialogFragment extends AbsDialogFragment {

    // views
    private TextView questionIndexView;
    private TextView questionView;
    protected SelfTestOptionGroupView optionGroup;
    private TextView resultTipView;
    private TextView closeView;
    private SelfTestScoreView scoreView;
    protected TextView preView;
    protected TextView nextView;
    protected TextView playVideoView;
    protected TextView bottomTipView;

    // data
    private Context context;
    /**
     * Taken from the bean in loadExercises; it stays null when the bean has no questions, and
     * bindData then draws nothing.
     */
    protected List<ExerciseInfo> exercises;
    private ExerciseInfoBean exerciseInfoBean;
    private SelfTestCourseInfo courseInfo;

    /**
     * Starts at 0; subclasses may set it in onInitData before the first draw.
     */
    protected int currentIndex = 0;
    /**
     * Total score from the bean, shown once in bindData.
     */
    private int currentScore;
    private CallBackListener clickListener;

    private void initData() {
        if (getArguments() != null) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
            exerciseInfoBean = (ExerciseInfoBean) getArguments().getSerializable("arguments_exercise_info_bean");
            loadExercises(exerciseInfoBean);
        }
        // onInitData runs last, after exercises and clickListener exist; the views are already
        // found because initView calls this after its findViewById calls.
        clickListener = new CallBackListener();
        onInitData();
    }

    private void initView(View fragmentView) {
        if (fragmentView == null) {
            return;
        }
        questionIndexView = fragmentView.findViewById(R.id.tv_question_index);
        questionView = fragmentView.findViewById(R.id.tv_question);
        optionGroup = fragmentView.findViewById(R.id.ll_options);
        resultTipView = fragmentView.findViewById(R.id.tv_result_tip);
        preView = fragmentView.findViewById(R.id.tv_pre);
        nextView = fragmentView.findViewById(R.id.tv_next);
        closeView = fragmentView.findViewById(R.id.tv_close);
        closeView.setText(R.string.close);
        scoreView = fragmentView.findViewById(R.id.tv_score_total);
        playVideoView = fragmentView.findViewById(R.id.tv_play_video);

        bottomTipView = fragmentView.findViewById(R.id.tv_bottom_tip);
        bottomTipView.setVisibility(View.GONE);

        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                "fonts/Candara.ttf");
        questionIndexView.setTypeface(tf);
        // Option touches are intercepted from the start, and again on every draw, because this
        // dialog only displays stored answers.
        optionGroup.setIntercept(true);//拦截点击操作

        initData();
        bindData();
        bindListener();
    }

    private void bindData() {
        if (CollectionUtils.isEmpty(this.exercises)) {
            return;
        }
        // The score is set only when there are questions to show.
        scoreView.setCurrentScore(currentScore);
        showCurrentQuestion();
    }

    private void bindListener() {
        closeView.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);
        preView.setOnClickListener(clickListener);
        playVideoView.setOnClickListener(clickListener);
    }

    public class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The next button's tags mean the reverse of the answering dialog: here 1 opens the
            // score bill and 2 moves forward, while an untagged button does nothing.
            int i = view.getId();
            if (i == R.id.tv_close) {
                closeDialog();

            } else if (i == R.id.tv_next) { //充当 “查看成绩单”
                Object obj = view.getTag();
                if (obj instanceof Integer) {
                    int type = (int) obj;
                    if (type == 1) {
                        openScoreBill();
                    } else if (type == 2) {
                        goToNextQuestion();
                    }
                }

            } else if (i == R.id.tv_pre) {
                goToPreQuestion();

            } else if (i == R.id.tv_play_video) {
                onPlayVideo();

            }
        }

    }

    /**
     * By default this only closes the dialog.
     */
    protected void onPlayVideo() {
        closeDialog();
    }

    private void closeDialog() {
        // Only dismisses; unlike the answering dialog, no finish hook runs here.
        dismissAllowingStateLoss();
    }

    private SelfTestOptionView createOptionView(ExerciseOption option) {
        // Unlike the answering dialog, no click listener is passed to the option views.
        return SelfTestOptionView.create(getActivity(), option);
    }

    /**
     * render options
     *
     * @param exerciseInfo
     */
    private void renderOptions(ExerciseInfo exerciseInfo) {
        if (optionGroup == null) {
            return;
        }
        // Old views are cleared first so that moving between questions never stacks options.
        optionGroup.removeAllViews();
        if (exerciseInfo == null || CollectionUtils.isEmpty(exerciseInfo.getExercise_options())) {
            return;
        }
        //设置选项
        for (ExerciseOption option : exerciseInfo.getExercise_options()) {
            SelfTestOptionView optionView = createOptionView(option);
            if (optionView != null) {
                optionGroup.addView(optionView);
            }
        }
    }

    protected void showCurrentQuestion() {
        // An index outside the list leaves the screen unchanged.
        if (!CollectionUtils.isValidIndex(exercises, currentIndex)) {
            return;
        }
        optionGroup.setIntercept(true);
        questionIndexView.setText(String.format("%d/%d", currentIndex + 1, exercises.size()));
        questionView.setText(exercises.get(currentIndex).getExercise_title());
        renderOptions(exercises.get(currentIndex));

        // Colouring and the footer need the option views that were just rendered, so this step
        // runs after renderOptions.
        refreshOptionStates();
    }

    /**
     * Refresh option views by selected index and update footer.
     */
    protected void refreshOptionStates() {
        if (!CollectionUtils.isValidIndex(exercises, currentIndex)) {
            return;
        }
        if (optionGroup == null || optionGroup.getChildCount() == 0) {
            return;
        }
        ExerciseInfo exerciseInfo = exercises.get(currentIndex);
        // Casts each child of the option group to SelfTestOptionView and lets the subclass colour
        // it against the question's stored answer; the tip and the footer follow once all options
        // are done.
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            SelfTestOptionView optionView = (SelfTestOptionView) optionGroup.getChildAt(i);
            updateOptionBackground(optionView, exerciseInfo);
        }
        showResultTip(exerciseInfo);
        updateFooter();
    }

    /**
     * Called once for each option view with the current question; sets that option's background.
     */
    protected abstract void updateOptionBackground(SelfTestOptionView optionView, ExerciseInfo exerciseInfo);

    /**
     * Called after each draw to show or hide the previous, next and bottom-tip views.
     */
    protected abstract void updateFooter();

    /**
     * Hook run at the end of initData; empty by default.
     */
    protected void onInitData() {

    }

    private void showResultTip(ExerciseInfo exerciseInfo) {
        if (exerciseInfo == null) {
            return;
        }
        ViewHelper.setTextRes(closeView, R.string.close);
        ViewHelper.setVisibility(resultTipView, View.VISIBLE);
        // Correct is checked before no-answer, so a question that reports both is shown as
        // correct; anything else is shown as wrong.
        if (exerciseInfo.isCorrect()) {
            ViewHelper.setTextRes(resultTipView, R.string.self_test_correct);
            ViewHelper.setTextColorRes(resultTipView, R.color.self_test_correct_color);
        } else if (exerciseInfo.isNoAnswer()) {
            ViewHelper.setTextRes(resultTipView, R.string.self_test_no_answer);
            ViewHelper.setTextColorRes(resultTipView, R.color.self_test_no_answer_color);
        } else {
            ViewHelper.setTextRes(resultTipView, R.string.self_test_error);
            ViewHelper.setTextColorRes(resultTipView, R.color.self_test_erro_color);
        }
    }

    private void openScoreBill() {
        if (courseInfo != null) {
            // setCleanupOnDetach(false) is called only when a score dialog is opened; closeDialog
            // runs either way.
            setCleanupOnDetach(false);
            SelfTestNavigator.showScoreDialog(getActivity(), courseInfo);
        }
        closeDialog();
    }

    private void goToNextQuestion() {
        currentIndex++;
        showCurrentQuestion();
    }

    private void goToPreQuestion() {
        // At index 0 the tap is ignored, so the index never goes below zero.
        if (currentIndex > 0) {
            currentIndex--;
            showCurrentQuestion();
        }
    }

    /**
     * 读取传入的题目和总分
     *
     * @param bean
     */
    private void loadExercises(ExerciseInfoBean bean) {
        if (bean == null) {
            return;
        }
        // A missing or empty list leaves both exercises and currentScore untouched, so the score
        // is taken only together with questions.
        if (!CollectionUtils.isEmpty(bean.getExercise_info())) {
            exercises = bean.getExercise_info();
            currentScore = bean.getTotal_score();
        }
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
        // The review layout is inflated, and initView runs before the view is returned.
        View fragmentView = inflater.inflate(R.layout.fragment_dialog_self_test_review, container);
        initView(fragmentView);
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean shouldRegisterDialog() {
        return true;
    }
}
