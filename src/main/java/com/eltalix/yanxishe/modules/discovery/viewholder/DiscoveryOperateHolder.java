/*
 * Shows one operation title; tapping the text opens its page_url with the item's page id and
 * reports the click with that title.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOperateItem;

public class DiscoveryOperateHolder extends DiscoveryBaseViewHolder<DiscoveryOperateItem> {

    private TextView mTextView;

    public DiscoveryOperateHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.tv_item_discovery_operate);
    }

    @Override
    public void setData(DiscoveryOperateItem item) {
        // With no item or no operate data, the text and listener from an earlier bind stay in
        // place.
        if (item == null || item.getDiscoveryOperate() == null) {
            return;
        }

        mTextView.setText(item.getDiscoveryOperate().getTitle());
        // The listener is attached to the text view only, not to the whole row.
        mTextView.setOnClickListener(v -> {
            skipByUri(item.getDiscoveryOperate().getPage_url(), item.getPageId());
            clickTrackWithElementName(item, item.getDiscoveryOperate().getTitle());
        });
    }
}
