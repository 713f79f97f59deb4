/*
 * Binds a section title with an icon, picks the row background from the item's flags, and makes
 * the row open the title's page URL.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import app.permission.ImageLoader2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTitle;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;

/**
 * <p>
 * 标题Holder
 * <p>
 */

public class DiscoverySecondIconTitleHolder extends DiscoveryBaseViewHolder<DiscoveryTitleItem> {

    private TextView textTitle;
    private ImageView mIvIcon;

    public DiscoverySecondIconTitleHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);
    }

    @Override
    public void initView() {
        textTitle = getView(R.id.tv_title);
        mIvIcon = getView(R.id.iv_icon);
    }

    @Override
    public void setData(DiscoveryTitleItem paramBean) {
        // A null item leaves the previous bind's title, icon, background and click listener in
        // place.
        if (paramBean == null) {
            return;
        }
        DiscoveryTitle discoveryTitle = paramBean.getDiscoveryTitle();
        // The title and icon are set only when the title entity exists. Otherwise the reused view
        // keeps its earlier values.
        if (discoveryTitle != null) {
            textTitle.setText(discoveryTitle.getTitle());
            ImageLoader2.displayImage(mContext, discoveryTitle.getIcon(), mIvIcon);
        }
        // Middle titles and ordinary rows get plain white. Only a main-page title that is not a
        // middle title gets the shape_cr_ffffff_tr_r8_tl_r8 drawable.
        if (paramBean.isMiddleTitle()) {
            itemView.setBackgroundResource(R.color.white);
        } else if(paramBean.isMainPage()){
            itemView.setBackgroundResource(R.drawable.shape_cr_ffffff_tr_r8_tl_r8);
        } else {
            itemView.setBackgroundResource(R.color.white);
        }
        // The listener is replaced on every bind and captures this item and title. A title with no
        // page URL makes the tap a no-op; otherwise it navigates with the item's page id and then
        // tracks the title.
        itemView.setOnClickListener(v -> {
            if (discoveryTitle != null && !TextUtils.isEmpty(discoveryTitle.getPage_url())) {
                skipByUri(discoveryTitle.getPage_url(), paramBean.getPageId());
                clickTrackWithElementName(paramBean, discoveryTitle.getTitle());
            }
        });
    }

}
