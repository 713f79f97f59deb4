/*
 * Shows a section heading in the comment list: the title text, plus a separator view that is shown
 * only when isShowTop is true.
 */
package com.eltalix.yanxishe.modules.comment.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.discuss.model.entity.CommentTitle;
import com.eltalix.yanxishe.view.DataBinder;

public class CommentTitleHolder extends BaseViewHolder implements DataBinder<CommentTitle> {
    public CommentTitleHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(CommentTitle t) {
        View viewLine = getView(R.id.view_item_replay_title);
        // GONE removes the separator's space entirely, instead of leaving a blank gap.
        if (t.isShowTop()) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }

        setText(R.id.text_holder_replay_title, t.getTitle());
    }
}
