/*
 * Lets the user write a question to one teacher about one course and send it. The teacher and
 * course arrive as serializable extras under "teacher" and "course". initData reads them, bindData
 * puts the course title on screen, and the click listener checks the input and the ids before
 * calling askQuestion. The submitting flag stops a second request while one is pending, and
 * SubmitCallback clears it. On success the activity posts a "RECEIVER_REFRESH_OLD_QUESTION" intent
 * on RxBus so subscribers can reload, shows a toast and closes.
 */
package com.eltalix.yanxishe.modules.course.question;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.ResourceUtils;
import app.common.TimeUtils;
import app.event.RxBus;
import app.http.HttpResultMerger;
import app.http.HttpRestManager;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacher;

import callback.HttpCallback;

import com.eltalix.yanxishe.modules.course.question.api.QuestionApi;

import account.AccountManager;

public class QuestionOldActivity extends AbsBaseActivity {

    private BackButton backButton;
    private TextView titleView;
    private TextView submitView;
    private EditText contentInput;

    private QuestionTeacher teacher;
    private CourseDetail courseDetail;
    private QuestionOldActivity.CallBackListener clickListener;
    private QuestionApi questionService;
    private QuestionOldActivity.SubmitCallback submitCallback;

    /**
     * Becomes true when askQuestion is sent and goes back to false only in SubmitCallback's onFail
     * or onSuccess.
     */
    private boolean submitting = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_old_question);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_old_question);
        titleView = (TextView) findViewById(R.id.text_old_question_title);
        submitView = (TextView) findViewById(R.id.text_old_question_submit);
        contentInput = (EditText) findViewById(R.id.edit_old_question);
    }

    @Override
    protected void initData() {
        // Precondition: the starting intent has extras. QuestionOldFragment supplies both objects
        // in a Bundle under these same keys.
        teacher = (QuestionTeacher) getIntent().getExtras().getSerializable("teacher");
        courseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        clickListener = new QuestionOldActivity.CallBackListener();
        submitCallback = new QuestionOldActivity.SubmitCallback();
        questionService = HttpRestManager.getInstance().createService(QuestionApi.class);
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        // If the course, its meta or its title is missing, the title view keeps whatever text the
        // layout gives it.
        if (courseDetail != null && courseDetail.getCourse_meta() != null
                && !TextUtils.isEmpty(courseDetail.getCourse_meta().getTitle())) {
            titleView.setText(courseDetail.getCourse_meta().getTitle());
        }
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(clickListener);
        submitView.setOnClickListener(clickListener);
    }

    /**
     * Returns true only for text that is non-empty, not blank and at most 500 chars long; each
     * rejection shows its own toast. For example, 501 characters fails the last check and shows
     * the submit-limit message.
     */
    private boolean checkInput(){
        String content = contentInput.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_content));
            return false;
        }
        // content made up only of blank characters counts as empty
        if(TimeUtils.isBlank(content)){
            ToastUtils.showShort(ResourceUtils.getString2(R.string.error_empty_content));
            return false;
        }
        // length() counts UTF-16 chars, so a character outside the BMP uses two of the 500.
        if(content.length()>500){
            ToastUtils.showShort(getResources().getString(R.string.question_submit_limit));
            return false;
        }
        return true;
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_old_question) {
                finish();
            } else if (id == R.id.text_old_question_submit) {
                // Input is checked before the submitting flag, so a tap with bad text still shows
                // a toast while a request is pending.
                if(!checkInput()){
                    return;
                }
                if(submitting){
                    return;
                }
                // Missing course or teacher ids end the tap silently: no toast, no loading, and
                // submitting stays false.
                if(courseDetail ==null || courseDetail.getCourse_meta()==null || TextUtils.isEmpty(courseDetail.getCourse_meta().getCourse_id())){
                    return;
                }
                if(teacher ==null || TextUtils.isEmpty(teacher.getTeacher_id())){
                    return;
                }
                // Set before the request goes out, so any later tap returns at the submitting
                // check until a callback resets it.
                submitting = true;
                showLoading(false);
                // The text is read from the input again rather than reused from checkInput; the
                // uid comes from AccountManager and the callback is passed this activity through
                // bindLifeCycle.
                HttpResultMerger.subscribeWithCallback(questionService.askQuestion(AccountManager.getInstance().getUid2(), teacher.getTeacher_id(), courseDetail.getCourse_meta().getCourse_id(), contentInput.getText().toString()),
                        submitCallback.bindLifeCycle(QuestionOldActivity.this));
            }
        }
    }

    /**
     * Both outcomes hide the loading view and clear submitting; a failure shows the user nothing
     * and leaves the text in place for another try.
     */
    private class SubmitCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onFail(int errNo, Throwable t) {
            hideLoadingProgress();
            submitting = false;
        }

        @Override
        public void onSuccess(int what, EmptNetData obj) {
            hideLoadingProgress();
            // This action string must match the case in QuestionOldFragment's RefreshReceiver,
            // which reloads the list when it receives it.
            Intent dis = new Intent("RECEIVER_REFRESH_OLD_QUESTION");
            RxBus.getInstance().post(dis);
            ToastUtils.showShort(ResourceUtils.getString2(R.string.question_publish_success));
            QuestionOldActivity.this.finish();
            submitting =false;
        }
    }
}
