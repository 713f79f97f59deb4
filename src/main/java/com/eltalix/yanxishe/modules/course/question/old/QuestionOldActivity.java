/*
 * Lets the user type a question for the course's teacher and submit it. The fragment starts it
 * with a bundle holding the teacher and the course detail under the keys "teacher" and "course". A
 * tap on submit validates the text and sends one request, and further taps are blocked until
 * onSuccess or onError clears isSubmitting. On success it posts a refresh Intent on RxBus, which
 * the fragment's receiver turns into a reload, and then closes.
 */
package com.eltalix.yanxishe.modules.course.question.old;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.entity.CourseDetail;
import account.AccountManager;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.template.widget.BackButton;

import java.util.Map;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacher;

/**
 * 直播页面 老提问
 * 提交问题
 */

public class QuestionOldActivity extends AbsBaseActivity {

    /**
     * One listener serves both the back button and the submit text, dispatching on the clicked
     * view's id.
     */
    private CallBackListener mListener;

    private BackButton mBackButton;

    private TextView textTitle;

    private TextView textSubmit;

    private EditText mEditText;

    //老老师的数据
    private QuestionTeacher mTeacher;

    //直播课程详情
    private CourseDetail mCourseDetail;

    //当前是否正在点击提交，防止重复点击
    private boolean isSubmitting = false;

    //提交提问的接口
    private static final int ACTION_PUBLISH_QUESTION = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_old_question);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_old_question);
        textTitle   = (TextView)   findViewById(R.id.text_old_question_title);
        textSubmit  = (TextView)   findViewById(R.id.text_old_question_submit);
        mEditText   = (EditText)   findViewById(R.id.edit_old_question);
    }

    /**
     * getExtras() must be non-null, which holds when this screen is opened by the fragment's
     * button, since it always passes a bundle. The two values read from it may still be null;
     * bindData and the submit check both allow for that.
     */
    @Override
    protected void initData() {
        //获取老老师的数据
        mTeacher = (QuestionTeacher) getIntent().getExtras().getSerializable("teacher");
        //获取直播课程详情
        mCourseDetail = (CourseDetail) getIntent().getExtras().getSerializable("course");
        mListener = new CallBackListener();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        // The title keeps the layout's default text when the course detail, its meta or its title
        // is missing.
        if(mCourseDetail != null &&
           mCourseDetail.getCourse_meta() != null &&
           !TextUtils.isEmpty(mCourseDetail.getCourse_meta().getTitle())) {
            textTitle.setText(mCourseDetail.getCourse_meta().getTitle());
        }
    }

    @Override
    protected void bindListener() {
        mBackButton.setOnClickListener(mListener);
        textSubmit.setOnClickListener(mListener);
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.back_old_question:
                    finish();
                    break;
                // checkInput runs first, so invalid text shows its toast even while a submit is
                // pending. The request goes out only when no submit is pending and both the course
                // id and the teacher id are non-empty; otherwise the tap does nothing. Parameters
                // go in the order user id, teacher id, course id, question text.
                case R.id.text_old_question_submit:
                    //提交当前输入框的问题,正在提交时屏蔽所有点击
                    //检测输入框内容是否合法
                    if(checkInput() &&
                       !isSubmitting &&
                       mCourseDetail != null &&
                       mCourseDetail.getCourse_meta() != null &&
                       !TextUtils.isEmpty(mCourseDetail.getCourse_meta().getCourse_id()) &&
                       mTeacher != null &&
                       !TextUtils.isEmpty(mTeacher.getTeacher_id())) {
                        //修改标识
                        isSubmitting = true;
                        //显示加载框，不可取消
                        showLoading(false);
                        //提交当前输入内容
                        mRequestFactory.getSendQuestion(QuestionOldActivity.this, new String[]{
                                AccountManager.getInstance().getUserId(),
                                mTeacher.getTeacher_id(),
                                mCourseDetail.getCourse_meta().getCourse_id(),
                                mEditText.getText().toString()
                        }, ACTION_PUBLISH_QUESTION);
                    }
                    break;
            }
        }
    }

    /**
     * 网络请求的回调
     */
    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
        // The loading dialog is hidden before the switch, so it closes whatever action id the
        // reply carries.
        super.onSuccess(response, headers, url, actionId);
        //首先隐藏加载框
        hideLoadingProgress();
        switch (actionId) {
            case ACTION_PUBLISH_QUESTION:
                //发送一个广播通知上一层刷新数据
                Intent mIntent = new Intent(QuestionOldFragment.RECEIVER_REFRESH_OLD_QUESTION);
                // The Intent's action is the fragment's RECEIVER_REFRESH_OLD_QUESTION constant.
                // MyReceiver there matches on it and calls init(), so the list reloads and
                // includes the new question.
                RxBus.getDefault().post(mIntent);
                finish();
                break;
        }
        //完成赋值，允许点击
        isSubmitting = false;
    }

    /**
     * 网络请求的错误回调
     */
    @Override
    public void onError(String errorMsg, String url, int actionId) {
        super.onError(errorMsg, url, actionId);
        //隐藏加载框
        hideLoadingProgress();
        // Clearing the flag lets the user retry after a failed submit. The typed text is kept
        // because the activity stays open.
        isSubmitting = false;
    }

    /**
     * 检测输入框内容是否合法
     */
    private boolean checkInput() {
        //不能为空、全为空格字符或换行符、长度不超过限制
        String input = mEditText.getText().toString();
        // Three checks run in order, each with its own toast, and only input passing all three
        // returns true. For example, a 501-character text passes the first two checks and gets the
        // limit toast, while exactly 500 characters is accepted. Length is String.length(), which
        // counts UTF-16 chars.
        if (TextUtils.isEmpty(input)) {
            ToastUtils.toastShort("内容不能为空");
        } else if (ToolUtils.isSpaceAndFeed(input)) {
            ToastUtils.toastShort("内容不能为空");
        } else if(input.length() > 500) {
            ToastUtils.toastShort(getResources().getString(R.string.question_submit_limit));
        } else {
            return true;
        }
        return false;
    }
}
