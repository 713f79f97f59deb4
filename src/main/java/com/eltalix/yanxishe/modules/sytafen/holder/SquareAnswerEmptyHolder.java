/*
 * Placeholder row that binds nothing: setup and binding are both empty, so the row shows its
 * layout as inflated and ignores the item it is given.
 */
package com.eltalix.yanxishe.modules.sytafen.holder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareAnswerEmptyItem;

/**
 * 默认答案样式, 占位
 *
 */
public class SquareAnswerEmptyHolder extends AbsBaseMultiViewHolder<SquareAnswerEmptyItem> {
    public SquareAnswerEmptyHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setData(SquareAnswerEmptyItem data) {
    }
}
