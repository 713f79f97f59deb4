/*
 * Shows a single RallaLor entry and tracks clicks on it and on its course. The course-click
 * callback is installed once in initView and reads mData, which setData replaces on each bind, so
 * it reports against the item currently bound. The entry-click callback is created in each setData
 * and captures that call's item. Both send element-click events with the same card, tab and module
 * values; they differ in content type and in which object supplies the title and number.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.databinding.DiscoveryItemRallaLorBinding;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryRallaLorItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import analytics.ElementTrack;

import kotlin.Unit;

public class DiscoveryRallaLorHolder extends DiscoveryBaseViewHolder<DiscoveryRallaLorItem> {

    /**
     * Written by setData and read by the course callback from initView; it is null until the first
     * bind, and course clicks before then are not tracked.
     */
    private DiscoveryRallaLorItem mData;

    private DiscoveryItemRallaLorBinding viewBinding;

    public DiscoveryRallaLorHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        viewBinding = DiscoveryItemRallaLorBinding.bind(itemView);
        // Registered once per holder rather than per bind, so it relies on mData instead of
        // capturing an item.
        viewBinding.rallaLorView.setMCourseClickTrack(new Function1<SurfaceMeta, Unit>() {
            @Override
            public Unit invoke(SurfaceMeta surfaceMeta) {
                if (mData != null) {
                    EventProperties properties = new EventProperties();

                    if (mContext instanceof AbsBaseActivity) {
                        properties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
                    }

                    properties.put("card_type", "appraise_card");
                    properties.put("view_tab", "会员");
                    properties.put("module", "会员推荐流");
                    properties.put("element_name", surfaceMeta.getTitle());

                    // The title and number come from the SurfaceMeta passed to the callback, not
                    // from the bound entry.
                    properties.put("content_type", "课程");
                    properties.put("content_no", surfaceMeta.getCourse_id());

                    ElementTrack.trackElementClick(properties);
                }
                return null;
            }
        });
    }

    @Override
    public void setData(DiscoveryRallaLorItem item) {
        mData = item;
        viewBinding.rallaLorView.bind(item.getRallaLor(), null, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A bind without an entry still installs this callback, but a click then sends
                // nothing.
                if (item != null && item.getRallaLor() != null) {
                    EventProperties properties = new EventProperties();

                    if (mContext instanceof AbsBaseActivity) {
                        properties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
                    }

                    properties.put("card_type", "appraise_card");
                    properties.put("view_tab", "会员");
                    properties.put("module", "会员推荐流");
                    properties.put("element_name", item.getRallaLor().getTitle());

                    // Entry clicks use content type 课评 and the entry's own id, while course clicks
                    // above use 课程 and the course id.
                    properties.put("content_type", "课评");
                    properties.put("content_no", item.getRallaLor().getId());

                    ElementTrack.trackElementClick(properties);
                }
                return null;
            }
        });
    }
}
