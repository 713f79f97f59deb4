/*
 * Holds a divider row that shows only its layout: it passes no callback, looks up no views and
 * binds nothing, so any entity passed in is ignored.
 */
package com.eltalix.yanxishe.square.discussion.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;

public class SubjectDividerHolder extends AbsBaseMultiViewHolder<IBaseMultiItemEntity> {
    public SubjectDividerHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(IBaseMultiItemEntity data) {

    }
}
