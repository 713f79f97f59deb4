/*
 * Full-screen page listing the comments on one course, reached through the router path with the
 * course id as an extra. initData creates a single CallBackListener that serves as click handler,
 * comment view callback and edit dialog callback, and subscribes to comment events so a posted
 * reply closes the edit dialog. bindData loads page 1 of the course comment list. Whether the user
 * has already commented, and with how many stars, is kept in hasCommented and userStar, which the
 * comment view's feedback and new-comment callbacks update before updateEvaluateViews swaps the
 * bottom buttons.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentDialogDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;

import discuss.comment.CommentListenerAdapter;
import discuss.comment.DiscussCallbackAdapter;
import app.api.UrlConfig;
import app.discuss.CommentEventReceiver;
import app.event.RxBus;

@Route(path = ReplayEvaluateActivity.ROUTER_PATH)
public class ReplayEvaluateActivity extends AbsBaseActivity {

    public static final String ROUTER_PATH = "/comment/course";
    private BackButton backButton;
    private CommentView commentView;
    private TextView evaluateReplayText;
    private TextView evaluateMeText;

    /**
     * Filled from the intent extra keyed by COURSE_ID; it identifies the comment list, matches
     * incoming comment events and goes into the poster URL.
     */
    @Autowired(name = ReplayEvaluateActivity.COURSE_ID)
    public String courseId;
    public static final String COURSE_ID = "course_id";

    private CallBackListener callBackListener;

    private CommentEditDialog editDialog;
    private boolean hasCommented;//是否评论过
    private float userStar;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_replay_evaluate);
    }

    @Override
    protected void initView() {
        backButton = (BackButton) findViewById(R.id.back_replay_evaluate);
        evaluateReplayText = (TextView) findViewById(R.id.text_replay_evaluate);
        commentView = (CommentView) findViewById(R.id.comment_course);
        evaluateMeText = (TextView) findViewById(R.id.text_replay_evaluate_me);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        callBackListener = new CallBackListener();
        // The receiver is bound to this activity's context and wraps ReplyListener, whose
        // onNewReply dismisses the open edit dialog.
        RxBus.getInstance()
                .observeEvents(CommentEvent.class)
                .subscribe(new CommentEventReceiver(new ReplyListener())
                        .bindComponent(mContext));
    }

    @Override
    protected void bindListener() {
        backButton.setOnClickListener(callBackListener);
        evaluateReplayText.setOnClickListener(callBackListener);
        evaluateMeText.setOnClickListener(callBackListener);
        commentView.setICommentView(callBackListener);
    }

    @Override
    protected void bindData() {
        backButton.showNormalIcon();
        // Starts the list at page 1 for this course; refresh then loads it.
        commentView.initPageData(CommentPageType.COURSE_COMMENT_LIST, courseId, 1);
        commentView.refresh();
    }


    private class ReplyListener extends CommentListenerAdapter {


        @Override
        public void onNewReply(String commentId, String replyToId, Reply reply) {
            super.onNewReply(commentId, replyToId, reply);
            if (editDialog != null) editDialog.dismiss();
        }
    }

    private class CallBackListener extends DiscussCallbackAdapter implements View.OnClickListener, CommentEditDialog.EditCallback {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.back_replay_evaluate) {
                finish();
            } else if (viewId == R.id.text_replay_evaluate) {
                // Opens the new-comment editor only while the user has not commented, since after
                // that this button is hidden in favour of the share entry.
                if (!hasCommented && commentView != null) {
                    commentView.onEditNewComment();
                }
            } else if (viewId == R.id.text_replay_evaluate_me) {
                // Opens the share page for a poster of this course, e.g. a course id of 42 gives
                // the tools host followed by /app_poster?course_id=42, passing along the user's
                // star rating.
                if (hasCommented) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", UrlConfig.toolsHtmlHost() + "/app_poster?course_id=" + courseId);
                    bundle.putInt("type", 2);
                    bundle.putFloat("star", userStar);
                    bundle.putSerializable("course_id", courseId);
                    bundle.putInt("share_source", 4);
                    ARouter.getInstance().build("/web/share").with(bundle).navigation(mContext);
                }
            }
        }

        /**
         * 更新是否已评价及评分。
         */
        @Override
        public void onCommentFeedback(int comment_type, float dataCount, int position) {
            // A comment_type of 1 means the user has commented; any other value clears the flag,
            // and the float is taken as the user's star rating.
            hasCommented = comment_type == 1;
            userStar = dataCount;
            updateEvaluateViews();
        }

        /**
         * 获取已缓存的回复内容。
         */
        @Override
        public String getEditCache(int position, String parentId) {
            // Position 2 is the reply target that showEditDialog sets from onCommentPraise, so
            // only replies have a cached draft; other positions get an empty string.
            if (commentView != null && position == 2) {
                return commentView.getReplyCache(parentId);
            }
            return "";
        }

        /**
         * 发送回复。
         */
        @Override
        public void onSendContent(int reply_id, String contentMsg) {
            // Sends only for reply_id 2, the reply target; other targets are ignored here.
            if (reply_id == 2 && commentView != null) {
                commentView.sendReply(contentMsg);
            }
        }

        /**
         * 获取回复弹框的提示内容。
         *
         * @param reply_id 回复弹框类型
         */
        @Override
        public String getEditHint(int reply_id) {
            if (reply_id == 2) {
                return commentView.getReplyHint();
            }
            return "";
        }

        @Override
        public void onFinalChangeText(int reply_id, String predata, String s) {
        }

        @Override
        public int getMinlength() {
            return CommentDialogDefaults.getSecondaryType(this);
        }

        @Override
        public int getMaxlength() {
            return CommentDialogDefaults.getDefaultStatus(this);
        }

        @Override
        public String getButtonText() {
            return CommentDialogDefaults.getSendButtonText(this);
        }

        @Override
        public int getMaxLines() {
            return CommentDialogDefaults.getLimitCount(this);
        }

        @Override
        public int getMinLines() {
            return CommentDialogDefaults.getPrimaryType(this);
        }

        @Override
        public void onSaveInputCache(int currentPosition, String parentId, String content) {
            //保存回复输入缓存
            if (currentPosition == 2 && commentView != null) {
                // Keeps the draft per parent comment id so reopening the dialog on the same
                // comment can restore it through getEditCache.
                commentView.updateReplyCache(parentId, content);
            }
        }

        @Override
        public void onNewComment(CommentEvent event) {
            super.onNewComment(event);
            // Only an event for this course counts as the user's own review; its detail, when
            // present, supplies the star count.
            if (TextUtils.equals(courseId, event.getId())) {
                hasCommented = true;
                if (event.getCommentDetail() != null) {
                    userStar = event.getCommentDetail().getUser_star();
                }
                updateEvaluateViews();
            }
        }

        /**
         * 弹出回复框
         *
         * @param commentId
         */
        @Override
        public void onCommentPraise(String commentId) {
            super.onCommentPraise(commentId);
            // Opens the reply dialog aimed at the given comment with target 2, the only target the
            // callbacks above act on.
            showEditDialog(2, commentId);
        }
    }

    private void showEditDialog(int position, String commentId) {
        // One dialog instance is reused across calls; the destroy listener clears the field so the
        // next call builds a fresh one instead of showing a destroyed dialog.
        if (editDialog == null) {
            editDialog = new CommentEditDialog();
            editDialog.setCallback(callBackListener);
            editDialog.setDestroyListener(new AbsBaseDialogFragment.DestroyListener() {
                @Override
                public void onDestroy() {
                    editDialog = null;
                }
            });
        }
        // The target is reset on every call, so a reused dialog replies to the latest comment.
        editDialog.setTarget(position, commentId);
        editDialog.show(mFragmentManager, "CommentEditDialog");
    }

    private void updateEvaluateViews() {
        // After commenting, the share entry replaces the write button; otherwise the write button
        // is shown again with its label reset from resources.
        if (hasCommented) {
            evaluateMeText.setVisibility(View.VISIBLE);
            evaluateReplayText.setVisibility(View.GONE);
        } else {
            evaluateMeText.setVisibility(View.GONE);
            evaluateReplayText.setVisibility(View.VISIBLE);
            evaluateReplayText.setText(mContext.getResources().getString(R.string.comment_replay_evaluate_me));
        }

    }

    @Override
    protected int getSceneTag() {
        return 185770;
    }
}
