/*
 * Binds a submission row, showing an avatar image and content text from a SubmitInfo. It tags the
 * row with the same fixed string that BaseTitleHolder uses.
 */
package com.eltalix.yanxishe.viewholder.Note;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.SubmitInfo;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.widget.CircleImageView;

public class SubmitHolder extends BaseViewHolder implements IBaseViewHolder<SubmitInfo> {

    public SubmitHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(SubmitInfo data) {
        // The same string tag as BaseTitleHolder, so tag checks treat title rows and submit rows
        // as one group.
        itemView.setTag("to_submit");

        CircleImageView mImageView = getView(R.id.image_item_replay_submit_avatar);
        ImageLoaderUtils.loadImageNoAn(itemView.getContext(), data.getAvatar(), mImageView,
                R.mipmap.ic_avatar_dark);
        setText(R.id.text_item_replay_submit_content, data.getContent());
    }
}
