/*
 * Sizes and colours a top spacer view. Its height in dp comes from the item's type, and its
 * background is chosen by the main-page flag and, on the main page, the radius type.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.common.ScreenUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;

/**
 * 发现页顶部推荐栏容器（精选页）
 */
public class DiscoveryTopHolder extends AbsBaseMultiViewHolder<DiscoveryBoundaryItem> {

    private RelativeLayout mLayout;
    protected View mIvTop;

    public DiscoveryTopHolder(View view) {
        // This holder has no outer adapter, so null is passed to the base.
        super(view, null);
    }

    @Override
    public void initView() {
        mIvTop = getView(R.id.iv_top);
        mLayout = (RelativeLayout) getView(R.id.rl_item_discovery_top);
    }

    @Override
    public void setData(DiscoveryBoundaryItem data) {
        if (data != null) {
            ViewGroup.LayoutParams layoutParams = mIvTop.getLayoutParams();
            // The item's type is used directly as a dp height; for example, type 12 becomes
            // dpToPx(12) pixels.
            layoutParams.height = ScreenUtils.getInstance().dpToPx(data.getType());
            mIvTop.setLayoutParams(layoutParams);

            if (data.isMainPage()) {
                // On the main page, only radius types 5 and 8 set a background. Any other value
                // leaves the background unchanged, which on a recycled holder may be the previous
                // item's.
                if (data.getRadiusType() == 5) {
                    mIvTop.setBackgroundResource(R.color.white);
                } else if (data.getRadiusType() == 8) {
                    mIvTop.setBackgroundResource(R.drawable.shape_cr_ffffff_tr_r8_tl_r8);
                }
            } else {
                // Off the main page, the background is always the white colour resource, whatever
                // the radius type.
                mIvTop.setBackgroundResource(R.color.white);
            }

            mIvTop.setVisibility(View.VISIBLE);
        }
    }

}
