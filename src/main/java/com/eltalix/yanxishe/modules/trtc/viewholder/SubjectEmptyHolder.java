/*
 * Shows the subject list's empty-state row by copying a SubjectEmptyItem's title and subtitle into
 * two text views, with no item callback registered.
 */
package com.eltalix.yanxishe.modules.trtc.viewholder;

import android.view.View;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectEmptyItem;

public class SubjectEmptyHolder extends AbsBaseMultiViewHolder<SubjectEmptyItem> {
    public SubjectEmptyHolder(View view) {
        super(view, null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(SubjectEmptyItem model) {
        // Both texts are set on every bind, so a reused row does not keep text from an earlier
        // item.
        setText(R.id.tv_item_subject_empty_title, model.getTitle());
        setText(R.id.tv_item_subject_empty_subtitle, model.getSubTitle());
    }
}
