/*
 * Walks a user through answering a multi-part exercise one sub-question at a time, then lets them
 * preview and edit the combined text before publishing it or saving it as a draft through the
 * exercise API. Steps 1 to n (n being the size of childList) each show one answer editor, and each
 * can be followed by that sub-question's teacher guide. Step n+1 is the combined preview/edit
 * screen, and asking for the step after it starts publishing. One ExerciseAnswerWatcher is shared
 * by every step: it is pointed at the current sub-question, or at none for the combined text, and
 * its error message decides whether Next may advance. When a serialized draft arrives in the
 * intent, it replaces the question list and resumes at its saved step; results are posted as an
 * AnswerActionEvent on RxBus before the activity finishes.
 */
package com.eltalix.yanxishe.modules.exercise;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ListUtils;
import com.eltalix.astonmartin.MainHandler;
import com.eltalix.astonmartin.RichTextUtils;
import com.eltalix.broadcast.RxBus;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.exceptions.ApiException;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.connect.callback.LoadingCallback;
import com.eltalix.yanxishe.R;
import com.eltalix.template.widget.HDPageLoadingView;
import com.eltalix.yanxishe.base.v2.BaseAct;
import com.eltalix.yanxishe.router.Router;
import com.eltalix.yanxishe.router.RouteConstants;
import com.eltalix.yanxishe.router.RouteRequest;
import com.eltalix.template.framestyle.StatusBarHelper;
import com.eltalix.yanxishe.modules.exercise.api.IExerciseApiService;
import com.eltalix.yanxishe.modules.exercise.dialog.ExerciseStandardDialog;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseChildModled;
import com.eltalix.yanxishe.modules.exercise.entity.local.ExerciseDraft;
import com.eltalix.yanxishe.modules.exercise.entity.message.AnswerActionEvent;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDraftPublishInfo;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExercisePublishResNet;
import com.eltalix.yanxishe.modules.exercise.entity.post.PubEAnswerPost;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class ExercisesPublishActivity extends BaseAct implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.tv_title_child)
    TextView tvTitleChild;
    @BindView(R.id.tv_title_child_guide)
    TextView tvTitleChildGuide;
    @BindView(R.id.tv_title_child_guide_info)
    TextView tvTitleChildGuideInfo;
    @BindView(R.id.tv_counter)
    TextView tvCounter;
    @BindView(R.id.ll_edit_content)
    LinearLayout llEditContent;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_top)
    View rlTitleTop;
    @BindView(R.id.view_splite_line)
    View viewSpliteLine;
    @BindView(R.id.tv_exercise_standard)
    View tvExerciseStandard;

    int exerciseId;
    int answerId;
    String exerciseTitle;


    /**
     * Sub-questions in display order; index step-1 belongs to step `step`, and its size n fixes
     * the final step at n+1.
     */
    List<ExerciseChildModled> childList;

    /**
     * Validates and counts the editor text, and stores it on the current sub-question when one is
     * set; with no current child it judges the whole combined answer instead.
     */
    class ExerciseAnswerWatcher implements TextWatcher {

        ExerciseChildModled currentChild;

        /**
         * Null when the text meets the minimum length; otherwise holds the message that
         * onMenuItemClick shows instead of advancing.
         */
        private String errorMessage;

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setCurrentChild(ExerciseChildModled currentChild) {
            this.currentChild = currentChild;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs on every edit and also on each programmatic setText, which is how a newly shown
         * step gets its error message and counter computed at once.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String text = "";

            if (s != null) {
                // Rich markup is stripped first, so both the minimum and the counter measure plain
                // characters only.
                text = RichTextUtils.toPlainText(s.toString());
            }

            if (currentChild != null) {
                // Each sub-question needs at least 200 plain characters; the counter shows the cap
                // of 2000 (maxLength) per question.
                int min = 200;
                if (text.length() < min) {
                    errorMessage = "请输入不少于" + min + "字";
                } else {
                    errorMessage = null;
                }
                // Writes the answer back into the model on every keystroke, so buildDraft and
                // getFullContent always read the latest per-question text.
                currentChild.setUserAnswer(text);
                tvCounter.setText(text.length() + "/" + maxLength);
            } else {
                // The combined text must reach 200 characters per sub-question, e.g. 3 questions
                // need 600, and its counter cap is 3 × 2000 = 6000.
                int min = childList.size() * 200;
                if (text.length() < min) {
                    errorMessage = "请输入不少于" + min + "字";
                } else {
                    errorMessage = null;
                }
                tvCounter.setText(text.length() + "/" + (childList.size() * maxLength));
            }
        }
    }

    ExerciseAnswerWatcher textWatcher;
    /**
     * Per-question character cap; only the combined editor gets a LengthFilter, of maxLength times
     * the number of questions.
     */
    private final int maxLength = 2000;

    /**
     * 1-based step: values 1..n edit sub-questions, n+1 is the combined preview/edit, and it is
     * clamped to that range when saved to a draft.
     */
    int currentStep = 1;

    ExerciseDraft draft;

    /**
     * True when a draft came in the intent; it decides whether stored answers are restored into
     * the editors and whether publish info is fetched.
     */
    boolean isFromDraft;

    MenuItem editMenuItem;
    MenuItem nextMenuItem;

    IExerciseApiService apiService;

    /**
     * Filled only by a successful requestPublishInfo; while null, finishing the last step
     * publishes without the overwrite confirmation.
     */
    ExerciseDraftPublishInfo publishInfo;

    @Override
    protected boolean handlerIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return false;
        }

        // These keys are the activity's input contract; missing ints default to 0, which the
        // checks below treat as absent.
        exerciseTitle = bundle.getString("exercise_title");
        exerciseId = bundle.getInt("exercise_id", 0);
        answerId = bundle.getInt("answer_id", 0);

        draft = (ExerciseDraft) bundle.getSerializable("exercise_draft");

        childList = (List<ExerciseChildModled>) bundle.getSerializable("exercise_questions");

        if (childList == null || TextUtils.isEmpty(exerciseTitle)) {
            return false;
        }
        // Without an exercise id the screen needs both an answer id and a draft, i.e. it is
        // re-editing an existing answer.
        if (exerciseId == 0 && (answerId == 0 || draft == null)) {
            return false;
        }

        return true;
    }

    @Override
    protected void setContentView() {
        // Window features must be requested before the content view is set, so this order cannot
        // be swapped.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.exercise_activity_publish);
        StatusBarHelper.setStatusBarStyle(this, mStatusType);
        Toolbar toolbar = getActionBarToolbar();
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_close);
        toolbar.setTitle("");
        // The close icon takes the same confirmation path as the back key, so leaving with unsaved
        // work offers a draft save.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu_exercise_next, menu);
        editMenuItem = menu.findItem(R.id.action_edit);
        nextMenuItem = menu.findItem(R.id.action_next);
        // Covers a menu inflated while already on the final step, e.g. a draft restored there;
        // applyEditMode skips these items while they are still null.
        if (childList != null && currentStep == childList.size() + 1) {
            editMenuItem.setVisible(true);
            nextMenuItem.setTitle(getResources().getString(R.string.exercise_publish));
        }

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (R.id.action_next == item.getItemId()) {
            // Next is blocked while the watcher reports too little text; the message is shown
            // instead.
            if (!TextUtils.isEmpty(textWatcher.getErrorMessage())) {
                showMsg(textWatcher.getErrorMessage());
            } else {
                goToStep(currentStep + 1);
            }
        } else if (R.id.action_edit == item.getItemId()) {
            // The edit item acts as a toggle: if it currently reads the edit label, enter edit
            // mode; otherwise return to preview with the editor's text.
            applyEditMode(false, getString(R.string.execrise_editing_edite).equals(
                    editMenuItem.getTitle().toString().trim()));
        }
        return false;
    }

    @Override
    protected void initView() {
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        if (isParamlegal) {
            // A draft in the intent makes the question list and starting step come from the draft
            // rather than from the intent's list.
            isFromDraft = draft != null;
            apiService = ServiceFactory.getInstance().create(IExerciseApiService.class);
            boolean isTitleRight = true;
            if (isFromDraft) {
                // A draft whose question count disagrees with the intent's list is rejected, which
                // falls through to the delayed finish below.
                isTitleRight = restoreFromDraft(draft);
            }
            if (isTitleRight) {
                // The watcher must exist before goToStep, since showChild and applyEditMode attach
                // it to the editor.
                textWatcher = new ExerciseAnswerWatcher();
                goToStep(currentStep);
                if (isFromDraft) {
                    requestPublishInfo();
                } else {
                    // The short delay posts the standards dialog after the current setup pass
                    // instead of inside it; it is shown only for fresh answers, not for drafts.
                    MainHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showStandardDialog();
                        }
                    }, 50);
                }
                return;
            }
        }

        // Reached on illegal parameters or a rejected draft; the activity closes itself after 400
        // ms.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);

    }

    /**
     * Rebuilds the sub-question models from the draft, each with its saved answer and step state 2
     * so teacher guides already seen are not shown again, then sets the resume step.
     */
    private boolean restoreFromDraft(ExerciseDraft draft) {
        List<ExerciseDraft.DraftMeta> mentor_unscramble = draft.getMentor_unscramble();
        List<ExerciseChildModled> childList = null;
        if (mentor_unscramble != null) {
            childList = new ArrayList<>();
            for (ExerciseDraft.DraftMeta meta : mentor_unscramble) {
                ExerciseChildModled childModled = new ExerciseChildModled(meta.getTitle(), meta.getUnscramble());
                childModled.setUserAnswer(meta.getContent());
                childModled.setStep(2);
                childList.add(childModled);
            }
        }

        // Fails on an empty draft, or when the intent supplied a non-empty question list of a
        // different size.
        if (ListUtils.isEmpty(childList)
                || (!ListUtils.isEmpty(this.childList) && this.childList.size() != childList.size())) {
            return false;
        }

        this.childList = childList;

        // The saved value counts completed steps; it is clamped to 0..n and then made 1-based.
        // E.g. with 3 questions, a saved 3 or 5 both resume at step 4, the combined screen, and -2
        // resumes at step 1.
        int question_step = draft.getQuestion_step();
        if (question_step > childList.size()) {
            question_step = childList.size();
        }

        if (question_step < 0) {
            question_step = 0;
        }
        question_step++;
        this.currentStep = question_step;

        return true;
    }

    /**
     * Inverse of restoreFromDraft: stores every sub-question's title, guide text and answer, plus
     * the step clamped to 1..n+1 stored as a 0-based count.
     */
    private ExerciseDraft buildDraft() {
        ExerciseDraft exerciseDraft = new ExerciseDraft();
        if (childList != null) {
            List<ExerciseDraft.DraftMeta> lists = new ArrayList<>();
            for (ExerciseChildModled child : childList) {
                ExerciseDraft.DraftMeta meta = new ExerciseDraft.DraftMeta();
                meta.setTitle(child.getTitle());
                meta.setUnscramble(child.getUnscramble());
                meta.setContent(child.getUserAnswer());
                lists.add(meta);
            }
            exerciseDraft.setMentor_unscramble(lists);
        }
        int currentStep = this.currentStep;
        if (currentStep > childList.size() + 1) {
            currentStep = childList.size() + 1;
        }
        if (currentStep < 1) {
            currentStep = 1;
        }
        exerciseDraft.setQuestion_step(currentStep - 1);
        // Only on the final step does the editor hold the combined text, so only then is it kept
        // as the draft's full content.
        if (currentStep == childList.size() + 1) {
            exerciseDraft.setFull_content(getCurrentAnswer());
        }

        return exerciseDraft;
    }

    @Override
    protected void bindData() {

    }

    @Override
    protected void bindListener() {

    }

    /**
     * Reopens the standards dialog on demand; the click is recorded through EventTracker first.
     */
    @OnClick({R.id.tv_exercise_standard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exercise_standard:
                EventTracker.clickExerciseStandard();
                showStandardDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Fetches whether this user has already published in the exercise; a failure is ignored and
     * leaves publishInfo null.
     */
    private void requestPublishInfo() {
        if (exerciseId != 0) {
            BaseCallback<ExerciseDraftPublishInfo> callback = new BaseCallback<ExerciseDraftPublishInfo>() {
                @Override
                public void onFail(int i, Throwable throwable) {

                }

                @Override
                public void onSuccess(int i, ExerciseDraftPublishInfo exerciseDraftPublishInfoNet) {
                    publishInfo = exerciseDraftPublishInfoNet;
                }
            };
            // Binding the callback to this activity's lifecycle ties its delivery to the screen's
            // lifetime.
            callback.bindLifecycle(this);
            RequestExecutor.execute(apiService.getPushInfo(exerciseId), callback, false);
        }
    }

    /**
     * Sends delete (0), draft (1) or publish (2) to the server; on success it broadcasts the
     * outcome and closes, and on failure it offers exit or retry.
     */
    private void publish(final int action) {
        PubEAnswerPost post = buildPost(action);

        // buildPost returns null for an unknown action or an empty draft; the error dialog still
        // allows a retry.
        if (post == null) {
            showErrorDialog(action, "数据异常,无法进行下一步");
            return;
        }

        LoadingCallback<ExercisePublishResNet> loadingCallback = new LoadingCallback<ExercisePublishResNet>() {
            @Override
            public void onSuccess(int i, ExercisePublishResNet net) {
                String tip = "";
                AnswerActionEvent event = new AnswerActionEvent();
                event.setExerciseId(exerciseId);
                // A saved draft reports state 1 with the server's answer id; a publish reports
                // state 10 and opens the answer detail page.
                if (1 == action) {
                    tip = "练习草稿保存成功";
                    event.setState(1);
                    event.setAnswerId(net.getAnswer_id());
                } else if (2 == action) {
                    tip = "练习发布成功";
                    event.setState(10);
                    event.setAnswerId(net.getAnswer_id());
                    Bundle bundle = new Bundle();
                    // The detail route receives the new answer id under the key exercise_id, with
                    // a flag marking that it was opened from publishing.
                    bundle.putInt("exercise_id", net.getAnswer_id());
                    bundle.putBoolean("is_from_publish", true);
                    RouteRequest request = new RouteRequest.RouteRequestBuilder(mContext,
                            RouteConstants.EXERCISE_ANSWER_DETAIL)
                            .setExtras(bundle).build();
                    Router.getInstance().route(request);
                } else if (action == 0) {
                    tip = "练习删除成功";
                }
                showMsg(tip);
                // Other screens listening on RxBus learn of the change before this one finishes.
                RxBus.getInstance().post(event);
                finish();
            }

            @Override
            public void onFail(int i, Throwable throwable) {
                if (throwable instanceof ApiException) {
                    // Server errors show their own message; any other failure shows a generic
                    // network message.
                    showErrorDialog(action, ((ApiException) throwable).getMessage());
                } else {
                    showErrorDialog(action, "网络异常");
                }
            }
        };
        loadingCallback.bindLifecycle(this);
        HDPageLoadingView xProgressBar = (HDPageLoadingView) getXProgressBar();
        // The loading view is made non-cancelable so the request cannot be dismissed halfway; the
        // callback drives its showing and hiding.
        xProgressBar.setCancelable(false);
        loadingCallback.setProgressBar(xProgressBar);
        RequestExecutor.execute(apiService.updateAnswer(post), loadingCallback, false);
    }

    // action: 0 deletes, 1 saves a draft, 2 publishes
    private PubEAnswerPost buildPost(int action) {
        PubEAnswerPost post = new PubEAnswerPost();
        post.setAction_type(action);
        // An id of -1 is left unset in the post; 0 is sent as "0".
        if (-1 != exerciseId) {
            post.setPractice_id(exerciseId + "");
        }
        if (-1 != answerId) {
            post.setAnswer_id(answerId + "");
        }

        if (2 == action) {
            // getCurrentAnswer is non-empty only on the final step, which is the only place
            // publishing is started from.
            String content = getCurrentAnswer();
            post.setContent(content);
        } else if (1 == action) {
            ExerciseDraft exerciseDraft = buildDraft();
            if (!ListUtils.isEmpty(exerciseDraft.getMentor_unscramble())) {
                // The draft is sent as serialized text in the content field; an empty draft or
                // empty serialization aborts with null.
                String content = ExerciseDraft.ExerciseDraftFactory.unparseExerciseDraf(exerciseDraft);
                if (!TextUtils.isEmpty(content)) {
                    post.setContent(content);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else if (action != 0) {
            post = null;
        }
        
        return post;
    }

    
    /**
     * The negative button retries the same action with freshly built data; the positive button
     * abandons the screen.
     */
    private void showErrorDialog(final int action, String msg) {

        new MaterialDialog.Builder(mContext).content(msg)
                .positiveText("退出").negativeText("重试").onAny(new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which == DialogAction.POSITIVE) {
                    finish();
                } else if (which == DialogAction.NEGATIVE) {
                    publish(action);
                }
            }
        }).show();

    }

    /**
     * Prefers the draft's saved full text when the draft was saved on the final step
     * (question_step equals n); otherwise joins every answer, each followed by a blank line.
     */
    private String getFullContent() {
        if (isFromDraft && draft != null && draft.getQuestion_step() == childList.size()) {
            return draft.getFull_content();
        } else {
            StringBuilder builder = new StringBuilder();
            for (ExerciseChildModled child : childList) {
                builder.append(child.getUserAnswer()).append("\n\n");
            }
            return builder.toString();
        }
    }

    private String getAnswerAt(int step) {
        // Stored answers are restored only for drafts; fresh answers start each step empty.
        if (isFromDraft && step <= childList.size()) {
            return childList.get(step - 1).getUserAnswer();
        } else {
            return "";
        }
    }

    /**
     * Shows one sub-question's editor with its "(step/n)" heading, e.g. "(2/3)" for the second of
     * three.
     */
    private void showChild(int step) {
        llEditContent.setVisibility(View.VISIBLE);
        tvCounter.setVisibility(View.VISIBLE);
        viewSpliteLine.setVisibility(View.VISIBLE);
        rlTitleTop.setVisibility(View.VISIBLE);
        tvTitleChildGuideInfo.setVisibility(View.GONE);
        etContent.requestFocus();
        if (childList != null && childList.size() > 0) {
            ExerciseChildModled child = childList.get(step - 1);
            tvTitleChild.setText(exerciseTitle);
            tvTitleChildGuide.setTextColor(getResources().getColor(R.color.c05_color_666));
            String title = "(" + step + "/" + childList.size() + ")";
            tvTitleChildGuide.setText(title + child.getTitle());
            // Removing before adding keeps the shared watcher registered once; the child is set
            // before setText so the text change triggered below is stored on this sub-question.
            etContent.removeTextChangedListener(textWatcher);
            textWatcher.setCurrentChild(child);
            etContent.addTextChangedListener(textWatcher);
            etContent.setText(getAnswerAt(step));
            // State 1 marks the sub-question as answered but with its teacher guide not yet seen,
            // which goToStep checks on the next advance.
            child.setStep(1);
        }
        showKeyboard();
    }

    /**
     * Replaces the editor with the sub-question's teacher guide, an interstitial before the next
     * step; state 2 lets the following Next pass it.
     */
    private void showTeacherGuide(ExerciseChildModled child) {
        hideKeyboard();
        llEditContent.setVisibility(View.GONE);
        tvCounter.setVisibility(View.GONE);
        viewSpliteLine.setVisibility(View.GONE);
        tvTitleChildGuideInfo.setVisibility(View.VISIBLE);
        tvTitleChild.setText(exerciseTitle);
        tvTitleChildGuide.setTextColor(getResources().getColor(R.color.c04_themes_color));
        tvTitleChildGuide.setText(R.string.exercise_publish_teacher_guide);
        tvTitleChildGuideInfo.setText(child.getUnscramble());
        child.setStep(2);
    }

    /**
     * isEdited chooses the editable combined editor or the read-only preview; isLastPhrase
     * (preview only) refills both from getFullContent instead of copying the editor text.
     */
    private void applyEditMode(boolean isLastPhrase, boolean isEdited) {
        if (nextMenuItem != null) {
            nextMenuItem.setTitle(R.string.exercise_publish);
        }
        if (editMenuItem != null) {
            editMenuItem.setVisible(true);
        }

        tvTitleChild.setText(exerciseTitle);
        tvTitleChild.setPadding(0, 20, 0, 0);
        tvTitleChildGuide.setVisibility(View.GONE);
        rlTitleTop.setVisibility(View.GONE);

        if (isEdited) {
            if (editMenuItem != null) {
                editMenuItem.setTitle(R.string.execrise_editing_preview);
            }
            etContent.requestFocus();
            tvTitle.setText(R.string.execrise_editing_edite);
            tvTitleChildGuideInfo.setVisibility(View.GONE);
            llEditContent.setVisibility(View.VISIBLE);
            tvCounter.setVisibility(View.VISIBLE);
            etContent.setBackgroundColor(0xfff0f0f0);
            viewSpliteLine.setVisibility(View.VISIBLE);
            // The combined editor allows maxLength per question, e.g. 3 × 2000 = 6000 characters.
            limitLength(etContent, maxLength * childList.size());
            etContent.removeTextChangedListener(textWatcher);
            textWatcher.setCurrentChild(null);
            etContent.addTextChangedListener(textWatcher);
            // Edit mode starts from whatever the preview currently shows, so earlier edits carry
            // over.
            etContent.setText(tvTitleChildGuideInfo.getText().toString());
            showKeyboard();
        } else {
            hideKeyboard();
            if (editMenuItem != null) {
                editMenuItem.setTitle(R.string.execrise_editing_edite);
            }

            tvTitle.setText(R.string.execrise_editing_preview);
            tvTitleChildGuideInfo.setVisibility(View.VISIBLE);
            llEditContent.setVisibility(View.GONE);
            tvCounter.setVisibility(View.GONE);
            viewSpliteLine.setVisibility(View.GONE);

            if (isLastPhrase) {
                etContent.removeTextChangedListener(textWatcher);
                textWatcher.setCurrentChild(null);
                etContent.addTextChangedListener(textWatcher);
                tvTitleChildGuideInfo.setText(getFullContent());
                etContent.setText(getFullContent());
            } else {
                tvTitleChildGuideInfo.setText(etContent.getText().toString());
            }
        }
    }

    /**
     * Returns the plain combined text only on the final step; at any other step it is an empty
     * string.
     */
    private String getCurrentAnswer() {
        if (currentStep == childList.size() + 1) {
            return RichTextUtils.toPlainText(etContent.getText().toString());
        }
        return "";
    }

    /**
     * Each Next goes through here with currentStep+1. A pending teacher guide returns early
     * without changing currentStep, so the same target is retried next time. E.g. with 2 questions
     * both having guides: 1, guide 1, 2, guide 2, 3 (preview), then publish.
     */
    private void goToStep(int step) {
        if (step > childList.size() + 1) {
            // When the user has already published in this exercise, a confirmation that publishing
            // overwrites the earlier answer and its comments comes first.
            if (publishInfo != null && publishInfo.isHasPublishedInExercise()) {
                confirmPublish();
            } else {
                publish(2);
            }
        } else if (step == childList.size() + 1) {
            // step-2 is the sub-question just left, whose guide may still be due before the
            // combined screen.
            ExerciseChildModled child = childList.get(step - 2);
            if (1 == child.getStep()) {
                if (!TextUtils.isEmpty(child.getUnscramble())) {
                    showTeacherGuide(child);
                    return;
                } else {
                    child.setStep(2);
                }
            }
            applyEditMode(true, false);
            currentStep = step;
        } else {
            // Step 1 has no previous sub-question, so no guide check applies.
            if (step >= 2) {
                ExerciseChildModled child = childList.get(step - 2);
                if (1 == child.getStep()) {
                    if (!TextUtils.isEmpty(child.getUnscramble())) {
                        showTeacherGuide(child);
                        return;
                    } else {
                        child.setStep(2);
                    }
                }
            }
            showChild(step);
            currentStep = step;
        }
    }

    /**
     * Replaces every existing filter on the editor with a single length cap.
     */
    private void limitLength(EditText editText, int max) {
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(max)
        });
    }
    
    private void confirmExit() {
        // Leaves without asking only on a blank first step of a fresh answer; otherwise the
        // dialog's positive button saves a draft, which closes the screen on success.
        if (1 == currentStep && !isFromDraft && TextUtils.isEmpty(etContent.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            new MaterialDialog.Builder(mContext)
                    .content(R.string.exercise_publish_exit).positiveText(R.string.sure)
                    .negativeText(R.string.cancel)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog,
                                @NonNull DialogAction which) {
                            if (which == DialogAction.POSITIVE) {
                                publish(1);
                            }
                        }
                    }).show();
        }
    }
    
    private void confirmPublish() {
        new MaterialDialog.Builder(mContext)
                .content("发布会覆盖原有练习和评论，是否发布").positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog,
                            @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            publish(2);
                        }
                    }
                }).show();
    }

    /**
     * Committing with state loss allowed avoids the exception a normal commit throws after the
     * activity has saved its state, e.g. when the delayed call lands late.
     */
    private void showStandardDialog() {
        ExerciseStandardDialog dialog = ExerciseStandardDialog.newInstance();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(dialog, "ExerciseStandardDialog");
        transaction.commitAllowingStateLoss();
    }
}
