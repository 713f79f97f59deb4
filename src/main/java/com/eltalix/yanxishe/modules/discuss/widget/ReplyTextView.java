/*
 * Renders one reply as rich text built by CommentHelper.buildReplyText, whose clickable parts
 * report to the shared ClickHandler. bindReply stores the reply and the IComment first, then sets
 * the text, the long-press listener and the movement method. ClickHandler turns span clicks into
 * reply or user-profile callbacks. It turns a long press into onContentChildClicked for the bound
 * reply.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;
import com.eltalix.yanxishe.modules.discuss.entity.ReplyRichData;
import com.eltalix.yanxishe.tools.LinkTouchMovementMethod;

import app.discuss.CommentHelper;

import app.spans.ClickableTextSpan;
import app.spans.SpanData;

public class ReplyTextView extends RelativeLayout {
    private Context context;
    private TextView textView;
    private IComment commentListener;
    private Reply reply;
    /**
     * Created once per view and reused for every bind, both as the span click listener and as the
     * long-click listener.
     */
    private ClickHandler clickHandler;

    public ReplyTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ReplyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReplyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        clickHandler = new ClickHandler();
        View view = LayoutInflater.from(context).inflate(R.layout.widget_reply_text_view, null, false);
        textView = view.findViewById(R.id.text_widget_reply_text_view);
        this.addView(view);
    }

    public void bindReply(String commentId, Reply reply, IComment listener) {
        this.reply = reply;
        this.commentListener = listener;
        // If buildReplyText returns null, the previous text and listeners stay, but reply and
        // commentListener already point to the new values.
        SpannableStringBuilder replyText = CommentHelper.buildReplyText(commentId, reply, context, clickHandler);
        if (replyText != null) {
            textView.setText(replyText);
            textView.setOnLongClickListener(clickHandler);
            textView.setMovementMethod(LinkTouchMovementMethod.getInstance());
        }
    }


    private class ClickHandler implements ClickableTextSpan.OnSpanClickListener,
            OnLongClickListener {

        @Override
        public void onSpanClick(View v, SpanData spanData) {
            // Span data of any other class is ignored, as are span types other than the three
            // handled below.
            if ((spanData instanceof ReplyRichData) && textView != null) {
                ReplyRichData replyRichData = (ReplyRichData) spanData;
                // Delete and reply spans both open a reply. The hint is "回复" plus the author name
                // of the span's own reply, so author "abc" gives "回复abc". It is passed together
                // with the span's comment id and that reply's id.
                if (replyRichData.getType() == ReplyRichData.TYPE_DEL ||
                        replyRichData.getType() == ReplyRichData.TYPE_REPLY) {
                    Reply reply = replyRichData.getReply();
                    if (commentListener != null && reply != null) {
                        commentListener.replyComment(replyRichData.getCommentId(),
                                reply.getReply_id(), "回复" + reply.getAuthor_name());
                    }
                } else if (replyRichData.getType() == ReplyRichData.TYPE_TO_USER_CENTER) {
                    if (commentListener != null) {
                        commentListener.onUserClicked(replyRichData.getUserId());
                    }
                }
            }
        }


        @Override
        public boolean onLongClick(View v) {
            if (commentListener != null) {
                commentListener.onContentChildClicked(reply);
            }
            return true;
        }
    }
}
