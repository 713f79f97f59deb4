/*
 * Binds a comment item to its row. After the base holder's own binding, it shows the comment
 * either as text or as a voice clip. It then fills an optional card for the answer the comment
 * relates to, and a tap on that card opens the answer's page through the router. initView looks up
 * the child views once and must run before setData, which only reads those fields. Most branches
 * set visibility both ways, so a holder bound again to another item doesn't keep the earlier
 * item's layout.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.CommentDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.widget.FoldTextView;
import com.eltalix.yanxishe.modules.mp3play.VoicePlayerView;

import router.Router;

public class CommentAnswerDynamicHolder extends BaseDynamicHolder<CommentDynamicItem> {

    private TextView mTvCommentContent;
    private ConstraintLayout mLayoutRelatedAnswer;
    private TextView mTvAnswerTitle;
    private FoldTextView mTvAnswerContent;
    private VoicePlayerView voicePlayerView;

    public CommentAnswerDynamicHolder(View view, IBaseMultiCallBack iBaseMultiCallBack) {
        super(view, iBaseMultiCallBack);
    }

    @Override
    public void initView() {
        super.initView();

        mTvCommentContent = getView(R.id.tv_comment_content);
        mLayoutRelatedAnswer = getView(R.id.layout_related_answer);
        mTvAnswerTitle = getView(R.id.tv_answer_title);
        mTvAnswerContent = getView(R.id.tv_answer_content);
        // The voice player is found under the gif_comment_content id and takes the place of the
        // text view when the comment is a voice clip.
        voicePlayerView = getView(R.id.gif_comment_content);
    }

    @Override
    public void setData(CommentDynamicItem item) {
        super.setData(item);

        // ctype 0 and 1 show text, 2 shows a voice clip
        if (item.getCtype() == 1
                || item.getCtype() == 0) {
            // Hide the player before showing text, so a holder last bound to a voice comment
            // doesn't show both.
            voicePlayerView.setVisibility(View.GONE);
            mTvCommentContent.setVisibility(View.VISIBLE);
            mTvCommentContent.setText(item.getComment_content());
        } else if (item.getCtype() == 2) {
            mTvCommentContent.setVisibility(View.GONE);
            // A voice comment with no media hides both views, so the row shows no comment body.
            // Any ctype other than 0, 1 or 2 changes neither view's visibility.
            if (item.getMedia() != null) {
                voicePlayerView.setVisibility(View.VISIBLE);
                // The player receives only the clip's URL and duration from the media object.
                voicePlayerView.bind(item.getMedia().getUrl(), item.getMedia().getDuration());
            } else {
                voicePlayerView.setVisibility(View.GONE);
            }
        }


        if (item.getRelate_answer() != null) {
            CommentDynamicItem.RelateAnswer relateAnswer = item.getRelate_answer();
            mLayoutRelatedAnswer.setVisibility(View.VISIBLE);
            // Title and abstract start hidden, and each is shown only when its string is
            // non-empty. For example, a related answer with a title but an empty plain_abs shows
            // only the title line.
            mTvAnswerTitle.setVisibility(View.GONE);
            mTvAnswerContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(relateAnswer.getCustom_title())) {
                mTvAnswerTitle.setVisibility(View.VISIBLE);
                mTvAnswerTitle.setText(item.getRelate_answer().getCustom_title());

            }
            if (!TextUtils.isEmpty(relateAnswer.getPlain_abs())) {
                mTvAnswerContent.setVisibility(View.VISIBLE);
                mTvAnswerContent.setFoldText(relateAnswer.getPlain_abs(), "全文");
            }

            // A new listener replaces the previous one on each bind. It reads the page URL from
            // the item at click time, does nothing when that URL is empty or null, and otherwise
            // parses it as a Uri and navigates with mContext.
            mLayoutRelatedAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getRelate_answer().getPage_url())) {
                        Router.getInstance().build(Uri.parse(item.getRelate_answer().getPage_url())).navigation(mContext);
                    }
                }
            });


        } else {
            // Without a related answer, the whole card is hidden.
            mLayoutRelatedAnswer.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides the base holder's content-type hook with the answer label.
     */
    @Override
    protected String getContentType() {
        return "回答";
    }
}
