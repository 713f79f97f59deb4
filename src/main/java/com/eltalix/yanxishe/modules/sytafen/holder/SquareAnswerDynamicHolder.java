/*
 * Shows an answer row with a transparent background and a divider between consecutive answers.
 * Setup runs the parent's setup and then looks up the divider. Each bind runs the parent's binding
 * and then sets the divider from the item's first and last flags.
 */
package com.eltalix.yanxishe.modules.sytafen.holder;

import android.graphics.Color;
import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.entity.AnswerDynamicItem;
import com.eltalix.yanxishe.modules.classmatedynamic.dynamic.viewholder.AnswerDynamicHolder;

/**
 * 重写 答案样式
 *
 */
public class SquareAnswerDynamicHolder extends AnswerDynamicHolder {
    private View mBottomLine;

    public SquareAnswerDynamicHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        super.initView();
        mRootContent.setBackgroundColor(Color.TRANSPARENT);
        mBottomLine = getView(R.id.bottom_line);
    }

    @Override
    public void setData(AnswerDynamicItem data) {
        super.setData(data);
        // Hidden first so that a recycled view never keeps the divider from an earlier row.
        mBottomLine.setVisibility(View.GONE);

        // Net effect: every row not flagged last shows the divider. Three answers give shown,
        // shown, hidden, and a lone answer shows none.
        if (data.isFirstItem() && data.isLastItem()) {
            return;
        } else if (data.isFirstItem()) {
            mBottomLine.setVisibility(View.VISIBLE);
        } else if (!data.isLastItem()) {
            mBottomLine.setVisibility(View.VISIBLE);
        }
    }
}
