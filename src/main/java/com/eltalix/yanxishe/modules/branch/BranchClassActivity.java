/*
 * Runs a short picture quiz that is answered before joining a branch class. The question list is
 * requested for the sku mode passed in, and questions are then shown one at a time. Each tap on
 * one of four option images records an answer for the current question and moves on. The last
 * answer, or a skip, submits every answer collected so far together with the community id. A
 * successful join returns RESULT_SUCCESS with user type, community id and class id in the extras
 * and notifies the app that a class was joined.
 */
package com.eltalix.yanxishe.modules.branch;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.entity.ExerciseOptions;
import com.eltalix.yanxishe.modules.classs.api.ClassApi;
import com.eltalix.yanxishe.modules.classs.entity.JoinClassTestAnswer;
import com.eltalix.yanxishe.modules.classs.entity.net.BranchClassResult;
import com.eltalix.yanxishe.modules.classs.entity.net.ClassQuestionList;
import com.eltalix.yanxishe.modules.classs.entity.post.JoinClassTestSubmit;
import com.eltalix.yanxishe.tools.AppTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 加入分社班前的答题
 */

public class BranchClassActivity extends AbsBaseActivity {

    /**
     * Result code that BranchActivity checks when this screen returns.
     */
    public static final int RESULT_SUCCESS = 1;

    private Button closeButton;
    private TextView titleText;
    private LinearLayout contentLayout;
    private TextView totalText;
    private TextView currentText;
    private TextView contentText;
    private TextView skipText;
    /**
     * Four option slots, indexed 0 to 3 to match the option positions that answerQuestion
     * receives.
     */
    private ImageView[] optionImages;

    private CallBackListener clickListener;
    private ListCallback listCallback;
    private SubmitCallback submitCallback;

    private ClassApi classApi;
    private String communityId;
    private ClassQuestionList questionList;
    /**
     * Answers accumulate in the order they are given and are never removed, so each submit sends
     * the whole list.
     */
    private List<JoinClassTestAnswer> answers;
    /**
     * Index of the question on screen; it starts at 0 and is changed only by showQuestion.
     */
    private int currentIndex;

    private String skuMode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_branch_class);
    }

    @Override
    protected void initView() {
        closeButton = (Button) findViewById(R.id.button_branch_class_close);
        titleText = (TextView) findViewById(R.id.text_branch_class_title);
        contentLayout = (LinearLayout) findViewById(R.id.layout_branch_class);
        totalText = (TextView) findViewById(R.id.text_branch_class_total);
        currentText = (TextView) findViewById(R.id.text_branch_class_curr);
        contentText = (TextView) findViewById(R.id.text_branch_class_content);
        skipText = (TextView) findViewById(R.id.text_branch_class_skip);
        optionImages = new ImageView[4];
        optionImages[0] = (ImageView) findViewById(R.id.image_branch_class_1);
        optionImages[1] = (ImageView) findViewById(R.id.image_branch_class_2);
        optionImages[2] = (ImageView) findViewById(R.id.image_branch_class_3);
        optionImages[3] = (ImageView) findViewById(R.id.image_branch_class_4);
    }

    @Override
    protected void initData() {
        clickListener = new CallBackListener();
        classApi = ServiceFactory.getInstance().create(ClassApi.class);
        submitCallback = new SubmitCallback();
        listCallback = new ListCallback();
        answers = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            communityId = bundle.getString("id");
            skuMode = bundle.getString("extras_sku_mode");
        }
    }

    @Override
    protected void bindData() {
        // Square content area whose side is the screen width less 140dp, with a 30dp left margin;
        // at density 3 on a 1080px screen that is 1080-420=660px per side and a 90px margin.
        int width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(140);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, width);
        layoutParams.setMargins(DensityUtil.dp2px(30), 0, 0, 0);
        contentLayout.setLayoutParams(layoutParams);
        // Without a sku mode no list is requested, so option taps do nothing and only close or
        // skip act.
        if (!TextUtils.isEmpty(skuMode)) {
            RequestExecutor.execute(classApi.getClassQuestionList(skuMode), listCallback.bind(this));
        }
    }

    @Override
    protected void bindListener() {
        closeButton.setOnClickListener(clickListener);
        skipText.setOnClickListener(clickListener);

        for (ImageView imageView : optionImages) {
            imageView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Shows the total and the first question only when the list has exercises; the bottom text is
     * set either way.
     */
    private void showQuestions() {
        if (questionList.getExercise_list() != null) {
            totalText.setText(String.valueOf(questionList.getExercise_list().size()));
            showQuestion(0);
        }
        contentText.setText(questionList.getBottom());
    }

    /**
     * Indexes past the end are ignored, leaving the current question on screen.
     */
    private void showQuestion(int curr) {
        if (curr < questionList.getExercise_list().size()) {
            currentIndex = curr;

            // Splits the title at <b> and </b> tags, giving the bold parts the theme color and the
            // rest black; if parsing or span building returns null, the previous title stays.
            List<RichText> richTexts = RichTextUtils.parse(
                    questionList.getExercise_list().get(curr).getTitle(),
                    "<b>",
                    "</b>");

            if (richTexts != null) {
                for (RichText richText : richTexts) {
                    if (richText.isSpecial()) {
                        richText.setTextColorId(R.color.c18_themes_color);
                    } else {
                        richText.setTextColorId(R.color.black);
                    }
                }

                SpannableStringBuilder text = RichTextUtils.toSpannable(richTexts, mContext);
                if (text != null) {
                    titleText.setText(text);
                }
            }

            // The displayed number is one-based, so index 2 shows 3.
            currentText.setText(String.valueOf(curr + 1));
            List<ExerciseOptions> options = questionList.getExercise_list().get(curr).getOptions();
            if (options != null) {
                // Option i loads into image slot i, with black as the placeholder while it loads.
                for (int i = 0; i < options.size(); i++) {
                    ImageLoader.load(mContext, options.get(i).getValue(), optionImages[i], R.color.black);
                }
            }
        }
    }

    private void answerQuestion(int option) {
        // Guards against a missing list, an index past the end and a tap on a slot beyond this
        // question's options; such taps record nothing.
        if (questionList != null
                && questionList.getExercise_list() != null
                && currentIndex <= questionList.getExercise_list().size() - 1
                && option < questionList.getExercise_list().get(currentIndex).getOptions().size()) {
            JoinClassTestAnswer answer = new JoinClassTestAnswer();
            answer.setExercise_id(questionList.getExercise_list().get(currentIndex).getExercise_id());
            answer.setAnswer(questionList.getExercise_list().get(currentIndex).getOptions().get(option).getId());
            answers.add(answer);

            // With 3 questions, answers at index 0 and 1 advance to the next question, and the
            // answer at index 2 submits all three.
            if (currentIndex != questionList.getExercise_list().size() - 1) {
                showQuestion(currentIndex + 1);
            } else {
                submitAnswers();
            }
        }
    }

    /**
     * Also reached by skip, so the list may hold fewer answers than there are questions, or none.
     */
    private void submitAnswers() {
        showLoading(true);
        JoinClassTestSubmit submit = new JoinClassTestSubmit();
        submit.setQuiz_answers(answers);
        submit.setCommunity_id(communityId);
        submit.setSku_mode(skuMode);

        RequestExecutor.execute(classApi.joinClass(submit), submitCallback.bind(this));
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_branch_class_close:
                    finish();
                    break;

                case R.id.text_branch_class_skip:
                    submitAnswers();
                    break;

                case R.id.image_branch_class_1:
                    answerQuestion(0);
                    break;

                case R.id.image_branch_class_2:
                    answerQuestion(1);
                    break;

                case R.id.image_branch_class_3:
                    answerQuestion(2);
                    break;

                case R.id.image_branch_class_4:
                    answerQuestion(3);
                    break;
            }
        }
    }

    /**
     * The extras name the user as a student and carry the joined community id and class id, the
     * class id as a string.
     */
    private class SubmitCallback extends BaseCallback<BranchClassResult> {

        @Override
        public void onSuccess(int code, BranchClassResult result) {
            hideLoadingProgress();
            Bundle bundle = new Bundle();
            bundle.putString("user_type", "student");
            bundle.putString("community_id", result.getCommunity_id());
            bundle.putString("class_id", String.valueOf(result.getClass_id()));
            setResult(RESULT_SUCCESS, true, bundle);
            AppTools.notifyClassJoined();
        }

        @Override
        public void onFail(int code, Throwable error) {
            hideLoadingProgress();
        }
    }

    private class ListCallback extends BaseCallback<ClassQuestionList> {

        @Override
        public void onSuccess(int code, ClassQuestionList result) {
            questionList = result;
            showQuestions();
        }

        /**
         * Only hides loading; the question list stays null, so later option taps are ignored.
         */
        @Override
        public void onFail(int code, Throwable error) {
            hideLoadingProgress();
        }
    }

}
