/*
 * Binds the spacer row shown below a group of discovery cards. It sets the spacer height from the
 * item, picks a background, and shows a divider line only on the main page when the item asks for
 * one.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;

import app.common.ScreenUtils;

public class DiscoveryBottomHolder extends AbsBaseMultiViewHolder<DiscoveryBoundaryItem> {

    protected View mVBottom;//底部占位
    protected View mDivider;//分割线

    public DiscoveryBottomHolder(View v) {
        super(v, null);
    }

    @Override
    public void initView() {
        mVBottom = getView(R.id.iv_item_discovery_bottom);
        mDivider = getView(R.id.iv_item_discovery_bottom_divider);
    }

    @Override
    public void setData(DiscoveryBoundaryItem item) {
        if (item != null) {
            ViewGroup.LayoutParams lp = mVBottom.getLayoutParams();
            // The item's type value is used as a dp height. For example, a type of 12 becomes
            // dpToPx(12) pixels.
            lp.height = ScreenUtils.getInstance().dpToPx(item.getType());
            mVBottom.setLayoutParams(lp);
            int bgId = item.getBackgroudRes();

            if (item.isMainPage()) {
                // Only radius types 8 and 5 set a background on the main page. Any other value
                // leaves the view's current background in place.
                if (item.getRadiusType() == 8) {//底部倒角
                    mVBottom.setBackgroundResource(R.drawable.shape_cr_ffffff_br_r8_bl_r8);
                } else if (item.getRadiusType() == 5) {
                    // A background resource id of 0 means none was given, so white is used
                    // instead.
                    if (bgId == 0) {
                        mVBottom.setBackgroundResource(R.color.white);
                    } else {
                        mVBottom.setBackgroundResource(bgId);
                    }

                }
            } else {
                mVBottom.setBackgroundResource(R.color.white);
            }

            mVBottom.setVisibility(View.VISIBLE);

            // Hidden first so that a recycled holder does not keep a divider from an earlier item.
            mDivider.setVisibility(View.GONE);
            if (item.isDivider() && item.isMainPage()) {
                mDivider.setVisibility(View.VISIBLE);
            }
        }
    }
}
