/*
 * Binds the header above a comment list: an optional top view, a publish button, and a title whose
 * text depends on the comment count and page type. College pages show the course score next to the
 * title instead of a count. The half-screen comment list blanks the title while it has no
 * comments.
 */
package com.eltalix.yanxishe.modules.discuss.viewholder;

import android.view.View;
import android.widget.TextView;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.commentlib.R;
import com.eltalix.yanxishe.modules.discuss.callback.CommentPageType;
import com.eltalix.yanxishe.modules.discuss.callback.IComment;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;

public class CommentTitleHolder extends AbsBaseMultiViewHolder<CommentTitle> {

    private View mView;
    private TextView textPublish;

    public CommentTitleHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        mView = getView(R.id.view_item_comment_title);
        textPublish = (TextView) getView(R.id.text_item_comment_title_publish);
    }

    @Override
    public void setData(CommentTitle commentTitle) {
        // The publish button shows only when the title asks for a button and isComment is false.
        mView.setVisibility(commentTitle.isShowTop() ? View.VISIBLE : View.GONE);
        textPublish.setVisibility((commentTitle.isShowButton() && !commentTitle.isComment()) ? View.VISIBLE : View.GONE);
        // Goes to editNewComment through the IComment cast, the same path the empty-list
        // placeholder uses.
        textPublish.setOnClickListener((view) -> {
            if (mIBaseItemCallBack != null) {
                ((IComment) mIBaseItemCallBack).editNewComment();
            }
        });

        // With comments, non-college pages append the count; for example, a title "Comments" with
        // count 5 gives "Comments(5)".
        if (commentTitle.getCommentCount() > 0) {
            if (commentTitle.getPageType() != CommentPageType.COLLEGE) {
                setText(R.id.text_item_comment_title,
                        commentTitle.getTitle() + "(" + commentTitle.getCommentCount() + ")");
            } else {
                // A course score of exactly 0 counts as no score and shows the bare title. A score
                // of 4.5 gives the title, four spaces, then "4.5".
                if (commentTitle.getCourseScore() != 0f) {
                    setText(R.id.text_item_comment_title,
                            commentTitle.getTitle() + "    " + commentTitle.getCourseScore());
                } else {
                    setText(R.id.text_item_comment_title,
                            commentTitle.getTitle());
                }
            }

        } else {

            // With no comments, the half-screen list blanks the title and other non-college pages
            // show it without a count.
            if (commentTitle.getPageType() != CommentPageType.COLLEGE) {
                if (commentTitle.getPageType() == CommentPageType.COMMENT_LIST_HALF_SCREEN) {
                    setText(R.id.text_item_comment_title, "");
                } else {
                    setText(R.id.text_item_comment_title, commentTitle.getTitle());
                }

            } else {
                // College pages follow the same score rule here, so their title does not depend on
                // the comment count.
                if (commentTitle.getCourseScore() != 0f) {
                    setText(R.id.text_item_comment_title,
                            commentTitle.getTitle() + "    " + commentTitle.getCourseScore());
                } else {
                    setText(R.id.text_item_comment_title,
                            commentTitle.getTitle());
                }
            }


        }


    }
}
