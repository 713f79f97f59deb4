/*
 * Lets the user write a comment on an article, course or exercise, or a reply to a comment or to
 * another reply, and posts it to the server. The intent extras drive everything: "type" picks the
 * mode, "data" holds the target object id, "title" the toolbar title, and "comment" or "reply" the
 * entity being answered. One CallBackListener both counts typed characters and validates the
 * submit button click before calling submit(), which picks the endpoint. The submitting flag
 * blocks repeat clicks until a callback clears it. A successful response is broadcast as a
 * CommentEvent on RxBus and the screen closes.
 */
package com.eltalix.yanxishe.modules.comment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.eltalix.astonmartin.ToastUtil;
import com.eltalix.connect.ServiceFactory;
import com.eltalix.connect.RequestExecutor;
import com.eltalix.connect.callback.BaseCallback;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.AbsBaseActivity;
import com.eltalix.yanxishe.base.AbsBaseActivityHandler;
import com.eltalix.yanxishe.modules.comment.api.CommentApi;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.comment.entity.ReplyContent;
import com.eltalix.yanxishe.modules.discuss.entity.post.CommentPublish;
import com.eltalix.yanxishe.modules.discuss.entity.post.ReplyPublish;
import com.eltalix.yanxishe.tools.EventTracker;

import java.util.HashMap;

import app.common.ResourceUtils;
import app.common.TimeUtils;

public class SubmitActivity extends AbsBaseActivity {

    /**
     * Message code that MessageHandler turns into a showKeyboard call; it shares the value 1 with
     * TYPE_COMMENT_ART, but the two are used in separate places.
     */
    public static final int SHOW_KEYBOARD = 1;
    /**
     * Values of the "type" extra: 1, 2 and 5 publish a new comment on an object, 3 and 6 publish a
     * reply.
     */
    public static final int TYPE_COMMENT_ART = 1;
    public static final int TYPE_COMMENT_COURSE = 2;
    public static final int TYPE_REPLY_COMMENT = 3;
    public static final int TYPE_COMMENT_EXERCISE = 5;
    public static final int TYPE_REPLY_OTHER_REPLY = 6;
    /**
     * Stays -1 when the intent has no extras; -1 matches no type, so bindData sets no hint and
     * submit sends no request.
     */
    private int commentType = -1;
    /**
     * Id of the commented object from the "data" extra; submit requires it for comment types, and
     * it is copied into the CommentEvent on success.
     */
    private String commentObjectId;
    private CommentPublishCallBack commentCallBack;
    private ReplyPublishCallBack replyCallBack;
    private CallBackListener textWatcher;
    private TextView titleView;
    private Button submitButton;
    private EditText contentEdit;
    private TextView limitText;
    private MessageHandler messageHandler;
    /**
     * Set true right before submit(); only the callbacks reset it, on failure or on a response
     * without payload, and while it is true button clicks are ignored.
     */
    private boolean submitting = false;
    private CommentApi commentApi;

    @Override
    protected void setContentView() {

        setContentView(R.layout.activity_submit);

    }

    @Override
    protected void initView() {

        contentEdit = (EditText) findViewById(R.id.edit_submit);
        limitText = (TextView) findViewById(R.id.text_submit_input_number);

        Toolbar toolRoot = getActionBarToolbar();

        setSupportActionBar(toolRoot);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolRoot.setNavigationIcon(R.mipmap.ic_back_normal);
        // The toolbar's own title is emptied so only the centred txt_center_title view shows a
        // title.
        toolRoot.setTitle("");
        titleView = (TextView) findViewById(R.id.txt_center_title);

        // Default title, replaced in bindData when a "title" extra is present.
        titleView.setText(R.string.reply);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // Back navigation closes the screen without posting anything.
        toolRoot.setNavigationOnClickListener(view -> finish());

    }

    @Override
    protected void initData() {

        textWatcher = new CallBackListener();

        messageHandler = new MessageHandler(this);

        Bundle bundle = getIntent().getExtras();
        // With no extras, commentType stays -1 and commentObjectId stays null.
        if (bundle != null) {
            commentType = bundle.getInt("type");
            commentObjectId = bundle.getString("data");
        }

        // One API proxy and one instance of each callback are created here and reused for every
        // submit attempt.
        commentApi = ServiceFactory.getInstance().create(CommentApi.class);
        commentCallBack = new CommentPublishCallBack();

        replyCallBack = new ReplyPublishCallBack();

    }

    @Override
    protected void bindData() {

        // Initial counter text; afterTextChanged replaces it with the count plus a suffix after
        // the first edit.
        limitText.setText(getResources().getString(R.string.question_limit));

        if (getIntent().getExtras() != null) {

            if (getIntent().getExtras().getString("title") != null) {

                titleView.setText(getIntent().getExtras().getString("title"));
            }
        }

        // Types 1, 2, 3 and 5 get the plain limit hint and a visible counter.
        if (commentType == TYPE_COMMENT_ART || commentType == TYPE_COMMENT_EXERCISE || commentType == TYPE_COMMENT_COURSE || commentType == TYPE_REPLY_COMMENT) {
            contentEdit.setHint(getResources().getString(R.string.comment_limit));
            limitText.setVisibility(View.VISIBLE);
        }

        if (commentType == TYPE_REPLY_OTHER_REPLY) {

            limitText.setVisibility(View.VISIBLE);

            // Extras cannot be null here, because commentType can only be 6 if initData read it
            // from them.
            Reply reply = (Reply) getIntent().getExtras().getSerializable("reply");

            String content;

            if (reply != null) {
                // Builds the hint as the "reply" string, the author's name, a full-width colon and
                // the limit text, so the hint names the person being answered.
                content = getResources().getString(R.string.reply) + reply.getAuthor_name() + "：" + getResources().getString(R.string.comment_limit);
            } else {
                content = getResources().getString(R.string.comment_limit);
            }

            contentEdit.setHint(content);
        }

        // MessageHandler handles this 500 ms later by calling showKeyboard, which focuses the edit
        // box and opens the soft keyboard.
        messageHandler.sendEmptyMessageDelayed(SHOW_KEYBOARD, 500);
    }

    @Override
    protected void bindListener() {

        // The same listener instance also becomes the submit button's click listener in
        // onCreateOptionsMenu.
        contentEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.toolbar_menu_comment_submit, menu);

        MenuItem submit = menu.findItem(R.id.action_menu);

        View root = submit.getActionView();

        // The submit button is a custom action view inside the menu item, not a plain menu entry,
        // so clicks go to CallBackListener.onClick instead of onOptionsItemSelected.
        submitButton = (Button) root.findViewById(R.id.button_submit);
        submitButton.setOnClickListener(textWatcher);

        return true;
    }

    /**
     * Sends the typed text for the current mode. Comment types build a CommentPublish with the
     * object id. Reply types build a ReplyPublish from the "comment" or "reply" extra. Each path
     * also logs an analytics event.
     */
    private void submit() {

        showLoading(false);

        if (commentType == TYPE_COMMENT_ART || commentType == TYPE_COMMENT_EXERCISE || commentType == TYPE_COMMENT_COURSE) {

            // Without an object id no request is built and the method returns.
            if (TextUtils.isEmpty(commentObjectId)) {
                return;
            }

            CommentPublish commentPublish = new CommentPublish();
            commentPublish.setObj_id(commentObjectId);
            commentPublish.setContent(contentEdit.getText().toString());

            // Each comment type calls its own endpoint; all three share commentCallBack.
            switch (commentType) {
                case TYPE_COMMENT_ART:

                    EventTracker.trackArticleComment();
                    RequestExecutor.execute(commentApi.publishArtComment(commentPublish), commentCallBack.bind(this));
                    break;

                case TYPE_COMMENT_COURSE:

                    EventTracker.trackCourseComment();
                    RequestExecutor.execute(commentApi.publishCourseComment(commentPublish), commentCallBack.bind(this));
                    break;

                case TYPE_COMMENT_EXERCISE:

                    EventTracker.trackExerciseComment();
                    RequestExecutor.execute(commentApi.publishComment(commentPublish), commentCallBack.bind(this));
                    break;

            }

        } else if (commentType == TYPE_REPLY_COMMENT) {

            HashMap<String, String> map = new HashMap<>();
            map.put("reply_type", "comment");
            EventTracker.trackReply(map);

            // Replying to a comment needs only that comment's id.
            CommentDetail commentDetail = (CommentDetail) getIntent().getExtras().getSerializable("comment");

            if (commentDetail != null) {

                ReplyPublish replyPublish = new ReplyPublish();

                replyPublish.setComment_id(commentDetail.getComment_id());
                replyPublish.setContent(contentEdit.getText().toString());

                // The "commentType" extra chooses the reply endpoint: 1 article, 2 course, 3 the
                // general publishReply; any other value sends nothing.
                switch (getIntent().getExtras().getInt("commentType")) {

                    case TYPE_COMMENT_ART:
                        RequestExecutor.execute(commentApi.publishArtReply(replyPublish), replyCallBack.bind(this));
                        break;

                    case TYPE_COMMENT_COURSE:
                        RequestExecutor.execute(commentApi.publishCourseReply(replyPublish), replyCallBack.bind(this));
                        break;

                    case 3:
                        RequestExecutor.execute(commentApi.publishReply(replyPublish), replyCallBack.bind(this));
                        break;
                }
            }
        } else if (commentType == TYPE_REPLY_OTHER_REPLY) {

            HashMap<String, String> map = new HashMap<>();
            map.put("reply_type", "reply");
            EventTracker.trackReply(map);

            // Replying to a reply sends the parent comment's id and sets dest_reply_id to the
            // reply being answered.
            Reply reply = (Reply) getIntent().getExtras().getSerializable("reply");

            if (reply != null) {

                ReplyPublish replyPublish = new ReplyPublish();

                replyPublish.setComment_id(reply.getComment_id());
                replyPublish.setContent(contentEdit.getText().toString());
                replyPublish.setDest_reply_id(reply.getReply_id());


                switch (getIntent().getExtras().getInt("commentType")) {

                    case TYPE_COMMENT_ART:
                        RequestExecutor.execute(commentApi.publishArtReply(replyPublish), replyCallBack.bind(this));
                        break;

                    case TYPE_COMMENT_COURSE:
                        RequestExecutor.execute(commentApi.publishCourseReply(replyPublish), replyCallBack.bind(this));
                        break;

                    case 3:
                        RequestExecutor.execute(commentApi.publishReply(replyPublish), replyCallBack.bind(this));
                        break;
                }
            }

        }
    }

    private class CallBackListener implements TextWatcher, View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the submit button is handled, since this listener is attached to no other view.
            switch (view.getId()) {
                case R.id.button_submit:

                    //避免多次点击
                    if (!submitting) {

                        // Checks run in order: empty text, whitespace-only text, then more than
                        // 500 characters for any known type. The first that fails shows a toast
                        // and nothing is sent. A 501-character comment shows the comment_limit
                        // toast; 500 characters pass.
                        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                            //内容不能为空
                            ToastUtil.show(ResourceUtils.getString(R.string.error_empty_content));
                        } else if (TimeUtils.isBlank(contentEdit.getText().toString())) {
                            //内容不能为全部的空白字符
                            ToastUtil.show(ResourceUtils.getString(R.string.error_empty_content));
                        }else if (((commentType == TYPE_COMMENT_ART
                                || commentType == TYPE_COMMENT_EXERCISE
                                || commentType == TYPE_COMMENT_COURSE
                                || commentType == TYPE_REPLY_COMMENT
                                || commentType == TYPE_REPLY_OTHER_REPLY)
                                && contentEdit.getText().toString().length() > 500)) {

                            ToastUtil.show(getResources().getString(R.string.comment_limit));

                        } else {

                            // The flag is raised before the request starts, so a second tap during
                            // the network call finds it true and does nothing.
                            submitting = true;

                            submit();
                        }
                    }

                    break;

            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Counts UTF-16 chars of the whole text; for 12 typed characters the counter shows
            // "12" followed by the total-limit suffix.
            int input = contentEdit.getText().toString().length();

            // Only restyles the button; clicks still reach onClick, which checks for empty text
            // again on its own.
            if (contentEdit.getText().toString().length() == 0) {
                updateButtonState(false);
            } else {
                updateButtonState(true);
            }

            String limit = input + getResources().getString(R.string.question_total_limit);
            limitText.setText(limit);

        }
    }

    /**
     * 提交
     */
    private class CommentPublishCallBack extends BaseCallback<Comment> {
        /**
         * Succeeds only with a non-null body carrying comment_info. That case posts a CommentEvent
         * with behavior 1, the object id and the new comment, then closes. Otherwise it clears
         * submitting so the user can try again.
         */
        @Override
        public void onSuccess(int code, Comment data) {

            if (data != null && data.getComment_info() != null) {

                CommentEvent commentEvent = new CommentEvent();
                commentEvent.setId(commentObjectId);
                commentEvent.setBehavior(1);
                commentEvent.setCommentDetail(data.getComment_info());
                RxBus.getInstance().post(commentEvent);

                SubmitActivity.this.finish();

            } else {

                submitting = false;

            }
        }

        @Override
        public void onFail(int code, Throwable error) {

            submitting = false;
        }
    }

    /**
     * 回复
     */
    private class ReplyPublishCallBack extends BaseCallback<ReplyContent> {
        /**
         * A returned reply is posted as a CommentEvent with behavior 3 and the screen closes; a
         * missing reply_info clears submitting instead.
         */
        @Override
        public void onSuccess(int code, ReplyContent data) {

            if (data.getReply_info() != null) {

                CommentEvent commentEvent = new CommentEvent();
                commentEvent.setBehavior(3);
                commentEvent.setReply(data.getReply_info());
                RxBus.getInstance().post(commentEvent);

                SubmitActivity.this.finish();

            } else {

                submitting = false;

            }
        }

        @Override
        public void onFail(int code, Throwable error) {

            // Any failure clears the flag so the button works again; no message is shown here.
            submitting = false;

        }
    }

    /**
     * Runs delayed keyboard requests. AbsBaseActivityHandler hands the activity into onMessageExecute.
     */
    private static class MessageHandler extends AbsBaseActivityHandler<SubmitActivity> {

        /**
         * The activity is handed to the base handler, which passes it back into onMessageExecute.
         */
        public MessageHandler(SubmitActivity activity) {
            super(activity);
        }

        @Override
        protected void onMessageExecute(SubmitActivity activity, Message msg) {
            // Only SHOW_KEYBOARD is acted on; other message codes are ignored.
            switch (msg.what) {
                case SHOW_KEYBOARD:

                    activity.showKeyboard();
                    break;
            }
        }
    }

    @Override
    public void showKeyboard() {
        // Focus is requested first so that showSoftInput targets this edit box.
        contentEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) contentEdit.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEdit, 0);
    }

    /**
     * true gives the filled orange style with white text; false gives the outlined style with
     * theme-coloured text.
     */
    private void updateButtonState(boolean update) {

        if (update) {

            submitButton.setBackgroundResource(R.drawable.corners_orange_4dp);
            submitButton.setTextColor(getResources().getColor(R.color.white));

        } else {

            submitButton.setBackgroundResource(R.drawable.stroke_c07_corners_4dp);
            submitButton.setTextColor(getResources().getColor(R.color.c07_themes_color));
        }
    }
}
