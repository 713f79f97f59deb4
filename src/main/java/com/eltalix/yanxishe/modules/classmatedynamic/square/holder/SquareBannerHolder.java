/*
 * Binds the square list's banner row by handing the item's carousel data to a BannerView that
 * initView finds once.
 */
package com.eltalix.yanxishe.modules.classmatedynamic.square.holder;

import android.view.View;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.classmatedynamic.square.entity.SquareBannerItem;
import com.eltalix.yanxishe.widget.banner.BannerView;

public class SquareBannerHolder extends AbsBaseMultiViewHolder<SquareBannerItem> {
    private BannerView bannerView;

    public SquareBannerHolder(View itemView, IBaseMultiCallBack iBaseItemCallBack) {
        super(itemView, iBaseItemCallBack);
    }

    @Override
    public void initView() {
        bannerView = getView(R.id.square_banner);
    }

    @Override
    public void setData(SquareBannerItem item) {
        // A null item leaves the banner showing whatever data it was last given.
        if (item == null) {
            return;
        }
        bannerView.setBannerData(item.getCarouselNet());
    }
}
