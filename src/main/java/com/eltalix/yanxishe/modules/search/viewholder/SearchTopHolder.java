/*
 * Reuses the discovery top boundary holder for search. After the parent binds, it sets the top
 * image's height to 5dp in pixels and reapplies the layout params so the new height takes effect.
 */
package com.eltalix.yanxishe.modules.search.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.eltalix.astonmartin.DensityHelper;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryTopHolder;

/**
 * 搜索顶部view
 */
public class SearchTopHolder extends DiscoveryTopHolder {

    public SearchTopHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setData(DiscoveryBoundaryItem item) {
        super.setData(item);
        ViewGroup.LayoutParams params = mIvTop.getLayoutParams();
        params.height = DensityHelper.getInstance().dp2px(5.0F);
        mIvTop.setLayoutParams(params);
    }
}
