/*
 * Shows the empty-state row by copying the entity's title and subtitle into two text views; with
 * no callback, the row raises no item events.
 */
package com.eltalix.yanxishe.square.discussion.viewholder;

import android.view.View;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.square.discussion.entity.SubjectEmptyItem;

public class SubjectEmptyHolder extends AbsBaseMultiViewHolder<SubjectEmptyItem> {
    public SubjectEmptyHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {

    }


    /**
     * data is used without a null check, so the caller must pass a non-null entity.
     */
    @Override
    public void setData(SubjectEmptyItem data) {
            setText(R.id.tv_item_subject_empty_title,data.getTitle());
        setText(R.id.tv_item_subject_empty_subtitle,data.getSubTitle());
    }
}
