/*
 * Reuses the discovery bottom boundary holder for search. After the parent binds, it paints the
 * divider opaque white and hides the bottom view. These changes come after super.setData so they
 * are the last values set on those views.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryBottomHolder;

/**
 * 搜索底部view
 */
public class SearchBottomHolder extends DiscoveryBottomHolder {

    public SearchBottomHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setData(DiscoveryBoundaryItem item) {
        super.setData(item);
        mDivider.setBackgroundColor(0xffffffff);
        mVBottom.setVisibility(View.GONE);
    }
}
