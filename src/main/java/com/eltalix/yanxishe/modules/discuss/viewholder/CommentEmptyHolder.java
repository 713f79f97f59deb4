/*
 * Renders the placeholder row shown when a discussion has no comments. It picks its wording from
 * the page type and opens the new-comment editor when tapped. initView caches the single TextView.
 * setData then either writes plain text or passes a tagged prompt to setWord, which splits it into
 * segments, colors them and builds a span.
 */
package com.eltalix.yanxishe.modules.discuss.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentEmpty;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

public class CommentEmptyHolder extends AbsBaseMultiViewHolder<CommentEmpty> {

    /**
     * Cached in initView; setData and setWord both rely on initView having run first.
     */
    private TextView mTextView;

    public CommentEmptyHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    /**
     * Marker pair given to TextMixUtils.splitRichText; text between them becomes the special
     * segment that gets the theme color.
     */
    public static final String START_LABEL = "<b>";
    public static final String END_LABEL = "</b>";

    /**
     * <b>我也是这样想的</b>越说越下头
     * <b>2222</b>
     */
    private void setWord(String str) {

        // For the prompt used in setData, the part inside the markers becomes one special segment
        // and the leading question becomes a plain one.
        List<RichText> lists = TextMixUtils.splitRichText(str, START_LABEL, END_LABEL);

        if (lists != null && lists.size() > 0) {

            for (RichText richText : lists) {
                if (richText.isSpecial()) {
                    richText.setTextColorId(R.color.c18_themes_color);
                } else {
                    richText.setTextColorId(R.color.grey01);
                }
            }

            // Built after the loop because the span reads each segment's color id. A null list, an
            // empty list or a null span leaves the previous text in place.
            SpannableStringBuilder sb = TextMixUtils.buildSpannableIgnoringContext(lists, mContext);
            if (sb != null) {
                mTextView.setText(sb);
            }
        }
    }

    @Override
    public void initView() {
        mTextView = (TextView) getView(R.id.text_item_comment_empty);
    }

    @Override
    public void setData(CommentEmpty commentEmpty) {
        // Exercise, inner-exercise and training-camp answer pages get the two-color prompt; notes
        // and every other page type get a plain string.
        switch (commentEmpty.getPageType()) {
            case EXERCISE:
            case EXERCISE_INSIDE:
            case TRAIN_CAMP_CASE_ANSWER:
                setWord("同意ta的看法吗?<b>说说你的想法</b>");
                break;
            case NOTE:
                mTextView.setText("还没有评论，来抢个沙发吧");
                break;
            default:
                mTextView.setText("等待你的评价");
                break;
        }

        // The callback is cast to IComment, so the list's callback must implement it for the tap
        // to reach editNewComment.
        mTextView.setOnClickListener((view) -> {
            if (mIBaseItemCallBack != null) {
                ((IComment) mIBaseItemCallBack).editNewComment();
            }
        });
    }

}
