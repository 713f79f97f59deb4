/*
 * Walks through a finished self-test one question at a time in read-only mode. It marks each
 * option as correct, as picked but wrong, or as not picked. Course info and the exercise bean come
 * from fragment arguments. initData loads them and creates the click listener, initView finds the
 * views, bindListener wires the clicks, and bindData shows the first question. Previous and next
 * move currentIndex and redraw. On the last question the next button becomes a result button,
 * which closes this sheet and opens ReplaySelectionResultHalfFragment. The play button asks the
 * host, through CourseVideoCallback, to switch to the question's video.
 */
package com.eltalix.yanxishe.modules.course.replay.selection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.VideoReplayActivity;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfo;
import com.eltalix.yanxishe.modules.course.selftest.entity.ExerciseInfoBean;
import com.eltalix.yanxishe.modules.course.selftest.entity.SelfTestCourseInfo;

import java.util.List;

import app.course.replay.CourseVideoCallback;
import app.common.CollectionUtils;
import app.common.ResourceUtils;
import analytics.ElementTrack;

public class ReplaySelectionReviewFragment extends AbsBaseFragment {

    /**
     * Set in onAttach, and used to open the result sheet and to read the course id for tracking.
     */
    private Context hostContext;
    private SelfTestCourseInfo courseInfo;
    private CallBackListener clickListener;
    private RelativeLayout topLayout;

    /**
     * Set only when the host implements CourseVideoCallback, and cleared in onDetach so no
     * reference to a detached host is kept.
     */
    private CourseVideoCallback videoSwitchListener;

    private TextView indexText;
    private TextView questionText;
    protected SelfTestOptionGroupViewV2 optionGroup;

    protected TextView preButton;
    protected TextView nextButton;
    private View dividerLine;

    protected TextView playVideoButton;

    private ExerciseInfoBean infoBean;
    /**
     * Stays null when the bean is missing or has no exercises, and then bindData shows nothing.
     */
    protected List<ExerciseInfo> exercises;
    /**
     * Zero-based, and shown one higher, so index 0 of 5 reads "1/5".
     */
    protected int currentIndex = 0;

    private int totalScore;

    /**
     * The correct style wins regardless of what the user picked, so a correctly chosen option
     * still gets status 1. A wrong option the user selected gets status 2, and every other option
     * gets status 3.
     */
    private void applyOptionStyle(SelfTestOptionViewV2 optionView, ExerciseInfo exerciseInfo) {
        if (optionView == null || exerciseInfo == null) {
            return;
        }
        final boolean isCorrect = optionView.isCorrect();
        if (isCorrect) {
            optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_e9f9f3_r8_border_cr_7ddbbb_w1_correct), 1, false);
        } else {
            boolean pickedWrong = optionView.getExerciseOption().isUserSelectIndex(exerciseInfo);
            if (pickedWrong) {
                optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_fff7f7_r8_border_cr_f9c9c6_w1_error), 2, false);
            } else {
                // 未选
                optionView.updateStatus(ResourceUtils.getDrawable(R.drawable.shape_cr_f8f8f8_r8), 3, false);
            }
        }
    }

    /**
     * Shows and enables both buttons first, then narrows from there. On the last index the next
     * button is tagged 1 and becomes the result button, otherwise it is tagged 2. For example,
     * with 3 exercises, index 2 gets tag 1 and indexes 0 and 1 get tag 2. Index 0 disables the
     * previous button and greys it. A single exercise hides both the previous button and the
     * divider.
     */
    private void updateNavButtons(ExerciseInfo info) {
        if (nextButton == null || preButton == null) {
            return;
        }

        preButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);

        preButton.setEnabled(true);
        nextButton.setEnabled(true);
        preButton.setTextColor(ResourceUtils.getColor(R.color.grey02));

        if (CollectionUtils.isLastIndex(exercises, currentIndex)) {
            nextButton.setEnabled(true);
            nextButton.setTag(Integer.valueOf(1));
            nextButton.setText(R.string.self_test_check_result);
        } else {
            nextButton.setEnabled(true);
            nextButton.setTag(Integer.valueOf(2));
            nextButton.setText(R.string.self_test_next);
        }

        if (currentIndex == 0) {
            preButton.setEnabled(false);
            preButton.setTextColor(ResourceUtils.getColor(R.color.grey03));
        }

        // The play button is visible only when the question has a video id.
        if (info != null && playVideoButton != null) {
            if (TextUtils.isEmpty(info.getVideo_id())) {
                playVideoButton.setVisibility(View.GONE);
            } else {
                playVideoButton.setVisibility(View.VISIBLE);
            }
        }

        if (exercises != null && exercises.size() == 1) {
            preButton.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    public class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_next) {
                Object object = v.getTag();
                if (object instanceof Integer) {
                    int type = (int) object;
                    // Tag 1 closes this sheet before committing the result sheet into the same
                    // container.
                    if (type == 1) {
                        // 关闭该界面
                        close();
                        showResultFragment();
                    } else if (type == 2) {
                        // Reached only through tag 2, which updateNavButtons sets only below the
                        // last index, so nextQuestion never steps past the end this way.
                        nextQuestion();
                    }
                }
            } else if (id == R.id.tv_pre) {
                previousQuestion();
            } else if (id == R.id.tv_play_video) {
                playVideo();
            } else if (id == R.id.rl_top) {
                close();
            }
        }
    }

    private SelfTestOptionViewV2 createOptionView(ExerciseInfo.ExerciseOption exerciseOption) {
        return SelfTestOptionViewV2.create(getActivity(), exerciseOption);
    }

    /**
     * Does nothing when currentIndex is outside exercises. Options are rebuilt before
     * refreshOptionState runs, because the styling works on the current children of optionGroup.
     */
    private void showCurrentQuestion() {
        if (!CollectionUtils.isValidIndex(exercises, currentIndex)) {
            return;
        }
        // Keeps the intercept set to true in initView while a question is displayed.
        optionGroup.setIntercept(true);
        indexText.setText(String.format("%d/%d", currentIndex + 1, exercises.size()));
        questionText.setText(exercises.get(currentIndex).getExercise_title());
        ExerciseInfo exerciseInfo = exercises.get(currentIndex);
        renderOptions(exerciseInfo);
        refreshOptionState();
    }

    /**
     * Clears the group first so options of the previous question never remain, and a question with
     * no options leaves it empty.
     */
    private void renderOptions(ExerciseInfo exerciseInfo) {
        if (optionGroup == null) {
            return;
        }

        optionGroup.removeAllViews();
        if (exerciseInfo == null) {
            return;
        }

        if (CollectionUtils.isEmpty(exerciseInfo.getExercise_options())) {
            return;
        }

        for (ExerciseInfo.ExerciseOption exerciseOption : exerciseInfo.getExercise_options()) {
            SelfTestOptionViewV2 optionView = createOptionView(exerciseOption);
            if (optionView != null) {
                optionGroup.addView(optionView);
            }
        }
    }

    private void close() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().getSupportFragmentManager().popBackStack();
    }

    private void nextQuestion() {
        currentIndex += 1;
        showCurrentQuestion();
    }

    private void previousQuestion() {
        if (currentIndex > 0) {
            currentIndex -= 1;
            showCurrentQuestion();
        }
    }

    /**
     * On a null or empty bean, exercises stays null and totalScore stays 0.
     */
    private void loadExercises(ExerciseInfoBean bean) {
        if (bean == null || CollectionUtils.isEmpty(bean.getExercise_info())) {
            return;
        }

        exercises = bean.getExercise_info();
        totalScore = bean.getTotal_score();
    }

    /**
     * Uses the same container and tag as the result sheet, so opening one replaces the other. The
     * bean is passed as an argument and read back in initData.
     */
    public static ReplaySelectionReviewFragment newInstance(Context context, SelfTestCourseInfo course, ExerciseInfoBean bean) {
        FragmentTransaction transaction = ((AbsBaseActivity) context).getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_bottom_in, R.anim.fragment_bottom_out,
                R.anim.fragment_bottom_in, R.anim.fragment_bottom_out);

        ReplaySelectionReviewFragment replayDocumentHalfFragment = new ReplaySelectionReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arguments_course_info", course);
        bundle.putSerializable("arguments_exercise_info_bean", bean);
        replayDocumentHalfFragment.setArguments(bundle);

        transaction.replace(R.id.layout_bottom_slide_content, replayDocumentHalfFragment,
                "ReplayDocumentHalfFragment");
        if (transaction.isAddToBackStackAllowed()) {
            transaction.addToBackStack("BottomSlideFragment");
        }
        transaction.commit();
        return replayDocumentHalfFragment;
    }

    /**
     * Nothing opens without course info.
     */
    private void showResultFragment() {
        if (courseInfo != null) {
            ReplaySelectionResultHalfFragment.newInstance(hostContext, courseInfo);
        }
    }

    /**
     * Casts every child to SelfTestOptionViewV2, which holds because renderOptions adds only that
     * type. Buttons are updated after the options are styled, and only for a valid index with
     * options present.
     */
    protected void refreshOptionState() {
        if (!CollectionUtils.isValidIndex(exercises, currentIndex)) {
            return;
        }

        if (optionGroup == null || optionGroup.getChildCount() == 0) {
            return;
        }

        ExerciseInfo exerciseInfo = exercises.get(currentIndex);
        for (int i = 0; i < optionGroup.getChildCount(); i++) {
            SelfTestOptionViewV2 optionView = (SelfTestOptionViewV2) optionGroup.getChildAt(i);
            applyOptionStyle(optionView, exerciseInfo);
        }
        updateNavButtons(exerciseInfo);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseInfo = (SelfTestCourseInfo) getArguments().getSerializable("arguments_course_info");
            infoBean = (ExerciseInfoBean) getArguments().getSerializable("arguments_exercise_info_bean");
            loadExercises(infoBean);
        }
        // bindListener registers this listener, so it must exist before bindListener runs.
        clickListener = new CallBackListener();
    }

    @Override
    protected void initView(View view) {
        if (view == null) {
            return;
        }

        indexText = (TextView) view.findViewById(R.id.tv_question_index);
        questionText = (TextView) view.findViewById(R.id.tv_question);
        optionGroup = (SelfTestOptionGroupViewV2) view.findViewById(R.id.ll_options);

        preButton = (TextView) view.findViewById(R.id.tv_pre);
        nextButton = (TextView) view.findViewById(R.id.tv_next);

        dividerLine = view.findViewById(R.id.view_line);

        playVideoButton = (TextView) view.findViewById(R.id.tv_play_video);
        topLayout = view.findViewById(R.id.rl_top);

        // Intercept stays on, so options in this read-only review ignore taps.
        optionGroup.setIntercept(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        if (context instanceof CourseVideoCallback) {
            videoSwitchListener = (CourseVideoCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        videoSwitchListener = null;
    }

    @Override
    protected void bindListener() {
        nextButton.setOnClickListener(clickListener);
        preButton.setOnClickListener(clickListener);
        playVideoButton.setOnClickListener(clickListener);
        topLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void bindData() {
        if (CollectionUtils.isEmpty(exercises)) {
            return;
        }

        showCurrentQuestion();
    }

    @Nullable
    @Override
    protected View onInflaterRootView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_replay_selection_review, null);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", "自测题");
        if (hostContext instanceof VideoReplayActivity) {
            properties.put("course_id", ((VideoReplayActivity) hostContext).getCourseId());
        }
        ElementTrack.trackViewExposure(properties);
    }

    /**
     * Shows a toast when the question has no video id. It silently does nothing when the host does
     * not implement CourseVideoCallback.
     */
    protected void playVideo() {

        if (!CollectionUtils.isValidIndex(exercises, currentIndex)) {
            return;
        }

        ExerciseInfo exerciseInfo = exercises.get(currentIndex);
        if (exerciseInfo == null || TextUtils.isEmpty(exerciseInfo.getVideo_id())) {
            ToastUtils.showLong("video_id 为空");
        } else {
            if (videoSwitchListener != null) {
                videoSwitchListener.onCourseVideoSwitchByVideoId(exerciseInfo.getVideo_id());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
