/*
 * Binds up to two short knowledge videos side by side: the first list entry goes to the left view
 * and the second to the right. Each bound view opens its entry's page and records a click with
 * that entry's video id.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.content.widget.ShortVideoHotView;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryKnowledge;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryKnowledgeItem;

public class DiscoveryKnowledgeHolder extends DiscoveryBaseViewHolder<DiscoveryKnowledgeItem> {
    private ShortVideoHotView left;
    private ShortVideoHotView right;
    public DiscoveryKnowledgeHolder(View itemView, BaseQuickAdapter baseQuickAdapter) {
        super(itemView, baseQuickAdapter);
    }

    @Override
    public void initView() {
        left = (ShortVideoHotView) getView(R.id.svhv_item_discovery_knowledge_left);
        right = (ShortVideoHotView) getView(R.id.svhv_item_discovery_knowledge_right);
    }

    @Override
    public void setData(DiscoveryKnowledgeItem item) {
        // With a null or empty list nothing is rebound, so both views keep their previous state.
        if(item != null && item.getList() != null && item.getList().size() > 0){
            DiscoveryKnowledge leftData = item.getList().get(0);
            // A list of one entry leaves rightData null, which hides the right view below.
            DiscoveryKnowledge rightData = null;
            if(item.getList().size() > 1){
                rightData = item.getList().get(1);
            }
            // A null entry hides its view with INVISIBLE, which keeps the view's space in the
            // layout.
            if(leftData != null){
                left.setVisibility(View.VISIBLE);
                left.bindKnowledge(leftData);
                DiscoveryKnowledge finalLeftData = leftData;
                left.setOnClickListener(v -> {
                    // Captures this bind's item and entry, so a click uses the data last bound to
                    // this view.
                    skipByUri(finalLeftData.getPage_url(), null, item.getPageId());
                    clickTrackWithContentNo(item, finalLeftData.getVideo_id());
                });
            }else{
                left.setVisibility(View.INVISIBLE);
            }
            if(rightData != null){
                right.setVisibility(View.VISIBLE);
                right.bindKnowledge(rightData);
                DiscoveryKnowledge finalRightData = rightData;
                right.setOnClickListener(v -> {
                    skipByUri(finalRightData.getPage_url(), null, item.getPageId());
                    clickTrackWithContentNo(item, finalRightData.getVideo_id());
                });
            }else{
                right.setVisibility(View.INVISIBLE);
            }
        }
    }
}
