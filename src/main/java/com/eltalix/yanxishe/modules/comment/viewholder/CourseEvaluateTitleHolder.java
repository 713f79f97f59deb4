/*
 * Binds the heading of the course evaluation section. Two flags on CourseEvaluateTitle toggle a
 * comment-entry text and an image, the title text is set, and taps on the comment text go to the
 * list's callback. initView must run before setData, since setData uses the two views it caches.
 */
package com.eltalix.yanxishe.modules.comment.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.base.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.comment.CommentCallBack;
import com.eltalix.yanxishe.modules.comment.entity.CourseEvaluateTitle;

public class CourseEvaluateTitleHolder extends AbsBaseMultiViewHolder<CourseEvaluateTitle> {

    private TextView mTextView;
    private ImageView mImageView;

    public CourseEvaluateTitleHolder(View itemView, IBaseMultiCallBack callBack) {
        super(itemView, callBack);
    }

    @Override
    public void initView() {
        mTextView = (TextView) getView(R.id.text_item_course_evaluate_title_comment);
        mImageView = (ImageView) getView(R.id.image_item_course_evaluate_title);
    }

    @Override
    public void setData(CourseEvaluateTitle item) {
        // Each flag maps to VISIBLE or GONE, so a hidden part also gives up its space in the row.
        if (item.isShowComment()) {
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }

        if (item.isShowTitle()) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        setText(R.id.text_item_course_evaluate_title, item.getTitle());
        // The listener is attached even when the text is hidden, but a GONE view receives no taps.
        // The callback must be a CommentCallBack, or this cast throws ClassCastException.
        mTextView.setOnClickListener((CommentCallBack) mIBaseItemCallBack);
    }
}
