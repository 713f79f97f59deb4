/*
 * Binds the "write a reply" row. setData receives an avatar URL string, loads it into the round
 * image with a dark avatar placeholder, and sends taps on the prompt text to the CommentCallBack
 * given at construction.
 */
package com.eltalix.yanxishe.modules.comment.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.bugatti.ImageLoader;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.comment.CommentCallBack;
import com.eltalix.yanxishe.view.DataBinder;
import com.eltalix.yanxishe.widget.CircleImageView;

public class CommentSubmitHolder extends BaseViewHolder implements DataBinder<String> {
    private CommentCallBack mListener;

    public CommentSubmitHolder(View itemView, CommentCallBack listener) {
        super(itemView);
        mListener = listener;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(String t) {
        // initView does nothing, so the views are looked up on every bind.
        CircleImageView mImageView = (CircleImageView) getView(R.id.image_item_replay_submit_avatar);
        ImageLoader.display(itemView.getContext(), t, mImageView, R.mipmap.ic_avatar_dark);

        TextView textView = (TextView) getView(R.id.text_item_replay_submit_content);

        // With a null listener, the prompt text gets no click handler.
        if (mListener != null) {
            textView.setOnClickListener(mListener);
        }
    }
}
