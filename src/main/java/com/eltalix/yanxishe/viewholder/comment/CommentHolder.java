/*
 * Binds one comment (avatar, name, class info, time, text and praise count) into a recycled list
 * row and handles taps on it. setData stores the comment in mBaseComment and looks up the views,
 * and one shared CallBackListener then works on that same comment to expand its text or add a
 * praise. A praise changes the model and views first, records the comment in mPendingComment and
 * calls the subclass's postLikeRequest. onError later takes back the praise on that recorded
 * comment. setData has to run before any click, because it is where the views are fetched.
 */
package com.eltalix.yanxishe.viewholder.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.bizconvert.base.BaseComment;
import com.eltalix.yanxishe.http.RequestListener;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.yanxishe.tools.viewutil.TextViewUtils;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.Map;

/**
 * 文件描述：评论 Holder
 */

public abstract class CommentHolder extends BaseViewHolder implements IBaseViewHolder<BaseComment>, RequestListener {

    protected Context mContext;
    protected BaseComment mBaseComment;
    /**
     * Holds the comment whose praise request is in flight; it is set just before postLikeRequest,
     * and onError reads and clears it.
     */
    private BaseComment mPendingComment;

    private TextView textAll;
    private TextView textContent;

    private TextView textPraise;
    private ImageView imagePraise;

    /**
     * A single listener serves the content, show-all, count and praise views, and it tells them
     * apart by view id.
     */
    private CallBackListener mListener = new CallBackListener();

    @Override
    public void initView() {

    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {

    }

    @Override
    public void onError(String errorMsg, String url, int actionId) {
        // The field is read and cleared before anything else, so a second onError for the same
        // request finds null and does nothing.
        BaseComment comment = mPendingComment;
        mPendingComment = null;
        if (comment != null && comment.isPraise()) {
            comment.setPraise(false);
            // The count is kept as a string, so it is parsed, decremented and stored back: after a
            // praise took "5" to "6", this puts it back to "5".
            comment.setPraiseCount(String.valueOf(Integer.parseInt(comment.getPraiseCount()) - 1));
            // The holder may have been rebound to another comment while the request ran; in that
            // case only the model is restored, and it shows correctly when it is next bound.
            if (comment == mBaseComment) {
                textPraise.setTextColor(itemView.getContext().getResources().getColor(R.color.c07_themes_color));
                textPraise.setText(comment.getPraiseCount());
                imagePraise.setImageResource(R.mipmap.note_praise_no);
            }
        }
    }

    CircleImageView mImageView;

    public CommentHolder(View view) {
        super(view);
    }


    /**
     * Three times the text width (screen width minus 81dp in pixels), passed to
     * TextViewUtils.isOverLines; e.g. 1080 px screen at density 3: (1080 - 243) * 3 = 2511.
     */
    int textThreeLineMaxLength = (ScreenUtils.getScreenW() - ScreenUtils.dpToPx(81)) * 3;

    @Override
    public void setData(BaseComment data) {
        mContext = itemView.getContext();
        mBaseComment = data;

        mImageView = getView(R.id.image_item_comment_avatar);

        ImageLoaderUtils.loadImageNoAn(mContext, data.getAvatar(), mImageView, R.mipmap.ic_avatar_dark);

        this.setText(R.id.text_item_comment_name, data.getName())
                .setText(R.id.text_item_comment_title, data.getClassInfo())
                .setText(R.id.text_item_comment_time, data.getTime())
                .setText(R.id.text_item_comment_count, data.getPraiseCount());

        textContent = getView(R.id.text_item_comment_content);
        textAll = getView(R.id.text_item_comment_show_all);
        textAll.setOnClickListener(mListener);
        textContent.setOnClickListener(mListener);

        // The result is kept in a field because the content click handler needs it later to decide
        // whether a tap should expand the text.
        isOverThrLine = TextViewUtils.isOverLines(textContent, data.getContent(), textThreeLineMaxLength);

        // showAll lives in the model, so an expanded comment stays expanded when the row is
        // recycled; a collapsed one is capped at 3 lines, and the show-all link appears only when
        // the text runs longer.
        if (!data.isShowAll()) {
            textAll.setVisibility(isOverThrLine ? View.VISIBLE : View.GONE);
            textContent.setMaxLines(3);
        } else if (data.isShowAll()) {
            textContent.setMaxLines(999);
            textAll.setVisibility(View.GONE);
        }
        textContent.setText(data.getContent());

        //点赞显示
        textPraise = getView(R.id.text_item_comment_count);
        imagePraise = getView(R.id.image_item_comment_praise);
        // A praised comment gets the c18 color and the filled icon; otherwise it gets c07 and the
        // empty icon.
        if (data.isPraise()) {
            textPraise.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            imagePraise.setImageResource(R.mipmap.note_praise);
        } else if (!data.isPraise()) {
            textPraise.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            imagePraise.setImageResource(R.mipmap.note_praise_no);
        }
        textPraise.setOnClickListener(mListener);
        imagePraise.setOnClickListener(mListener);

    }

    boolean isOverThrLine;

    private class CallBackListener implements View.OnClickListener {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.text_item_comment_content:
                    // A tap on the text expands it only when it is over three lines and not yet
                    // expanded; the show-all link needs no check because it is visible only in
                    // that state.
                    if (isOverThrLine && !mBaseComment.isShowAll()) {
                        mBaseComment.setShowAll(true);
                        textContent.setMaxLines(999);
                        textContent.setText(mBaseComment.getContent());
                        textAll.setVisibility(View.GONE);
                    }
                    break;
                case R.id.text_item_comment_show_all:
                    mBaseComment.setShowAll(true);
                    textContent.setMaxLines(999);
                    textContent.setText(mBaseComment.getContent());
                    textAll.setVisibility(View.GONE);
                    break;
                case R.id.text_item_comment_count:
                case R.id.image_item_comment_praise:
                    // Praise only goes one way: tapping an already praised comment does nothing,
                    // and there is no unpraise.
                    if (!mBaseComment.isPraise()) {
                        mBaseComment.setPraise(true);
                        mBaseComment.setPraiseCount(String.valueOf(Integer.parseInt(mBaseComment.getPraiseCount()) + 1));
                        textPraise.setTextColor(itemView.getContext().getResources().getColor(R.color.c18_themes_color));
                        textPraise.setText(mBaseComment.getPraiseCount());
                        animatePraise(imagePraise);
                        // The model and views are updated before the request is sent. onError
                        // puts the praise back if the request fails.
                        mPendingComment = mBaseComment;
                        postLikeRequest();
                    }
                    break;
            }
        }
    }

    /**
     * Subclasses send the praise request for mBaseComment; the rollback only happens if a failure
     * reaches this holder's onError.
     */
    protected abstract void postLikeRequest();

    /**
     * Shows the filled icon, then scales it from 1 to 2 on both axes together over 600 ms with a
     * bounce.
     */
    private void animatePraise(final ImageView imagePraise) {
        imagePraise.setImageResource(R.mipmap.note_praise);

        BounceInterpolator bZero = new BounceInterpolator();

        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(imagePraise, ImageView.SCALE_Y, 1.0f, 2f);
        starScaleYAnimator.setDuration(600);
        starScaleYAnimator.setInterpolator(bZero);

        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(imagePraise, ImageView.SCALE_X, 1.0f, 2f);
        starScaleXAnimator.setDuration(600);
        starScaleXAnimator.setInterpolator(bZero);

        AnimatorSet likeAnimatorSet = new AnimatorSet();
        likeAnimatorSet.playTogether(starScaleYAnimator, starScaleXAnimator);

        likeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animators end at scale 2, so without this reset the icon would stay at
                // double size.
                imagePraise.setScaleX(1);
                imagePraise.setScaleY(1);
            }
        });

        likeAnimatorSet.start();
    }
}
