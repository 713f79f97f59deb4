/*
 * Binds one comment row of a multi-type list: the author's avatar, badges, star rating, counters
 * and text, plus up to five inline replies built as rich text. initView caches the child views,
 * and setData must run after it for each bound item, because it stores the current CommentDetail,
 * reply list and newly built dialogs in fields that the inner listener reads later. Taps on the
 * counters, content and avatar go straight to the list's CommentCallBack, with the detail or
 * author id as the view tag. Praise, long-press copy, reply-span taps and dialog choices go
 * through one shared CallBackListener, which also posts CommentEvent objects on RxBus.
 */
package com.eltalix.yanxishe.modules.comment.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.astonmartin.richtext.RichTextClickableSpan;
import com.eltalix.astonmartin.richtext.IRichTextData;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.broadcast.RxBus;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.base.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.tools.LinkTouchMovementMethod;
import com.eltalix.yanxishe.modules.comment.CommentCallBack;
import com.eltalix.yanxishe.modules.comment.CommentEvent;
import com.eltalix.yanxishe.modules.comment.CommentHelper;
import com.eltalix.yanxishe.modules.comment.entity.Comment;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.comment.entity.ReplyRichData;
import com.eltalix.yanxishe.widget.CircleImageView;

import java.util.List;

public class CommentHolder extends AbsBaseMultiViewHolder<Comment>{

    private CircleImageView mImageView;
    private ImageView imageTeacher, imageReply, imagePraise, imageLabel, imageAvatarCover;
    private TextView textReplyNumber, textPraise, textBottom, textContent, textTitleTop, textTitleBottom, textScore;
    /**
     * Reallocated with five slots on each bind that has replies, so it only ever holds the reply
     * views of the current item.
     */
    private TextView[] textReply;
    private CommentDetail mCommentDetail;
    private View layoutCommentAvatar;
    private LinearLayout layoutReply, layoutMid;
    /**
     * One instance serves as click, long-click, dialog-item, rich-text-span and animator listener,
     * so every handler reads the same holder fields.
     */
    private CallBackListener mListener = new CallBackListener();
    /**
     * Filled by the latest long press and read only when the copy item is chosen in copyDialog.
     */
    private String copyStr;
    private ClipboardManager clipboard;
    private List<Reply> list;
    private MaterialDialog copyDialog, deleteDialog;
    private Vibrator vib;
    private RatingBar mRatingBar;
    /**
     * Set by a delete span tap just before deleteDialog opens, and read when the delete item is
     * chosen.
     */
    private Reply deleteReply;

    public CommentHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);

    }

    @Override
    public void initView() {
        mImageView = (CircleImageView) getView(R.id.image_item_comment_avatar);
        imageAvatarCover = (ImageView) getView(R.id.image_item_comment_avatar_cover);
        textReplyNumber = (TextView) getView(R.id.text_item_comment_reply_count);
        imageReply = (ImageView) getView(R.id.image_item_comment_reply);
        textPraise = (TextView) getView(R.id.text_item_comment_praise_count);
        imagePraise = (ImageView) getView(R.id.image_item_comment_praise);
        textBottom = (TextView) getView(R.id.text_item_comment_bottom);
        textContent = (TextView) getView(R.id.text_item_comment_content);
        layoutReply = (LinearLayout) getView(R.id.layout_item_comment_reply);
        imageTeacher = (ImageView) getView(R.id.image_item_comment_teacher);
        layoutCommentAvatar = getView(R.id.layout_item_comment_avatar);
        imageLabel = (ImageView) getView(R.id.image_item_comment_label);
        textTitleTop = (TextView) getView(R.id.text_item_comment_title_top);
        mRatingBar = (RatingBar) getView(R.id.rating_item_comment);
        textScore = (TextView) getView(R.id.text_item_comment_score);
        textTitleBottom = (TextView) getView(R.id.text_item_comment_title_bottom);
        layoutMid = (LinearLayout) getView(R.id.layout_item_comment_mid);
    }

    @Override
    public void setData(Comment item) {
        // The system services and both dialogs are recreated on every bind, and each dialog
        // reports item choices to mListener.
        vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        clipboard = (ClipboardManager) mContext.getSystemService(
                Context.CLIPBOARD_SERVICE);

        copyDialog = new MaterialDialog.Builder(mContext)
                .items(R.array.action_clip).itemsCallback(mListener).build();

        deleteDialog = new MaterialDialog.Builder(mContext)
                .items(R.array.action_delete).itemsCallback(mListener).build();

        // Kept in a field so that later clicks, long presses and dialog choices act on the comment
        // currently bound to this recycled row.
        mCommentDetail = item.getComment_info();

        //设置头像边框
        if (mCommentDetail.getHead_img_type() == 1) {
            imageAvatarCover.setVisibility(View.VISIBLE);
        } else {
            imageAvatarCover.setVisibility(View.INVISIBLE);
        }

        ImageLoader.display(mContext, mCommentDetail.getAuthor_head_img(), mImageView, R.mipmap.ic_avatar_dark);

        // The label image appears only for a non-empty title URL; GONE also frees its space in the
        // layout.
        if (!TextUtils.isEmpty(mCommentDetail.getUser_title_url())) {
            imageLabel.setVisibility(View.VISIBLE);
            ImageLoader.displayTinted(mContext, mCommentDetail.getUser_title_url(), imageLabel, R.color.white);
        } else {
            imageLabel.setVisibility(View.GONE);
        }

        // A star value of 0 hides the rating and moves the author title to the bottom line. Any
        // other value shows the title on top, next to the bar and the number; for example, 4 sets
        // a rating of 4 and the text "4".
        if (mCommentDetail.getUser_star() == 0){
            textTitleTop.setVisibility(View.GONE);
            textTitleBottom.setVisibility(View.VISIBLE);
            mRatingBar.setVisibility(View.GONE);
            textScore.setVisibility(View.GONE);
        } else {
            textTitleTop.setVisibility(View.VISIBLE);
            textTitleBottom.setVisibility(View.GONE);
            mRatingBar.setVisibility(View.VISIBLE);
            mRatingBar.setRating(mCommentDetail.getUser_star());
            textScore.setVisibility(View.VISIBLE);
            textScore.setText(String.valueOf(mCommentDetail.getUser_star()));
        }

        // Both title views get the same text, so whichever one is visible shows it.
        setText(R.id.text_item_comment_name, mCommentDetail.getAuthor_name())
                .setText(R.id.text_item_comment_title_top, mCommentDetail.getAuthor_title())
                .setText(R.id.text_item_comment_title_bottom, mCommentDetail.getAuthor_title())
                .setText(R.id.text_item_comment_score, String.valueOf(mCommentDetail.getUser_star()))
                .setText(R.id.text_item_comment_time, mCommentDetail.getComment_time())
                .setText(R.id.text_item_comment_reply_count, String.valueOf(mCommentDetail.getReply_num()))
                .setText(R.id.text_item_comment_praise_count, String.valueOf(mCommentDetail.getLike_num()));

        if (mCommentDetail.getIs_reviewer_comment() == 1) {
            imageTeacher.setVisibility(View.VISIBLE);
        } else {
            imageTeacher.setVisibility(View.GONE);
        }

        // Only the values 1 and 0 restyle the praise views; any other value leaves whatever style
        // the recycled row had before.
        if (mCommentDetail.getIs_self_like() == 1) {
            textPraise.setTextColor(mContext.getResources().getColor(R.color.c18_themes_color));
            imagePraise.setImageResource(R.mipmap.ic_comment_praise_on);
        } else if (mCommentDetail.getIs_self_like() == 0) {
            textPraise.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));
            imagePraise.setImageResource(R.mipmap.ic_comment_praise_off);
        }

        // The tags carry the CommentDetail, so the shared CommentCallBack can tell which comment
        // was tapped.
        textReplyNumber.setTag(mCommentDetail);
        imageReply.setTag(mCommentDetail);
        textReplyNumber.setOnClickListener(((CommentCallBack) mIBaseItemCallBack));
        imageReply.setOnClickListener(((CommentCallBack) mIBaseItemCallBack));
        textPraise.setOnClickListener(mListener);
        imagePraise.setOnClickListener(mListener);

        textBottom.setTag(mCommentDetail);
        textBottom.setOnClickListener(((CommentCallBack) mIBaseItemCallBack));

        textContent.setText(mCommentDetail.getContent());
        textContent.setTag(mCommentDetail);
        textContent.setOnClickListener(((CommentCallBack) mIBaseItemCallBack));
        textContent.setOnLongClickListener(mListener);

        // The holder is reused across items, so without this clear, replies from the previously
        // bound comment would pile up under this one.
        layoutReply.removeAllViews();
        list = item.getReply_list();
        if (list != null && list.size() > 0) {
            layoutMid.setVisibility(View.VISIBLE);
            // No more than five replies are drawn inline; with eight in the list, only the first
            // five are inflated.
            textReply = new TextView[5];
            for (int i = 0; i < list.size() && i < textReply.length; i++) {
                Reply reply = list.get(i);
                // Inflated with no parent; the layout params come from the later addView call.
                textReply[i] = (TextView) LayoutInflater.from(mContext).inflate(R.layout.comment_item_reply, null, false);
                textReply[i].setTag(reply);
                textReply[i].setPadding(0, DensityUtils.getInstance().dp2px(4),
                        DensityUtils.getInstance().dp2px(15), DensityUtils.getInstance().dp2px(4));
                // When buildReply returns null, the row is still added, but it stays empty and has
                // no long-press or link handling.
                SpannableStringBuilder builder = CommentHelper.buildReply(reply, mContext, mListener);

                if (builder != null) {
                    textReply[i].setText(builder);
                    textReply[i].setOnLongClickListener(mListener);
                    // Needed so that taps reach the clickable spans, which call back into
                    // onRichTextClick.
                    textReply[i].setMovementMethod(LinkTouchMovementMethod.getInstance());

                }
                layoutReply.addView(textReply[i]);
            }
        } else {
            layoutMid.setVisibility(View.GONE);
        }

        // This uses the server's reply count, not the list size. A count of 7 shows the link with
        // 7 in its text, while a count of 5 or less hides it.
        if (mCommentDetail.getReply_num() > 5) {
            textBottom.setVisibility(View.VISIBLE);
            textBottom.setText(String.format("查看全部%s条回复", String.valueOf(mCommentDetail.getReply_num())));
        } else {
            textBottom.setVisibility(View.GONE);
        }


        layoutCommentAvatar.setOnClickListener((CommentCallBack) mIBaseItemCallBack);


        // The avatar's tag is the author id, or null when that id is empty.
        if (mCommentDetail != null && !TextUtils.isEmpty(mCommentDetail.getAuthor_id())) {
            layoutCommentAvatar.setTag(mCommentDetail.getAuthor_id());
        } else {
            layoutCommentAvatar.setTag(null);
        }


    }

    /**
     * Handles every interaction that needs the holder's own state instead of going straight to the
     * list callback.
     */
    private class CallBackListener extends AnimatorListenerAdapter implements View.OnClickListener, View.OnLongClickListener,
            MaterialDialog.ListCallback, RichTextClickableSpan.RichTextOnClickListener {
        @Override
        public void onClick(View view) {
            // Only the two praise views are handled; other ids fall through and do nothing.
            switch (view.getId()) {
                case R.id.text_item_comment_praise_count:
                case R.id.image_item_comment_praise:
                    // Praise fires only when the comment is not already liked. The liked style
                    // itself is not changed here; it comes from is_self_like on the next bind.
                    if (mCommentDetail.getIs_self_like() == 0) {
                        CommentEvent event = new CommentEvent();
                        // Behavior 5 is posted on the event bus with the comment id before the
                        // animation and callback run.
                        event.setBehavior(5);
                        event.setCommentId(mCommentDetail.getComment_id());
                        RxBus.getInstance().post(event);

                        CommentHelper.animatePraise(imagePraise, mListener);
                        ((CommentCallBack) mIBaseItemCallBack).praise(mCommentDetail.getComment_id());
                    }

                    break;
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Both cases set copyStr and give a 20 ms vibration, then open the copy dialog.
            switch (view.getId()) {
                case R.id.text_item_comment_content:
                    copyStr = textContent.getText().toString();
                    vib.vibrate(20);
                    copyDialog.show();
                    break;
                // Reply rows come from the comment_item_reply layout, and each one's tag is the
                // Reply set during binding.
                case R.id.text_item_reply:
                    copyStr = ((Reply) view.getTag()).getContent();
                    vib.vibrate(20);
                    copyDialog.show();
                    break;
            }
            // Returning true consumes the long press for every id, so no click follows it.
            return true;
        }


        @Override
        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            // Dialog items are told apart by their label text compared with string resources,
            // which lets copyDialog and deleteDialog share this one callback.
            if (TextUtils.equals(text.toString(), mContext.getResources().getString(R.string.copy))) {
                // The copied text is used both as the clip's label and as its content.
                ClipData clip = ClipData.newPlainText(copyStr, copyStr);
                clipboard.setPrimaryClip(clip);
            } else if (TextUtils.equals(text.toString(), mContext.getResources().getString(R.string.note_delete))) {
                if (mIBaseItemCallBack != null) {
                    ((CommentCallBack) mIBaseItemCallBack).deleteReply(deleteReply);
                }

                // Behavior 4 with the chosen reply is posted even when there is no item callback.
                CommentEvent event = new CommentEvent();
                event.setBehavior(4);
                event.setReply(deleteReply);
                RxBus.getInstance().post(event);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            imagePraise.setScaleX(1);
            imagePraise.setScaleY(1);
        }

        @Override
        public void onRichTextClick(View view, IRichTextData data) {
            if (view != null) {
                switch (view.getId()) {
                    case R.id.text_item_reply:
                        if (data != null && data instanceof ReplyRichData) {
                            ReplyRichData d = (ReplyRichData) data;
                            if (d.getType() == ReplyRichData.TYPE_DEL) {
                                deleteReply = d.getReply();
                                deleteDialog.show();
                            } else if (d.getType() == ReplyRichData.TYPE_REPLY) {
                                if (mIBaseItemCallBack != null) {
                                    Reply r = d.getReply();
                                    ((CommentCallBack) mIBaseItemCallBack).newReplyToOtherReply(r);
                                }
                            } else if (d.getType() == ReplyRichData.TYPE_TO_USER_CENTER) {
                                if (mIBaseItemCallBack != null) {
                                    ((CommentCallBack) mIBaseItemCallBack).toUserCenter(d.getUserId());
                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
