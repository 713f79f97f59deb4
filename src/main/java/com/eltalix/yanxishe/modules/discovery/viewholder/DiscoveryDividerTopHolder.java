/*
 * Applies the spacing in a DiscoveryDividerTopItem to a single divider view. Side margins are used
 * only on the main page, top and bottom margins always, and every value is converted from dp to
 * pixels.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryDividerTopItem;

import app.common.ScreenUtils;

/**
 * 顶部分割线的item
 */
public class DiscoveryDividerTopHolder extends DiscoveryBaseViewHolder<DiscoveryDividerTopItem> {

    protected View mDivide;

    public DiscoveryDividerTopHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mDivide = getView(R.id.divide);
    }

    @Override
    public void setData(DiscoveryDividerTopItem discoveryDividerTopItem) {
        ViewGroup.LayoutParams dividerParams = mDivide.getLayoutParams();
        // Margins change only when the layout params support them; otherwise the params are
        // reapplied unchanged.
        if (dividerParams instanceof ViewGroup.MarginLayoutParams) {
            // Off the main page the side margins are forced to 0 rather than left alone, because a
            // recycled holder may still carry main-page margins.
            if (discoveryDividerTopItem.isMainPage()) {
                ((ViewGroup.MarginLayoutParams) dividerParams).leftMargin = ScreenUtils.getInstance().dpToPx(discoveryDividerTopItem.getMarginLeftRight());
                ((ViewGroup.MarginLayoutParams) dividerParams).rightMargin = ScreenUtils.getInstance().dpToPx(discoveryDividerTopItem.getMarginLeftRight());
            } else {
                ((ViewGroup.MarginLayoutParams) dividerParams).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) dividerParams).rightMargin = 0;
            }

            ((ViewGroup.MarginLayoutParams) dividerParams).topMargin = ScreenUtils.getInstance().dpToPx(discoveryDividerTopItem.getMarginTop());
            ((ViewGroup.MarginLayoutParams) dividerParams).bottomMargin = ScreenUtils.getInstance().dpToPx(discoveryDividerTopItem.getMarginBottom());
        }
        // The fields were changed in place, so the params are set again to make the view lay
        // itself out with the new margins.
        mDivide.setLayoutParams(dividerParams);

    }
}
