/*
 * Shows a section title; a tap opens the title's page_url with the item's page id and reports the
 * click with the title text.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryTitle;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;

public class DiscoveryMiddleTitleHolder extends DiscoveryBaseViewHolder<DiscoveryTitleItem> {

    private TextView textTitle;

    public DiscoveryMiddleTitleHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        textTitle = getView(R.id.tv_title);
    }

    @Override
    public void setData(DiscoveryTitleItem data) {
        if (data == null) {
            return;
        }
        DiscoveryTitle item = data.getDiscoveryTitle();
        if (item != null) {
            textTitle.setText(item.getTitle());
        }

        // The listener is set even without a title or url, but then a tap does nothing; the
        // empty-url test keeps it from jumping to a blank link.
        itemView.setOnClickListener(v -> {
            if (item != null && !TextUtils.isEmpty(item.getPage_url())) {
                skipByUri(item.getPage_url(), data.getPageId());
                clickTrackWithElementName(data, item.getTitle());
            }
        });
    }
}
