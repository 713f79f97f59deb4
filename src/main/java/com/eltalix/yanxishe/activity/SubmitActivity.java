/*
 * Collects text in one input field and publishes it as a comment or reply, choosing the server
 * call from the integer "type" intent extra. initData reads "type" and "data" and creates the API
 * clients and the three result callbacks. bindData sets the hint and character counter, then
 * schedules the keyboard through MyHandler; this depends on mHandler already being created in
 * initData. A tap on the submit button is validated in CallBackListener, then submit sends exactly
 * one request or none. A result callback then posts an RxBus event and finishes the screen, or
 * clears isLoading, the flag shared by the click handler, submit and the three callbacks that
 * blocks duplicate submissions.
 */
package com.eltalix.yanxishe.activity;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.connect.HttpRestManager;
import com.eltalix.connect.HttpRxCom;
import com.eltalix.connect.uicallback.CallBackBinder;
import com.eltalix.yanxishe.modules.comment.CommentEvent;
import com.eltalix.yanxishe.modules.comment.api.CommentApi;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.comment.entity.ReplyContent;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentPublish;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyPublish;
import com.eltalix.yanxishe.modules.course.question.api.QuestionRequestApi;
import com.eltalix.yanxishe.modules.course.question.callback.QuestionEvent;
import account.AccountManager;
import com.eltalix.yanxishe.rxbus.RxBus;
import com.eltalix.yanxishe.tools.ToastUtils;
import com.eltalix.astonmartin.ToolUtils;
import com.eltalix.yanxishe.tools.UAUtils;
import com.eltalix.template.widget.BackButton;

import java.util.HashMap;

public class SubmitActivity extends AbsBaseActivity {

    private BackButton mBackButton;
    private Button button;
    private TextView text;
    private EditText edit;
    private TextView textNumber;

    /**
     * Values of the "type" extra. Types 3, 6 and 8 also read a Serializable "comment" or "reply"
     * extra in submit, while types 1, 2, 5 and 7 send the "data" extra as their target id.
     */
    public static final int TYPE_COMMENT_ART = 1;
    public static final int TYPE_COMMENT_COURSE = 2;
    public static final int TYPE_REPLY_COMMENT = 3;
    public static final int TYPE_COMMENT_EXERCISE = 5;
    public static final int TYPE_REPLY_OTHER_REPLY = 6;
    public static final int TYPE_REPLY_QUESTION = 7;
    public static final int TYPE_REPLY_QUESTION_REPLY = 8;

    /**
     * Stays -1 only until initData overwrites it. A missing "type" extra reads as 0 from
     * Bundle.getInt, which matches no code, so bindData sets no hint and submit sends nothing.
     */
    private int type = -1;
    private String id;
    private CallBackListener mListener;
    private MyHandler mHandler;

    /**
     * The message code that MyHandler turns into a showKeyboard call.
     */
    public static final int SHOW_KEYBOARD = 0x01;
    private CommentApi mCommentApi;
    private SubmitRequest mSubmitRequest;
    private ReplyRequest mReplyRequest;
    private QuestionRequestApi mQuestionRequestApi;
    private QuestionReplyResult mQuestionReplyResult;
    /**
     * Set true in onClick just before submit. It is cleared when submit sends nothing, on any
     * failure, or on a success with no payload. While it is true, further submit taps are ignored.
     */
    private boolean isLoading = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_submit);
    }

    @Override
    protected void initView() {
        mBackButton = (BackButton) findViewById(R.id.back_submit);
        button = (Button) findViewById(R.id.button_submit);
        text = (TextView) findViewById(R.id.text_submit);
        edit = (EditText) findViewById(R.id.edit_submit);
        textNumber = (TextView) findViewById(R.id.text_submit_input_number);
    }

    @Override
    protected void initData() {
        mListener = new CallBackListener();
        // The handler gets this activity and calls back into it when the delayed SHOW_KEYBOARD
        // message arrives.
        mHandler = new MyHandler(this);
        /**
         * 1.该页面可以提交评论、回复、回复评论、回复问题、回复问题的回复
         * 2.通过传入的type type=1表示评论文章 2表示评论课程 3表示回复别人的评论 6表示回复别人的回复 7表示回复问题 8表示回复问题的回复
         * 3.根据类型要传入评论的id 3 6 8 类需要把当前的评论传入 2类需要把课程id传入
         */
        type = getIntent().getExtras().getInt("type");
        // The meaning of id depends on type: for 1, 2 and 5 it is the commented object's id, and
        // for 7 it becomes the reply's comment_id. It is also copied into the CommentEvent from
        // SubmitRequest and into the QuestionEvent from QuestionReplyResult.
        id = getIntent().getExtras().getString("data");
        mCommentApi = HttpRestManager.getInstance().create(CommentApi.class);
        mQuestionRequestApi = HttpRestManager.getInstance().create(QuestionRequestApi.class);
        // These callback objects are created once and reused for every submit. Each request
        // rebinds one with bindLifeCycle(this).
        mSubmitRequest = new SubmitRequest();
        mReplyRequest = new ReplyRequest();
        mQuestionReplyResult = new QuestionReplyResult();
    }

    @Override
    protected void bindData() {
        mBackButton.build();
        //提交限制
        textNumber.setText(getResources().getString(R.string.question_limit));
        //显示要提交的评论的标题
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("title") != null) {
            text.setText(getIntent().getExtras().getString("title"));
        }
        //评论课程、文章、习题，回复评论、问题
        if (type == TYPE_COMMENT_ART || type == TYPE_COMMENT_EXERCISE || type == TYPE_COMMENT_COURSE
                || type == TYPE_REPLY_COMMENT || type == TYPE_REPLY_QUESTION) {
            edit.setHint(getResources().getString(R.string.comment_limit));
            textNumber.setVisibility(View.VISIBLE);
        }
        //有回复别人的回复
        if (type == TYPE_REPLY_OTHER_REPLY || type == TYPE_REPLY_QUESTION_REPLY) {
            textNumber.setVisibility(View.VISIBLE);
            // When the "reply" extra is absent, the hint falls back to the same plain limit text.
            Reply mReply = (Reply) getIntent().getExtras().getSerializable("reply");
            String hint;
            if (mReply != null) {
                hint = getResources().getString(R.string.reply)
                        + mReply.getAuthor_name() + "："
                        + getResources().getString(R.string.comment_limit);
            } else {
                hint = getResources().getString(R.string.comment_limit);
            }
            edit.setHint(hint);
        }
        // After 500 ms MyHandler receives SHOW_KEYBOARD and calls showKeyboard.
        mHandler.sendEmptyMessageDelayed(SHOW_KEYBOARD, 500);
    }

    @Override
    protected void bindListener() {
        //添加返回监听
        mBackButton.setOnClickListener(mListener);
        //提交按钮
        button.setOnClickListener(mListener);
        //输入框文本监听
        edit.addTextChangedListener(mListener);
    }


    /**
     * isLoading was set by the click handler before this call. It is cleared here when no request
     * is sent; otherwise only the result callbacks below clear it, and a successful result
     * finishes the activity instead.
     */
    private void submit() {
        // The loading indicator is shown after the type dispatch, only when a request was sent.
        boolean sent = false;
        //type=1 表示评论文章 type=2 表示评论课程 type=5表示评论习题
        if (type == TYPE_COMMENT_ART || type == TYPE_COMMENT_EXERCISE || type == TYPE_COMMENT_COURSE) {

            // An empty or null id sends nothing, so isLoading is released at the end of the
            // method.
            if (!TextUtils.isEmpty(id)) {
                CommentPublish mCommentPublish = new CommentPublish();
                mCommentPublish.setObj_id(id);
                mCommentPublish.setContent(edit.getText().toString());
                switch (type) {
                    case TYPE_COMMENT_ART:
                        UAUtils.articleDetailPageComment();
                        HttpRxCom.doApi(mCommentApi.publishArtComment(mCommentPublish),
                                mSubmitRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    case TYPE_COMMENT_COURSE:
                        UAUtils.courseBackplayComment();
                        HttpRxCom.doApi(mCommentApi.publishCourseComment(mCommentPublish),
                                mSubmitRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    case TYPE_COMMENT_EXERCISE:
                        UAUtils.exerciseDetailPublishComment();
                        HttpRxCom.doApi(mCommentApi.publishComment(mCommentPublish),
                                mSubmitRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    default:
                        break;
                }
            }
        } else if (type == TYPE_REPLY_COMMENT) {//回复评论
            // The analytics map is sent before the "comment" extra is checked, so it is recorded
            // even when no request follows.
            HashMap<String, String> map = new HashMap<>();
            map.put("reply_type", "comment");
            UAUtils.commentDetailReply(map);
            CommentDetail commentDetail = (CommentDetail) getIntent().getExtras().getSerializable("comment");
            if (commentDetail != null) {
                ReplyPublish mReplyPublish = new ReplyPublish();
                mReplyPublish.setComment_id(commentDetail.getComment_id());
                mReplyPublish.setContent(edit.getText().toString());
                //回复讲座、文章、习题的评论
                switch (getIntent().getExtras().getInt("commentType")) {
                    case 1:
                        HttpRxCom.doApi(mCommentApi.publishCourseReply(mReplyPublish),
                                mReplyRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    case 2:
                        HttpRxCom.doApi(mCommentApi.publishArtReply(mReplyPublish),
                                mReplyRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    case 3:
                        HttpRxCom.doApi(mCommentApi.publishReply(mReplyPublish),
                                mReplyRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    default:
                        break;
                }
            }
        } else if (type == TYPE_REPLY_OTHER_REPLY) {//回复别人的回复
            // Same flow as replying to a comment, except the map value is "reply" and the payload
            // also targets one reply.
            HashMap<String, String> map = new HashMap<>();
            map.put("reply_type", "reply");
            UAUtils.commentDetailReply(map);
            Reply temp;
            temp = (Reply) getIntent().getExtras().getSerializable("reply");
            if (temp != null) {
                ReplyPublish mReplyPublish = new ReplyPublish();
                mReplyPublish.setComment_id(temp.getComment_id());
                mReplyPublish.setContent(edit.getText().toString());
                // comment_id comes from the reply's parent comment, and dest_reply_id names the
                // reply being answered.
                mReplyPublish.setDest_reply_id(temp.getReply_id());
                //回复讲座、文章、习题的评论的回复
                switch (getIntent().getExtras().getInt("commentType")) {
                    case 1:
                        HttpRxCom.doApi(mCommentApi.publishCourseReply(mReplyPublish),
                                mReplyRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    case 2:
                        HttpRxCom.doApi(mCommentApi.publishArtReply(mReplyPublish),
                                mReplyRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    case 3:
                        HttpRxCom.doApi(mCommentApi.publishReply(mReplyPublish),
                                mReplyRequest.bindLifeCycle(this));
                        sent = true;
                        break;
                    default:
                        break;
                }
            }
        } else if (type == TYPE_REPLY_QUESTION) {//回复问题
            if (!TextUtils.isEmpty(id)) {
                ReplyPublish mReplyPublish = new ReplyPublish();
                // For a question reply, the question id from the "data" extra is sent as
                // comment_id, together with the "courseId" extra.
                mReplyPublish.setComment_id(id);
                mReplyPublish.setContent(edit.getText().toString());
                mReplyPublish.setCourse_id(getIntent().getExtras().getString("courseId"));
                HttpRxCom.doApi(mQuestionRequestApi.replyQuestion(mReplyPublish),
                        mQuestionReplyResult.bindLifeCycle(this));
                sent = true;
            }
        } else if (type == TYPE_REPLY_QUESTION_REPLY) {//回复问题回复
            // Works like type 6 but always goes to the question API, with the course id added.
            Reply temp = (Reply) getIntent().getExtras().getSerializable("reply");
            if (temp != null) {
                ReplyPublish mReplyPublish = new ReplyPublish();
                mReplyPublish.setComment_id(temp.getComment_id());
                mReplyPublish.setContent(edit.getText().toString());
                mReplyPublish.setDest_reply_id(temp.getReply_id());
                mReplyPublish.setCourse_id(getIntent().getExtras().getString("courseId"));
                HttpRxCom.doApi(mQuestionRequestApi.replyQuestion(mReplyPublish),
                        mQuestionReplyResult.bindLifeCycle(this));
                sent = true;
            }
        }
        // Example: type 3 with commentType 4 sends no request, so sent stays false. isLoading goes
        // back to false, which lets the user tap submit again.
        if (sent) {
            showLoading(false);
        } else {
            isLoading = false;
        }
    }

    @Override
    public void showKeyboard() {
        // Focus is requested first so the soft input opens for this field.
        edit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edit, 0);
    }

    /**
     * Changes only the button's look: an orange filled background when text exists, an outlined
     * theme-coloured one otherwise. The button stays clickable, and the empty-text checks in
     * onClick still apply.
     */
    private void changeButtonState(boolean isAllowToSend) {
        if (isAllowToSend) {
            button.setBackgroundResource(R.drawable.corners_orange_4dp);
            button.setTextColor(getResources().getColor(R.color.white));
        } else {
            button.setBackgroundResource(R.drawable.stroke_c07_corners_4dp);
            button.setTextColor(getResources().getColor(R.color.c07_themes_color));
        }
    }

    /**
     * On a reply with reply_info, it stamps the current user's id onto it and posts a type 1
     * QuestionEvent carrying the question id, then closes. A payload without reply_info only
     * releases isLoading, keeping the typed text.
     */
    private class QuestionReplyResult extends CallBackBinder<ReplyContent> {
        @Override
        public void onSuccess(int requestPageNo, ReplyContent data) {
            if (data.getReply_info() != null) {
                data.getReply_info().setUser_id(AccountManager.getInstance().getUserId());
                QuestionEvent commentEvent = new QuestionEvent();
                commentEvent.setType(1);
                commentEvent.setReply(data.getReply_info());
                commentEvent.setCommentId(id);
                RxBus.getDefault().post(commentEvent);
                finish();
            } else {
                isLoading = false;
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            isLoading = false;
        }
    }

    /**
     * Posts a behavior 3 CommentEvent with the new reply and closes. It sets no id on the event,
     * unlike SubmitRequest.
     */
    private class ReplyRequest extends CallBackBinder<ReplyContent> {
        @Override
        public void onSuccess(int requestPageNo, ReplyContent data) {
            if (data.getReply_info() != null) {
                CommentEvent commentEvent = new CommentEvent();
                commentEvent.setBehavior(3);
                commentEvent.setReply(data.getReply_info());
                RxBus.getDefault().post(commentEvent);
                finish();
            } else {
                isLoading = false;
            }

        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            isLoading = false;
        }
    }

    /**
     * Used for comment types 1, 2 and 5. It posts a behavior 1 CommentEvent with the commented
     * object's id and the returned comment. A null result or missing comment_info keeps the screen
     * open and releases isLoading.
     */
    private class SubmitRequest extends CallBackBinder<Comment> {
        @Override
        public void onSuccess(int requestPageNo, Comment data) {
            if (data != null && data.getComment_info() != null) {
                CommentEvent mEvent = new CommentEvent();
                mEvent.setId(SubmitActivity.this.id);
                mEvent.setBehavior(1);
                mEvent.setCommentDetail(data.getComment_info());
                RxBus.getDefault().post(mEvent);
                finish();
            } else {
                isLoading = false;
            }
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            isLoading = false;
        }
    }

    private class CallBackListener implements View.OnClickListener, TextWatcher {

        @Override
        @Instrumented
        public void onClick(View view) {
            // The click is first reported to the GrowingIO agent, then dispatched by view id.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.button_submit:
                    // A pending request makes extra taps do nothing, so one tap sends at most one
                    // request.
                    if (isLoading) break;
                    //非空检测
                    if (TextUtils.isEmpty(edit.getText().toString())) {
                        ToastUtils.toastShort("内容不能为空");
                        break;
                    }
                    // A second check with ToolUtils gives the same empty-content toast when it
                    // flags the text.
                    if (ToolUtils.isSpaceAndFeed(edit.getText().toString())) {
                        ToastUtils.toastShort("内容不能为空");
                        break;
                    }

                    //限制长度检测
                    if ((type == TYPE_COMMENT_ART || type == TYPE_COMMENT_EXERCISE || type == TYPE_COMMENT_COURSE
                            || type == TYPE_REPLY_COMMENT || type == TYPE_REPLY_OTHER_REPLY || type == TYPE_REPLY_QUESTION
                            || type == TYPE_REPLY_QUESTION_REPLY)
                            && edit.getText().toString().length() > 500) {
                        ToastUtils.toastShort(getResources().getString(R.string.comment_limit));
                        break;
                    }
                    // Set before submit runs, so submit can reset it when no branch sends a
                    // request.
                    isLoading = true;
                    submit();
                    break;
                case R.id.back_submit:
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: typing 12 characters sets the counter to "12" followed by the total-limit
            // suffix, and switches the button to its enabled style. Deleting everything restores
            // the outlined style.
            int len = edit.getText().toString().length();
            if (edit.getText().toString().length() == 0) {
                changeButtonState(false);
            } else {
                changeButtonState(true);
            }
            String str;
            str = len + getResources().getString(R.string.question_total_limit);
            textNumber.setText(str);
        }
    }

    /**
     * Routes delayed messages back to the activity; only SHOW_KEYBOARD triggers any action.
     */
    private static class MyHandler extends AbsBaseActivityHandler<SubmitActivity> {

        public MyHandler(SubmitActivity mActivity) {
            super(mActivity);
        }

        @Override
        protected void onMessageExecute(SubmitActivity mActivity, Message msg) {
            switch (msg.what) {
                case SHOW_KEYBOARD:
                    // Uses the activity instance handed in by the base handler rather than an
                    // outer reference, since this nested class is static.
                    mActivity.showKeyboard();
                    break;
                default:
                    break;
            }
        }
    }
}
