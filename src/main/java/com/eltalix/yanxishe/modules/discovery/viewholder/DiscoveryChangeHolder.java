/*
 * Shows the title of the item's DiscoveryOperate as tappable text; a tap follows its page URL with
 * the item's page id and records a click named after the title.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOperate;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryOperateItem;

/**
 * 换一换操作的Holder
 */
public class DiscoveryChangeHolder extends DiscoveryBaseViewHolder<DiscoveryOperateItem> {

    private TextView mTextView;

    public DiscoveryChangeHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        mTextView = getView(R.id.tv_item_discovery_change);
    }

    @Override
    public void setData(DiscoveryOperateItem item) {
        // A null item or operate returns before setText, so a recycled view keeps its previous
        // text and click listener.
        if (item == null) return;

        DiscoveryOperate discoveryOperate = item.getDiscoveryOperate();
        if (discoveryOperate == null) return ;

        mTextView.setText(discoveryOperate.getTitle());
        mTextView.setOnClickListener(v -> {
            // Taps with an empty URL do nothing, and no click is tracked.
            if (!TextUtils.isEmpty(discoveryOperate.getPage_url())) {
                skipByUri(discoveryOperate.getPage_url(), item.getPageId());
                clickTrackWithElementName(item, discoveryOperate.getTitle());
            }
        });
    }
}
