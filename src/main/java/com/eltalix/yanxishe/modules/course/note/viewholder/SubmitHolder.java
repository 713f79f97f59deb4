/*
 * Binds a SubmitInfo into a list row, loading its avatar with a dark default image and showing its
 * content text.
 */
package com.eltalix.yanxishe.modules.course.note.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.SubmitInfo;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;
import com.eltalix.yanxishe.tools.ImageLoaderUtils;
import com.eltalix.yanxishe.widget.CircleImageView;

public class SubmitHolder extends BaseViewHolder implements IBaseViewHolder<SubmitInfo> {


    public SubmitHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(SubmitInfo submitInfo) {
        // The tag is a fixed marker string shared with BaseTitleHolder, not the SubmitInfo itself,
        // so code that reads row tags cannot get the data back from it.
        itemView.setTag("to_submit");
        CircleImageView mImageView = getView(R.id.image_item_replay_submit_avatar);
        ImageLoaderUtils.loadImageNoAn(itemView.getContext(), submitInfo.getAvatar(), mImageView, R.mipmap.ic_avatar_dark);
        setText(R.id.text_item_replay_submit_content, submitInfo.getContent());
    }
}
