/*
 * Shows a banner carousel row. The banner view is looked up once at setup, and each bind hands it
 * the carousel data held by the item.
 */
package com.eltalix.yanxishe.modules.sytafen.holder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.sytafen.entity.item.SquareBannerItem;
import com.eltalix.yanxishe.widget.banner.BannerNewStyleView;

/**
 * banner
 *
 */
public class SquareBannerHolder extends AbsBaseMultiViewHolder<SquareBannerItem> {
    private BannerNewStyleView bannerView;

    public SquareBannerHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        bannerView = (BannerNewStyleView) getView(R.id.square_banner);
    }

    @Override
    public void setData(SquareBannerItem data) {
        // A null item is skipped, so nothing is passed to the banner view.
        if (data != null) {
            bannerView.setBannerData(data.getCarouselNet());
        }
    }
}
