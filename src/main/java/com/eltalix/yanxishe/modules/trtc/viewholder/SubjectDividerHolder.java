/*
 * Binds a divider row in the subject list. It passes a null callback, looks up no views and
 * ignores the entity, so the row shows only its inflated layout.
 */
package com.eltalix.yanxishe.modules.trtc.viewholder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;

public class SubjectDividerHolder extends AbsBaseMultiViewHolder<IBaseMultiItemEntity> {
    public SubjectDividerHolder(View view) {
        super(view, null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(IBaseMultiItemEntity model) {

    }
}
