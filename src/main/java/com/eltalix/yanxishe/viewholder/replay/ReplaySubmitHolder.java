/*
 * Binds the comment input row on the replay page: the data string is an avatar image address,
 * loaded into a round image view with a dark default avatar.
 */
package com.eltalix.yanxishe.viewholder.replay;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.widget.CircleImageView;

/**
 * 评论输入框
 *
 */

public class ReplaySubmitHolder extends BaseViewHolder implements IBaseViewHolder<String> {
    public ReplaySubmitHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(String data) {
        // A fixed string tag marks this row, unlike the recommend row, which is tagged with its
        // course object.
        itemView.setTag("to_course_comment");
        CircleImageView mImageView = (CircleImageView) getView(R.id.image_item_replay_submit_avatar);
        ImageLoaderUtils.loadImageNoAn(itemView.getContext(), data, mImageView, R.mipmap.ic_avatar_dark);
    }
}
