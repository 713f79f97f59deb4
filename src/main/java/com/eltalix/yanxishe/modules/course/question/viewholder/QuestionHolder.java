/*
 * Binds one question row. From the comment info it shows the asker's avatar, shortened name and
 * like state, and it also shows the speaker's shortened name and one TextView per reply, built
 * through the callback. setData looks up the views on each call and then fills them. The two
 * listener objects are created once per holder and read the current fields when tapped. Taps on
 * the question text or comment area ask the callback to reply to the comment, a tap on the
 * question layout asks it to praise the comment, and a tap on a reply passes that reply on.
 */
package com.eltalix.yanxishe.modules.course.question.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.modules.comment.entity.CommentDetail;
import com.eltalix.yanxishe.modules.comment.entity.Reply;
import com.eltalix.yanxishe.modules.course.question.callback.QuestionCallBack;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionDetail;
import com.eltalix.yanxishe.tools.DisplayUtil;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

public class QuestionHolder extends BaseQuestionHolder implements IBaseViewHolder<QuestionDetail> {

    private CircleImageView imageAvatar;

    private ImageView imageSubmit;

    private TextView textSubmit;

    private TextView textContent;

    private TextView[] textReply;

    private LinearLayout layoutReply;

    private LinearLayout layoutComment;

    private LinearLayout layoutQuestion;

    /**
     * One listener instance serves the content text and both layouts, and it branches on the
     * tapped view's id.
     */
    private CallBackListener mListener = new CallBackListener();

    private ReplyListener mReplyListener = new ReplyListener();

    /**
     * One params object is reused for every reply TextView built in setData: wrap content both
     * ways, with a 5dp top margin converted to pixels.
     */
    private LinearLayout.LayoutParams mParams;

    /**
     * Comment from the most recent bind. The listeners read this field at tap time instead of
     * capturing it.
     */
    private CommentDetail mCommentDetail;

    public QuestionHolder(View view, QuestionCallBack questionCallBack) {
        super(view, questionCallBack);
        mParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, DisplayUtil.instance().dip2px(5), 0, 0);
    }

    /**
     * Looks up the row's views by id. setData calls it at the start of every bind, so the fields
     * are set before they are used.
     */
    @Override
    public void initView() {

        imageAvatar = (CircleImageView) getView(R.id.image_item_question_avatar);

        textSubmit = (TextView) getView(R.id.text_item_question_submit);

        imageSubmit = (ImageView) getView(R.id.image_item_question);

        textContent = (TextView) getView(R.id.text_item_question_content);

        layoutReply = (LinearLayout) getView(R.id.layout_item_question_reply);

        layoutComment = (LinearLayout) getView(R.id.layout_item_question_comment);

        layoutQuestion = (LinearLayout) getView(R.id.layout_item_question);
    }

    @Override
    public void setData(QuestionDetail data) {

        initView();

        // When comment info is null, the texts and icons from the previous bind are left as they
        // were, but mCommentDetail is cleared, so a tap replies to or praises no other question.
        mCommentDetail = data.getComment_info();

        if (mCommentDetail != null) {

            ImageLoaderUtils.loadImageNoAn(mContext, mCommentDetail.getAuthor_head_img(),
                    imageAvatar, R.mipmap.ic_avatar_dark);

            // Names longer than three characters are cut to the first three plus two dots, so a
            // nine-letter name shows as its first three letters followed by "..". Names of three
            // or fewer characters are shown whole.
            if (data.getComment_info().getAuthor_name().length() > 3) {
                setText(R.id.text_item_question_submit_name, mCommentDetail
                        .getAuthor_name().substring(0, 3) + "..");
            } else {
                setText(R.id.text_item_question_submit_name, mCommentDetail.getAuthor_name());
            }

            setText(R.id.text_item_question_count, mCommentDetail.getReply_num() + "条评论");

            textSubmit.setText(mCommentDetail.getLike_num() + "人同问");

            textContent.setText(mCommentDetail.getContent());

            textContent.setOnClickListener(mListener);

            // Only 1 and 0 change the icon and text colour; any other value keeps what the
            // previous bind set.
            if (mCommentDetail.getIs_self_like() == 1) {

                imageSubmit.setImageResource(R.mipmap.ic_question_submit_already);
                textSubmit.setTextColor(mContext.getResources().getColor(R.color.c07_themes_color));

            } else if(mCommentDetail.getIs_self_like() == 0){

                imageSubmit.setImageResource(R.mipmap.ic_question_submit);
                textSubmit.setTextColor(mContext.getResources().getColor(R.color.c22_themes_color));

            }

            layoutComment.setOnClickListener(mListener);
            layoutQuestion.setOnClickListener(mListener);

        }

        // Without speaker info, the speaker name text keeps its previous value. Otherwise the same
        // three-character cut applies as for the author name.
        if (data.getSpeaker_info() != null) {

            if (data.getSpeaker_info().getSpeaker_name().length() > 3) {
                setText(R.id.text_item_question_name,
                        data.getSpeaker_info().getSpeaker_name().substring(0,3) + "..");
            } else {
                setText(R.id.text_item_question_name, data.getSpeaker_info().getSpeaker_name());
            }
        }

        // Cleared on every bind so replies from an earlier item do not stay in a reused row. With
        // a null reply list, the layout is left empty.
        layoutReply.removeAllViews();

        if (data.getReply_list() != null) {

            textReply = new TextView[data.getReply_list().size()];

            for (int i = 0; i < textReply.length; i++) {

                textReply[i] = new TextView(mContext);
                textReply[i].setLayoutParams(mParams);

                SpannableStringBuilder mSb = null;

                if (mQuestionCallBack != null) {
                    mSb = mQuestionCallBack.buildReply(data.getReply_list().get(i));
                }

                // With no callback, or a null result from it, the TextView is still added but
                // stays empty, untagged and without a listener, so ReplyListener only receives
                // views tagged with a Reply.
                if (mSb != null) {
                    textReply[i].setText(mSb);
                    textReply[i].setTag(data.getReply_list().get(i));
                    textReply[i].setOnClickListener(mReplyListener);
                }

                layoutReply.addView(textReply[i]);
            }
        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            // Nothing is sent before a comment has been bound, because each case checks both the
            // callback and mCommentDetail.
            switch (v.getId()) {
                case R.id.text_item_question_content:
                case R.id.layout_item_question_comment:
                    if (mQuestionCallBack != null && mCommentDetail != null) {
                        mQuestionCallBack.replyQuestion(mCommentDetail.getComment_id());
                    }

                    break;

                case R.id.layout_item_question:
                    if (mQuestionCallBack != null && mCommentDetail != null) {
                        mQuestionCallBack.praiseQuestion(mCommentDetail);
                    }

                    break;
            }
        }
    }

    private class ReplyListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            if (mQuestionCallBack != null) {
                mQuestionCallBack.replyOtherReply((Reply) v.getTag());
            }
        }
    }
}
