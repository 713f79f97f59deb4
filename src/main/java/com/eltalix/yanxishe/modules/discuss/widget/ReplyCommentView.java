/*
 * Shows the first reply of a comment as a compact card with avatar, name, title, an optional label
 * image, an optional star score and the reply text in a CommentTextView. When there is nothing to
 * show, an empty layout is displayed instead. Every constructor calls initViews, which inflates
 * the layout and caches the child views that setData fills. Clicks on the avatar and the text go
 * to the IComment set through setIComment. The handlers read that field at click time, so it may
 * be set before or after setData.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import app.permission.ImageLoader2;
import com.eltalix.bugatti.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.entity.CommentDetail;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

/**
 * 评论对应的回复
 */
public class ReplyCommentView extends RelativeLayout {
    private Context context;
    // 没有回复是显示
    private LinearLayout emptyLayout;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView classView;
    private ImageView labelView;
    private LinearLayout scoreLayout;
    private RatingBar ratingBar;
    private TextView scoreView;
    private CommentTextView contentView;
    private IComment commentListener;

    public ReplyCommentView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ReplyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ReplyCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the layout root's own layout attributes are not applied;
        // addView then gives it this RelativeLayout's default parameters.
        View reply = LayoutInflater.from(context).inflate(R.layout.widget_replay_comment_view, null, false);
        emptyLayout = reply.findViewById(R.id.layout_replay_comment_empty);
        avatarView = reply.findViewById(R.id.image_replay_comment_avatar);
        nameView = reply.findViewById(R.id.text_replay_comment_name);
        classView = reply.findViewById(R.id.text_replay_comment_class);
        labelView = reply.findViewById(R.id.image_replay_comment_label);
        scoreLayout = reply.findViewById(R.id.layout_replay_comment_score);
        ratingBar = reply.findViewById(R.id.rating_replay_comment);
        scoreView = reply.findViewById(R.id.text_replay_comment_score);
        contentView = reply.findViewById(R.id.text_replay_comment_content);
        this.addView(reply);
    }


    public void setIComment(IComment listener) {
        this.commentListener = listener;
    }

    /**
     * Only index 0 is used; later entries are ignored. A null or empty list, or a null first
     * entry, shows emptyLayout and leaves the other views as they were.
     */
    public void setData(List<CommentDetail> replies) {
        if (replies == null
                || replies.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        final CommentDetail reply = replies.get(0);
        if (reply != null) {
            emptyLayout.setVisibility(View.GONE);
            ImageLoader.loadCircleImage(context, reply.getAuthor_head_img(), avatarView, R.mipmap.ic_default_white);
            avatarView.setOnClickListener(v -> onAvatarClicked(reply, v));
            nameView.setText(reply.getAuthor_name());
            classView.setText(reply.getAuthor_title());
            // The label image appears only for a non-empty URL; otherwise it is hidden, so a
            // previous reply's label does not stay visible.
            if (!TextUtils.isEmpty(reply.getUser_title_url())) {
                labelView.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(context, reply.getUser_title_url(), labelView, 0);
            } else {
                labelView.setVisibility(View.GONE);
            }
            // A star value of 0 hides the score row. Any other value is set on the rating bar and
            // also written as text beside it.
            if (reply.getUser_star() == 0) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                scoreLayout.setVisibility(View.VISIBLE);
                ratingBar.setRating(reply.getUser_star());
                scoreView.setText(String.valueOf(reply.getUser_star()));
            }
            // Uses CommentTextView's tag style, so a non-empty spec word appears as a framed tag
            // before the content; empty content leaves that text unchanged.
            contentView.setSpecAndContent(reply.getSpec_words(), reply.getContent());
            contentView.setOnClickListener(v -> onContentClicked(reply, v));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes only the author id; nothing happens while no IComment is set.
     */
    private void onAvatarClicked(CommentDetail reply, View v) {
        if (commentListener != null) {
            commentListener.onUserClicked(reply.getAuthor_id());
        }
    }

    private void onContentClicked(CommentDetail reply, View v) {
        if (commentListener != null) {
            commentListener.onContentClicked(reply);
        }
    }
}
