/*
 * Holds a small divider row; it takes no callback and binds nothing, so its look comes from the
 * layout alone.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.view.View;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;

public class SquareSmallDividerHolder extends AbsBaseMultiViewHolder {
    public SquareSmallDividerHolder(View itemView) {
        super(itemView, null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setData(Object o) {

    }
}
