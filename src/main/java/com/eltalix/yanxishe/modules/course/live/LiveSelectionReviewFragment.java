/*
 * Steps through a self-test's questions in review mode, showing the correct answer and the user's
 * choice for each. newInstance packs the course info, question bean and start index into the
 * arguments. initData unpacks them, and bindData shows the question at currentIndex. Each display
 * rebuilds the option views and then styles them, and updateNextButton turns the next button into
 * "check result" for answered questions. That button closes this sheet and opens
 * LiveSelectionResultHalfFragment. The play button asks the host, through CourseVideoCallback, to
 * switch to the question's video.
 */
package com.eltalix.yanxishe.modules.course.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.course.replay.CourseVideoCallback;
import analytics.ElementTrack;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.replay.selection.SelfTestOptionGroupViewV2;
import com.eltalix.yanxishe.modules.course.replay.selection.SelfTestOptionViewV2;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

import java.util.List;

/**
 * 看回放选择题复盘
 */
public class LiveSelectionReviewFragment extends AbsBaseFragment {

    /**
     * Holds only SelfTestOptionViewV2 children, which refreshOptionStates casts without checking.
     */
    protected SelfTestOptionGroupViewV2 optionGroup;
    protected TextView nextText;
    protected TextView playVideoText;
    /**
     * Index into exerciseInfos; initData overwrites it from the arguments, defaulting to 0.
     */
    protected int currentIndex = 0;

    /**
     * Stays null when the bean is missing or empty, so every reader guards with isEmpty or
     * isValidIndex.
     */
    protected List<ExerciseInfo> exerciseInfos;
    private RelativeLayout topLayout;

    private CallBackListener clickListener;
    private Context context;
    private int totalScore;
    private ExerciseInfoBean infoBean;
    private SelfTestCourseInfo courseInfo;

    private TextView indexText;
    private TextView questionText;
    /**
     * Present only while attached to a host that implements CourseVideoCallback.
     */
    private CourseVideoCallback videoSwitcher;

    /**
     * tv_next carries its action as an Integer tag: 1 opens the result page and 2 advances. A tag
     * of any other type is ignored.
     */
    public class CallBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int widgetId = v.getId();
            if (widgetId == R.id.tv_next) {
                Object tagObj = v.getTag();
                if (tagObj instanceof Integer) {
                    Integer state = (Integer) tagObj;
                    if (state == 1) {
                        // Closes first so the pop of this sheet is queued ahead of the transaction
                        // that adds the result sheet.
                        close();
                        openResultPage();
                    } else if (state == 2) {
                        nextQuestion();
                    }
                }
            } else if (widgetId == R.id.tv_pre) {
                previousQuestion();
            } else if (widgetId == R.id.tv_play_video) {
                playCurrentVideo();
            } else if (widgetId == R.id.rl_top) {
                close();
            }
        }
    }

    /**
     * Status 1 marks the correct option, 2 the option the user wrongly picked, and 3 every other
     * option. A correct pick is checked first, so it gets status 1.
     */
    private void applyOptionStyle(SelfTestOptionViewV2 optionView, ExerciseInfo question) {
        if (optionView == null || question == null) {
            return;
        }
        if (optionView.isCorrect()) {
            optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_1927c38d_r8_border_8027c38d_w1), 1, false);
        } else if (optionView.getExerciseOption().isUserSelectIndex(question)) {
            optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_0cf04343_r8_border_66f04343_w1), 2, false);
        } else {
            optionView.updateStatus(context.getResources().getDrawable(R.drawable.shape_cr_hd_grey05_r8), 3, false);
        }
    }

    /**
     * Needs exerciseInfos non-null and currentIndex valid; refreshOptionStates checks both before
     * calling.
     */
    private void updateNextButton(ExerciseInfo info) {
        if (nextText == null) {
            return;
        }

        if (exerciseInfos.get(currentIndex) == null) {
            return;
        }

        // An answered question turns the button into "check result" with tag 1; an unanswered one
        // hides it.
        if (exerciseInfos.get(currentIndex).hadDone()) {
            nextText.setEnabled(true);
            nextText.setTag(1);
            nextText.setText(R.string.self_test_check_result);
        } else {
            nextText.setVisibility(View.GONE);
        }

        if (info != null && playVideoText != null) {
            // The play button shows only when the question has a video id, matching the check in
            // playCurrentVideo.
            if (TextUtils.isEmpty(info.getVideo_id())) {
                playVideoText.setVisibility(View.GONE);
            } else {
                playVideoText.setVisibility(View.VISIBLE);
            }
        }
    }

    private SelfTestOptionViewV2 createOptionView(final ExerciseInfo.ExerciseOption data) {
        return SelfTestOptionViewV2.create(getActivity(), data);
    }

    /**
     * There is no upper bound here; past the end, showCurrentQuestion does nothing and the old
     * question stays on screen.
     */
    private void nextQuestion() {
        currentIndex++;
        showCurrentQuestion();
    }

    private void previousQuestion() {
        // Stops at the first question rather than going negative.
        if (currentIndex > 0) {
            currentIndex--;
            showCurrentQuestion();
        }
    }

    private void showCurrentQuestion() {
        if (!CollectionUtils.isValidIndex(exerciseInfos, currentIndex)) {
            return;
        }
        // Keeps the intercept set to true in initView while a question is displayed.
        optionGroup.setIntercept(true);
        // Shows a 1-based position: with currentIndex 0 and five questions the label reads "1/5".
        indexText.setText(String.format("%d/%d", currentIndex + 1, exerciseInfos.size()));
        questionText.setText(exerciseInfos.get(currentIndex).getExercise_title());
        // Options must be rebuilt before refreshOptionStates, which styles the children this call
        // creates.
        fillOptions(exerciseInfos.get(currentIndex));
        refreshOptionStates();
    }

    private void fillOptions(ExerciseInfo question) {
        if (optionGroup == null) {
            return;
        }
        // Clears the previous question's options first, so a null question or empty option list
        // leaves the group empty.
        optionGroup.removeAllViews();
        if (question == null) {
            return;
        }
        if (CollectionUtils.isEmpty(question.getExercise_options())) {
            return;
        }
        List<ExerciseInfo.ExerciseOption> optionList = question.getExercise_options();
        for (final ExerciseInfo.ExerciseOption item : optionList) {
            SelfTestOptionViewV2 v = createOptionView(item);
            if (v != null) {
                optionGroup.addView(v);
            }
        }
    }

    protected void refreshOptionStates() {
        if (!CollectionUtils.isValidIndex(exerciseInfos, currentIndex)) {
            return;
        }

        // An empty group means nothing to style, so the button update is skipped too.
        if (optionGroup == null || optionGroup.getChildCount() == 0) {
            return;
        }

        ExerciseInfo question = exerciseInfos.get(currentIndex);
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            SelfTestOptionViewV2 optionViewV2 = (SelfTestOptionViewV2) optionGroup.getChildAt(i);
            applyOptionStyle(optionViewV2, question);
        }

        updateNextButton(question);
    }

    private void close() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    private void loadExerciseInfo(ExerciseInfoBean infoBean) {
        // An empty list is treated as missing, which leaves exerciseInfos null and makes bindData
        // skip display.
        if (infoBean == null || CollectionUtils.isEmpty(infoBean.getExercise_info())) {
            return;
        }
        exerciseInfos = infoBean.getExercise_info();
        totalScore = infoBean.getTotal_score();
    }

    /**
     * The context must be an AbsBaseActivity. This commits the transaction itself, so the returned
     * fragment is not yet attached.
     */
    public static LiveSelectionReviewFragment newInstance(final Context context, SelfTestCourseInfo courseInfo, ExerciseInfoBean infoBean, int currentIndex) {
        FragmentTransaction transaction = ((AbsBaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out, R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);
        LiveSelectionReviewFragment questionsFragment = new LiveSelectionReviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("arguments_course_info", courseInfo);
        args.putSerializable("arguments_exercise_info_bean", infoBean);
        args.putInt("ARGUMENTS_EXERCISE_INDEX", currentIndex);

        questionsFragment.setArguments(args);
        transaction.replace(R.id.layout_fragment_container, questionsFragment, "ReplayDocumentHalfFragment");
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("BottomSlideFragment");
        }
        transaction.commit();
        return questionsFragment;
    }

    /**
     * Without course info the result page cannot be requested, so the sheet just closes.
     */
    private void openResultPage() {
        if (courseInfo != null) {
            //传到 选择题结果页
            LiveSelectionResultHalfFragment.show(context, courseInfo);
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
            infoBean = (ExerciseInfoBean) getArguments().getSerializable("arguments_exercise_info_bean");
            currentIndex = getArguments().getInt("ARGUMENTS_EXERCISE_INDEX", 0);
            loadExerciseInfo(infoBean);
        }

        // Created here rather than at the field, so bindListener depends on initData having run.
        clickListener = new CallBackListener();
    }

    @Override
    protected void initView(final View view) {
        if (view == null) {
            return;
        }
        indexText = view.findViewById(R.id.tv_question_index);
        questionText = view.findViewById(R.id.tv_question);

        optionGroup = view.findViewById(R.id.ll_options);

        nextText = view.findViewById(R.id.tv_next);

        playVideoText = view.findViewById(R.id.tv_play_video);

        topLayout = view.findViewById(R.id.rl_top);

        optionGroup.setIntercept(true);
    }

    @Override
    protected void bindData() {
        // With no questions the views keep their layout defaults.
        if (CollectionUtils.isEmpty(exerciseInfos)) {
            return;
        }
        showCurrentQuestion();
    }

    @Override
    protected void bindListener() {
        nextText.setOnClickListener(clickListener);
        playVideoText.setOnClickListener(clickListener);
        topLayout.setOnClickListener(clickListener);
    }

    /**
     * Does nothing silently when no host callback is attached; an empty video id shows a toast
     * instead.
     */
    protected void playCurrentVideo() {
        if (!CollectionUtils.isValidIndex(exerciseInfos, currentIndex)) {
            return;
        }
        ExerciseInfo currentQuestion = exerciseInfos.get(currentIndex);
        if (currentQuestion != null && !TextUtils.isEmpty(currentQuestion.getVideo_id())) {
            if (this.videoSwitcher != null) {
                this.videoSwitcher.onCourseVideoSwitchByVideoId(currentQuestion.getVideo_id());
            }
        } else {
            ToastUtils.showLong("video_id 为空");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Only hosts implementing CourseVideoCallback can switch video; otherwise videoSwitcher
        // stays null.
        if (context instanceof CourseVideoCallback) {
            this.videoSwitcher = (CourseVideoCallback) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so it is not used after detachment.
        this.videoSwitcher = null;
    }

    @Nullable
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root are ignored.
        return inflater.inflate(R.layout.fragment_live_selection_review, null);
    }

    /**
     * Logs an exposure event on every resume, with a course id only when hosted by
     * VideoReplayActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventProperties eventProperties = new EventProperties();
        eventProperties.put("page_id", getRouterPath());
        eventProperties.put("view_tab", "自测题");
        if (context instanceof VideoReplayActivity) {
            eventProperties.put("course_id", ((VideoReplayActivity) context).getCourseId());
        }
        ElementTrack.trackViewExposure(eventProperties);
    }
}
