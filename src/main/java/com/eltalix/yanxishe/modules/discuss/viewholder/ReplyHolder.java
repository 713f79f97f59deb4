/*
 * Binds one reply row: avatar, author name and title, optional badge, content and time. setData
 * stores the Reply in mReply and wires a listener that reads that field when tapped. An avatar tap
 * opens the user's profile, and a content tap starts a reply to this reply. A long press on the
 * content hands the reply to onContentChildClicked.
 */
package com.eltalix.yanxishe.modules.discuss.viewholder;

import app.permission.ImageLoader2;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.model.entity.ReplyMain;
import com.eltalix.yanxishe.widget.CircleImageView;

import app.discuss.ReplyHelper;

public class ReplyHolder extends AbsBaseMultiViewHolder<ReplyMain> {

    private CircleImageView mCircleImageView;
    private ImageView mImageView;
    private TextView textName, textClass, textContent, textTime;
    /**
     * The reply bound last. A bind whose item has no reply sets this to null but leaves the
     * earlier listeners attached, so every handler checks it for null.
     */
    private Reply mReply;

    public ReplyHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        mCircleImageView = (CircleImageView) getView(R.id.image_item_reply_avatar);
        textName = (TextView) getView(R.id.text_item_reply_name);
        textClass = (TextView) getView(R.id.text_item_reply_class);
        mImageView = (ImageView) getView(R.id.image_item_reply_label);
        textContent = (TextView) getView(R.id.text_item_reply_content);
        textTime = (TextView) getView(R.id.text_item_reply_time);
    }

    @Override
    public void setData(ReplyMain replyMain) {
        // Created per bind but holds no state of its own; it reads mReply when clicked.
        CallBackListener listener = new CallBackListener();

        mReply = replyMain.getReply();

        if (mReply != null) {
            ImageLoader2.displayImagePlaceholder(mContext, mReply.getAuthor_head_img(), mCircleImageView, R.mipmap.ic_default_white);
            mCircleImageView.setOnClickListener(listener);
            textName.setText(mReply.getAuthor_name());
            textClass.setText(mReply.getAuthor_title());
            if (!TextUtils.isEmpty(mReply.getUser_title_url())) {
                mImageView.setVisibility(View.VISIBLE);
                ImageLoader2.displayImage(mContext, mReply.getUser_title_url(), mImageView);
            } else {
                mImageView.setVisibility(View.GONE);
            }
            //回复内容
            SpannableStringBuilder spb = ReplyHelper.buildReplyText(mReply, mContext);
            // ReplyHelper may return null, in which case the raw content string is shown without
            // spans.
            if(spb != null) {
                textContent.setText(spb);
            }else{
                textContent.setText(mReply.getContent());
            }
            textTime.setText(mReply.getReply_time());
            textContent.setOnClickListener(listener);

            // Returning true consumes the long press, so lifting the finger does not also run
            // the click handler and start a reply.
            textContent.setOnLongClickListener((view) -> {
                if(mIBaseItemCallBack != null && mReply != null) {
                    ((IComment) mIBaseItemCallBack).onContentChildClicked(mReply);
                }
                return true;
            });

        }
    }

    private class CallBackListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The avatar opens the profile by the reply's user id, whereas the comment row uses
            // the author id.
            if (id == R.id.image_item_reply_avatar) {
                if (mIBaseItemCallBack != null && mReply != null) {
                    ((IComment) mIBaseItemCallBack).onUserClicked(mReply.getUser_id());
                }
            } else if (id == R.id.text_item_reply_content) {
                // Passing both the comment id and the reply id marks this as a reply to a reply;
                // the hint names the reply's author.
                if (mReply != null) {
                    if (mIBaseItemCallBack != null) {
                        ((IComment) mIBaseItemCallBack).replyComment(mReply.getComment_id(), mReply.getReply_id(), "回复" + mReply.getAuthor_name());
                    }
                }
            }
        }
    }
}
