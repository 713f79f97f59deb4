/*
 * Half-screen version of the course review list, with a header that shows the course's average
 * score above the comments. initData reads the course id and CourseDetail from the arguments,
 * creates the shared CallBackListener and subscribes to comment events; initView builds the score
 * header, and bindData fills it and loads page 1 of the list. The bottom button switches between
 * writing a review and sharing the course, driven by hasCommented, which the comment view's
 * feedback, new-comment and delete callbacks keep current. onResume logs a view exposure each
 * time.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseDialogFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseDetail;
import com.eltalix.yanxishe.modules.course.replay.widget.FloatRatingBar;
import com.eltalix.yanxishe.modules.course.share.CourseShareManager;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentDialogDefaults;
import com.eltalix.yanxishe.modules.discuss.dialog.CommentEditDialog;
import com.eltalix.yanxishe.modules.discuss.entity.CommentEvent;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.HomeTrack;
import discuss.comment.CommentListenerAdapter;
import discuss.comment.DiscussCallbackAdapter;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.discuss.CommentEventReceiver;
import app.event.RxBus;

public class ReplayEvaluateHalfFragment extends ReplayHalfFragment {

    private CommentView commentView;
    private TextView evaluateWriteText;
    private CallBackListener callBackListener;
    private CommentEditDialog editDialog;
    /**
     * Taken from the course_id argument; used for the comment list and to decide which comment
     * events belong to this course.
     */
    public String courseId;
    private CourseDetail courseDetail;
    private boolean hasCommented;//是否评论过
    private float userStar;
    private View headerView;
    private FloatRatingBar ratingBar;
    private TextView courseScoreText;

    @Override
    protected void initData() {
        if (getArguments() != null) {
            courseId = getArguments().getString("course_id");
            courseDetail = (CourseDetail) getArguments().getSerializable("arg_coursedetail");
        }
        callBackListener = new CallBackListener();
        // Bound to this fragment; the wrapped HalfReplyListener dismisses the open edit dialog
        // once a reply is posted.
        RxBus.getInstance()
                .observeEvents(CommentEvent.class)
                .subscribe(new CommentEventReceiver(new HalfReplyListener())
                        .bindComponent(this));
    }

    @Override
    protected void initView(View rootView) {
        commentView = rootView.findViewById(R.id.evaluate_view_replay);
        evaluateWriteText = rootView.findViewById(R.id.tv_write_evaluate);

        // The header is inflated without a parent and given LinearLayout params: full width, 44dp
        // tall, 12dp side margins and a 20dp top margin, centered, before the comment view takes
        // it as its header.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.replay_header_evaluate_fragment, null, false);
        ratingBar = headerView.findViewById(R.id.rating_bar_float);
        courseScoreText = headerView.findViewById(R.id.tv_course_score);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getInstance().dp2px(44f));
        layoutParams.leftMargin = ScreenUtils.getInstance().dp2px(12f);
        layoutParams.rightMargin = ScreenUtils.getInstance().dp2px(12f);
        layoutParams.topMargin = ScreenUtils.getInstance().dp2px(20f);
        layoutParams.gravity = Gravity.CENTER;
        headerView.setLayoutParams(layoutParams);
        commentView.setHeaderView(headerView);
    }

    @Override
    protected void bindListener() {
        evaluateWriteText.setOnClickListener(callBackListener);
        commentView.setICommentView(callBackListener);
    }

    @Override
    protected void bindData() {
        if (courseDetail != null && courseDetail.getCourse_meta() != null) {
            // A score of exactly 0 is shown as a grey 18sp message that too few people have rated,
            // with the stars hidden and the default typeface.
            if (courseDetail.getCourse_meta().getCourse_score() == 0f) {
                ratingBar.setVisibility(View.GONE);
                courseScoreText.setTextSize(18f);
                courseScoreText.setTypeface(null);
                courseScoreText.setTextColor(ResourceUtils.getColor(R.color.grey02));
                courseScoreText.setText("评分人数不足");
            } else {
                // A non-zero score shows the stars plus the number in 28sp orange bold font, e.g.
                // 4.5 becomes the text 4.5; the font is loaded from assets on each bind.
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRate(courseDetail.getCourse_meta().getCourse_score());
                courseScoreText.setTextSize(28f);
                courseScoreText.setTextColor(ResourceUtils.getColor(R.color.color_ff7801));
                Typeface DinMedium = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINArabic-Bold.ttf");
                courseScoreText.setTypeface(DinMedium);
                courseScoreText.setText(String.valueOf(courseDetail.getCourse_meta().getCourse_score()));
            }
        }
        // Runs whether or not a CourseDetail was given, so the list still loads from courseId
        // alone.
        commentView.initPageData(CommentPageType.COMMENT_LIST_HALF_SCREEN, courseId, 1);
        commentView.refresh();
    }


    private class HalfReplyListener extends CommentListenerAdapter {


        @Override
        public void onNewReply(String commentId, String replyToId, Reply reply) {
            super.onNewReply(commentId, replyToId, reply);
            if (editDialog != null) editDialog.dismiss();
        }
    }

    private void updateWriteButtonText() {
        // Labels read my review after commenting and write review before.
        if (hasCommented) {
            evaluateWriteText.setText("我的评价");
        } else {
            evaluateWriteText.setText("写评价");
        }
    }

    private class CallBackListener extends DiscussCallbackAdapter implements View.OnClickListener, CommentEditDialog.EditCallback {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_write_evaluate) {
                // The two branches exclude each other on hasCommented: a reviewer shares the
                // course link, anyone else opens the new-comment editor. Sharing also needs course
                // meta, since the event JSON reads the course id from it.
                if (hasCommented && courseDetail != null && courseDetail.getCourse_meta() != null) {
                    CourseShareManager.getInstance().shareCourseLink(mContext, courseDetail.getCourseId(), getShareActionEventJsonObject());
                }
                if (!hasCommented && commentView != null) {
                    commentView.onEditNewComment();
                }
            }
        }

        @Override
        public void onCommentDelete(String commentId, String serialId) {
            // Clears the flag only when the given id equals courseId, then relabels the button.
            if (TextUtils.equals(courseId, commentId)) {
                hasCommented = false;
                updateWriteButtonText();
            }
        }

        /**
         * 更新是否已评价及评分。
         */
        @Override
        public void onCommentFeedback(int comment_type, float dataCount, int position) {
            // A comment_type of 1 means the user has commented; the float is kept as their star
            // rating.
            hasCommented = comment_type == 1;
            userStar = dataCount;
            updateWriteButtonText();
        }

        /**
         * 获取已缓存的回复内容。
         */
        @Override
        public String getEditCache(int position, String parentId) {
            // Position 2 is the reply target set by showEditDialog from onCommentPraise, so only
            // replies have a cached draft.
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
            // Only the reply target 2 is sent; others are ignored.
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
                // Saves the reply draft per parent comment id, which getEditCache later returns
                // for the same id.
                commentView.updateReplyCache(parentId, content);
            }
        }

        @Override
        public void onNewComment(CommentEvent event) {
            super.onNewComment(event);
            // An event for this course marks the user as a reviewer, records the star count when
            // given, opens the share flow right away and relabels the button.
            if (TextUtils.equals(courseId, event.getId())) {
                hasCommented = true;
                if (event.getCommentDetail() != null) {
                    userStar = event.getCommentDetail().getUser_star();
                }
                if (courseDetail != null && courseDetail.getCourse_meta() != null) {
                    CourseShareManager.getInstance().shareCourseLink(mContext, courseDetail.getCourseId(), getShareActionEventJsonObject());
                }
                updateWriteButtonText();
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
            // Tapping praise here opens the reply dialog for that comment with target 2.
            showEditDialog(2, commentId);
        }
    }

    /**
     * Builds the share event properties; course_id and content_no both carry the course id, and a
     * JSONException is only printed, returning the keys put so far. Callers must ensure
     * courseDetail and its meta are non-null.
     */
    private JSONObject getShareActionEventJsonObject(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_id", getRouterPath());
            jsonObject.put("content_type","课程");
            jsonObject.put("course_id",courseDetail.getCourse_meta().getCourse_id());
            jsonObject.put("content_no",courseDetail.getCourse_meta().getCourse_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void showEditDialog(int position, String commentId) {
        // Reuses one dialog; its destroy listener nulls the field so the next call creates a new
        // one.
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
        // Retargets on every call so a reused dialog answers the latest praised comment.
        editDialog.setTarget(position, commentId);
        editDialog.show(mFragmentManager, "CommentEditDialog");
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_replay_evaluate_half_screen, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs an exposure with page id, tab title and course id on every resume, through the home
        // tracker.
        EventProperties properties = new EventProperties();
        properties.put("page_id", getRouterPath());
        properties.put("view_tab", getTitle().toString());
        properties.put("course_id", CourseDetail.getCourseId(courseDetail));
        HomeTrack.trackHomeViewExposure(properties);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
