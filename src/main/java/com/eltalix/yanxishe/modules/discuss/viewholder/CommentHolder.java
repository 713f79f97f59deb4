/*
 * Binds one top-level comment: avatar, author name and title, optional badge, star score, content,
 * inline replies, time, and reply and like counts. initView caches every child view once, and
 * setData fills them from the CommentDetail inside the bound Comment. setData also points every
 * click target at one CallBackListener. That listener reads mCommentDetail at click time, so taps
 * act on the comment bound last. It also receives the like animation and resets the icon
 * afterwards. User, reply and like actions go to the list callback cast to IComment.
 */
package com.eltalix.yanxishe.modules.discuss.viewholder;

import app.permission.ImageLoader2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.entity.Comment;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentMain;
import com.eltalix.yanxishe.modules.discuss.widget.CommentTextView;
import com.eltalix.yanxishe.modules.discuss.widget.ReplyView;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.discuss.CommentHelper;

public class CommentHolder extends AbsBaseMultiViewHolder<CommentMain> {

    /**
     * Values for type, fixed in the constructor; only COMMENT can show replies inline, while
     * COMMENT_DETAIL always hides the reply view.
     */
    public static final int COMMENT = 1;
    public static final int COMMENT_DETAIL = 2;
    private CircleImageView mCircleImageView;
    private ImageView mImageView, imagePraise;
    private TextView textName, textClass, textScore, textTime, textReplay, textPraise;
    private RatingBar mRatingBar;
    private CommentTextView mCommentTextView;
    private ReplyView mReplyView;
    private LinearLayout layoutScore, llReplay, llPraise;
    /**
     * The name and title entries reference the same views as textName and textClass, and the label
     * entry is the label container; these fields are used only as click targets.
     */
    private View mUserNameView, mUserClassView, mUserLableView;
    private View mRootView;
    private int type;
    private CallBackListener mListener;
    /**
     * Detail of the comment bound last. The click listener depends on it, and while it is null
     * every click does nothing.
     */
    private CommentDetail mCommentDetail;

    public CommentHolder(View itemView, IBaseMultiCallBack callBack, int type) {
        super(itemView, callBack);
        this.type = type;
    }

    @Override
    public void initView() {
        mRootView = getView(R.id.layout_item_comment_main);
        mCircleImageView = (CircleImageView) getView(R.id.image_item_comment_avatar);
        mUserNameView = getView(R.id.text_item_comment_name);
        mUserClassView = getView(R.id.text_item_comment_class);
        mUserLableView = getView(R.id.rl_lable_container);
        textName = (TextView) getView(R.id.text_item_comment_name);
        textClass = (TextView) getView(R.id.text_item_comment_class);
        mImageView = (ImageView) getView(R.id.image_item_comment_label);
        layoutScore = (LinearLayout) getView(R.id.layout_item_comment_score);
        mRatingBar = (RatingBar) getView(R.id.rating_item_comment);
        textScore = (TextView) getView(R.id.text_item_comment_score);
        mCommentTextView = (CommentTextView) getView(R.id.text_item_comment_content);
        mCommentTextView.setLongClickIgnore(true);
        mReplyView = (ReplyView) getView(R.id.rv_item_comment);
        textTime = (TextView) getView(R.id.text_item_comment_time);
        textReplay = (TextView) getView(R.id.text_item_comment_reply_count);
        imagePraise = (ImageView) getView(R.id.image_item_comment_praise);
        textPraise = (TextView) getView(R.id.text_item_comment_praise_count);
        llReplay = (LinearLayout) getView(R.id.ll_comment);
        llPraise = (LinearLayout) getView(R.id.ll_praise);
    }

    @Override
    public void setData(CommentMain commentMain) {
        // A fresh listener is made on each bind. The like animation receives this instance, so
        // onAnimationEnd resets the same icon that the tap animated.
        mListener = new CallBackListener();
        Comment comment = commentMain.getComment();
        // With no comment, the holder keeps whatever a previous bind displayed, including its
        // listeners.
        if (comment == null) {
            return;
        }
        mCommentDetail = comment.getComment_info();
        if (mCommentDetail != null) {
            ImageLoader2.displayImagePlaceholder(mContext, mCommentDetail.getAuthor_head_img(), mCircleImageView, R.mipmap.ic_default_white);
            textName.setText(mCommentDetail.getAuthor_name());
            textClass.setText(mCommentDetail.getAuthor_title());
            if (!TextUtils.isEmpty(mCommentDetail.getUser_title_url())) {
                mImageView.setVisibility(View.VISIBLE);
                ImageLoader2.displayImagePlaceholder(mContext, mCommentDetail.getUser_title_url(), mImageView, 0);
            } else {
                mImageView.setVisibility(View.GONE);
            }
            // A star value of zero means no score, so the score row is hidden; otherwise the
            // rating bar and the number with a unit suffix are shown.
            if (mCommentDetail.getUser_star() == 0) {
                layoutScore.setVisibility(View.GONE);
            } else {
                layoutScore.setVisibility(View.VISIBLE);
                mRatingBar.setRating(mCommentDetail.getUser_star());
                textScore.setText(String.valueOf(mCommentDetail.getUser_star()) + "分");
            }
            mCommentTextView.setSpecAndContent(mCommentDetail.getSpec_words(), mCommentDetail.getContent());
            // In COMMENT mode the reply view appears when any source has content: server replies,
            // extra replies, or a positive reply count. For example, reply_num 3 with both lists
            // empty still shows the view, and bindReplies gets the count with no items.
            if (type == COMMENT
                    && ((comment.getReply_list() != null && comment.getReply_list().size() > 0)
                    || (commentMain.getExtraReply() != null && commentMain.getExtraReply().size() > 0)
                    || mCommentDetail.getReply_num() > 0)) {
                mReplyView.setVisibility(View.VISIBLE);
                mReplyView.bindReplies(mCommentDetail.getComment_id(),
                        mCommentDetail.getReply_num(),
                        comment.getReply_list(),
                        commentMain.getExtraReply(),
                        (IComment) mIBaseItemCallBack);
            } else {
                mReplyView.setVisibility(View.GONE);
            }
            textTime.setText(mCommentDetail.getComment_time());
            // Zero replies shows a word label instead of "0", while 12 replies shows "12". The
            // like count below follows the same rule.
            if (mCommentDetail.getReply_num() == 0) {
                textReplay.setText("评论");
            } else {
                textReplay.setText(String.valueOf(mCommentDetail.getReply_num()));
            }
            if (mCommentDetail.getLike_num() == 0) {
                textPraise.setText("点赞");
            } else {
                textPraise.setText(String.valueOf(mCommentDetail.getLike_num()));
            }

            // Only the values 1 and 0 change the icon; any other value leaves the icon set by the
            // previous bind.
            if (mCommentDetail.getIs_self_like() == 1) {
                imagePraise.setImageResource(R.mipmap.ic_comment_praise_on);
            } else if (mCommentDetail.getIs_self_like() == 0) {
                imagePraise.setImageResource(R.mipmap.ic_comment_praise_off);
            }

            // Every tappable region shares one listener, which tells them apart by view id in
            // onClick.
            llReplay.setOnClickListener(mListener);
            llPraise.setOnClickListener(mListener);
            mRootView.setOnClickListener(mListener);
            mCircleImageView.setOnClickListener(mListener);
            mUserNameView.setOnClickListener(mListener);
            mUserClassView.setOnClickListener(mListener);
            mUserLableView.setOnClickListener(mListener);

            // Returning true consumes the long press, so the root's click handler does not also
            // start a reply. The whole detail goes to onContentClicked.
            mRootView.setOnLongClickListener((view) -> {
                if (mIBaseItemCallBack != null) {
                    ((IComment) mIBaseItemCallBack).onContentClicked(mCommentDetail);
                }
                return true;
            });
        }
    }

    /**
     * One object serves as both click listener and animator listener, so the like animation can
     * restore the icon it changed.
     */
    private class CallBackListener extends AnimatorListenerAdapter implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (mCommentDetail == null) {
                return;
            }
            int id = v.getId();
            // The avatar, name, title and label container all open the author's profile by author
            // id.
            if (id == R.id.text_item_comment_name || id == R.id.text_item_comment_class ||
                    id == R.id.rl_lable_container || id == R.id.image_item_comment_avatar) {
                if (mIBaseItemCallBack != null) {
                    ((IComment) mIBaseItemCallBack).onUserClicked(mCommentDetail.getAuthor_id());
                }
            } else if (id == R.id.layout_item_comment_main) {
                // A tap on the comment body starts a top-level reply. The empty second argument
                // means there is no reply id, and the hint names the author.
                if (mIBaseItemCallBack != null) {
                    ((IComment) mIBaseItemCallBack).replyComment(mCommentDetail.getComment_id(), "", "回复" + mCommentDetail.getAuthor_name());
                }
            } else if (id == R.id.ll_praise) {
                // A like starts only when the user has not liked yet, so a tap on an already-liked
                // comment does nothing here. The animation and the callback both start at once,
                // without waiting for any result.
                if (mCommentDetail.getIs_self_like() == 0) {
                    CommentHelper.showPraiseAnimation(imagePraise, mListener);
                    ((IComment) mIBaseItemCallBack).praiseComment(mCommentDetail.getComment_id());
                }
            } else if (id == R.id.ll_comment) {
                ((IComment) mIBaseItemCallBack).replyComment(mCommentDetail.getComment_id(), "", "回复" + mCommentDetail.getAuthor_name());
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Puts the icon back at normal size when the animation ends, whatever scale the
            // animation left it at.
            imagePraise.setScaleX(1.f);
            imagePraise.setScaleY(1.f);
        }
    }
}
