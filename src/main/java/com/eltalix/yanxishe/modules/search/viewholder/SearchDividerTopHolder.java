/*
 * Reuses the discovery divider holder for search but replaces its binding without calling
 * super.setData. It removes the divider's side margins, gives it a 10dp top margin and reapplies
 * the layout params. Nothing from the item itself is bound.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryDividerTopItem;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryDividerTopHolder;

/**
 * 分割线可配置顶部margin距离
 */
public class SearchDividerTopHolder extends DiscoveryDividerTopHolder {

    public SearchDividerTopHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setData(DiscoveryDividerTopItem item) {
        //设置分割线边距
        ViewGroup.LayoutParams params = mDivide.getLayoutParams();
        // Margins change only when the divider's params support them.
        if(params instanceof ViewGroup.MarginLayoutParams){
            ((ViewGroup.MarginLayoutParams) params).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) params).rightMargin = 0;
            ((ViewGroup.MarginLayoutParams) params).topMargin = DensityHelper.getInstance().dp2px(10.0F);
            ((ViewGroup.MarginLayoutParams) params).topMargin = DensityHelper.getInstance().dp2px(10.0F);
        }
        // Setting the params again makes the new margins take effect in layout.
        mDivide.setLayoutParams(params);
    }
}
