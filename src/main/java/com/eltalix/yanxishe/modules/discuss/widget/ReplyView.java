/*
 * Lists a comment's replies as stacked ReplyTextView rows inside a LinearLayout, followed by an
 * optional "查看N条回复" link. bindReplies clears the container, builds all the rows and the link
 * first, and then adds them in order. Each call therefore fully replaces the previous content.
 * Clicking the link calls toCommentDetail with the comment id through the given IComment.
 */
package com.eltalix.yanxishe.modules.discuss.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.entity.Reply;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenUtils;
import app.common.ResourceUtils;

/**
 * 评论的回复容器，最多展示前3条回复并追加其余回复，回复较多时提供查看全部回复的入口
 */

public class ReplyView extends RelativeLayout {
    private Context context;
    private LinearLayout container;

    public ReplyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_reply_view, null, false);
        container = view.findViewById(R.id.layout_widget_reply_view);
        this.addView(view);
    }

    public void bindReplies(String commentId, int replyCount, List<Reply> topReplies,
                            List<Reply> normalReplies, IComment commentCallback) {
        // Only the first 3 top replies are kept. All normal replies are then appended after them
        // with no cap, so 5 top and 2 normal replies give 5 rows.
        List<Reply> replies = new ArrayList<>();
        if (topReplies != null
                && topReplies.size() > 0) {
            for (int i = 0; i < topReplies.size(); i++) {
                if (i < 3) {
                    replies.add(topReplies.get(i));
                } else {
                    break;
                }
            }
        }
        if (normalReplies != null
                && normalReplies.size() > 0) {
            replies.addAll(normalReplies);
        }
        List<View> viewList = new ArrayList<>();
        container.removeAllViews();
        for (int i = 0; i < replies.size(); i++) {
            Reply reply = replies.get(i);
            ReplyTextView textView = new ReplyTextView(context);
            textView.bindReply(commentId, reply, commentCallback);
            viewList.add(textView);
        }
        // The link is added when replyCount exceeds the number of rows shown or exceeds 3. A count
        // of 5 with 3 rows shows "查看5条回复". A count of 4 with 4 rows still shows it, since 4 > 3. A
        // count of 2 with 2 rows shows none.
        if (replyCount > viewList.size()
                || replyCount > 3) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // LinearLayout params because the container is a LinearLayout; the 10 dp bottom margin
            // spaces the link from what follows.
            params.setMargins(0, 0, 0, ScreenUtils.getInstance().dpToPx(10.0F));
            TextView textView = new TextView(context);
            textView.setLayoutParams(params);
            textView.setTextColor(ResourceUtils.getColor(R.color.blue01));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setText(String.format("查看%s条回复", String.valueOf(replyCount)));
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.arrow_comment_right);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's own
            // minimum size is applied.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, rightDrawable, null);
            textView.setIncludeFontPadding(false);
            textView.setOnClickListener(v -> openDetail(commentCallback, commentId, v));
            viewList.add(textView);
        }
        for (View v : viewList) {
            container.addView(v);
        }
    }

    /**
     * A null callback makes the click do nothing.
     */
    private static void openDetail(IComment callback, String commentId, View v) {
        if (callback != null) {
            callback.toCommentDetail(commentId);
        }
    }
}
