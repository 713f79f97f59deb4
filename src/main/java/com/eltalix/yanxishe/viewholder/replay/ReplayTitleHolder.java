/*
 * Binds a section title on the replay page, setting the title text and showing or hiding a top
 * view by the title's show-top flag.
 */
package com.eltalix.yanxishe.viewholder.replay;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.entity.bizconvert.base.ReplayTitle;
import com.eltalix.yanxishe.interfaces.IBaseViewHolder;

/**
 * 视频的标题holder
 *
 */

public class ReplayTitleHolder extends BaseViewHolder implements IBaseViewHolder<ReplayTitle> {
    public ReplayTitleHolder(View view) {
        super(view);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(ReplayTitle data) {
        View mView = getView(R.id.view_item_replay_title);
        if (data.isShowTop()) {
            mView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden top view takes no space and the title
            // moves up.
            mView.setVisibility(View.GONE);
        }
        setText(R.id.text_holder_replay_title, data.getTitle());
    }
}
