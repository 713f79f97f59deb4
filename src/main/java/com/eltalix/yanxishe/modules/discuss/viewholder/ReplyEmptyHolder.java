/*
 * Renders the placeholder shown when a comment has no replies: a fixed two-color prompt. Tapping
 * it opens a reply to the comment carried by the bound ReplyEmpty. setWord splits the prompt on
 * the bold markers, colors the marked part with the theme color and the rest grey, then sets the
 * built span.
 */
package com.eltalix.yanxishe.modules.discuss.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.model.entity.ReplyEmpty;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

public class ReplyEmptyHolder extends AbsBaseMultiViewHolder<ReplyEmpty> {

    public ReplyEmptyHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    private TextView mTextView;
    /**
     * The same marker pair CommentEmptyHolder uses for TextMixUtils.splitRichText.
     */
    private static final String START_LABEL = "<b>";
    private static final String END_LABEL = "</b>";

    /**
     * <b>我也是这样想的</b>越说越下头
     * <b>2222</b>
     */
    private void setWord() {
        List<RichText> lists = TextMixUtils.splitRichText("同意ta的看法吗?<b>说说你的想法</b>", START_LABEL, END_LABEL);

        // A null or empty segment list, or a null span, leaves the text view unchanged.
        if (lists != null && lists.size() > 0) {

            for (RichText richText : lists) {
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.c18_themes_color);
                } else {
                    richText.setTextColorId(R.color.grey01);
                }
            }

            SpannableStringBuilder sb = TextMixUtils.buildSpannableIgnoringContext(lists, mContext);
            if (sb != null) {
                mTextView.setText(sb);
            }
        }
    }

    @Override
    public void initView() {
        mTextView = (TextView) getView(R.id.text_item_reply_empty);
    }

    @Override
    public void setData(ReplyEmpty commentEmpty) {
        // The prompt is fixed, so every bind produces the same text; only the click target depends
        // on the bound item.
        setWord();
        mTextView.setOnClickListener((view) -> {
            // The detail is read at tap time, and a null detail makes the tap do nothing. The
            // empty reply id points the reply at the comment itself rather than at a reply.
            if (mIBaseItemCallBack != null && commentEmpty.getCommentDetail() != null) {
                ((IComment) mIBaseItemCallBack).replyComment(commentEmpty.getCommentDetail().getComment_id(),
                        "", "回复" + commentEmpty.getCommentDetail().getAuthor_name());
            }
        });
    }

}
