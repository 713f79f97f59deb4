/*
 * Shows up to two RallaLor entries side by side from the item's getRallaLorList. Both cells are
 * hidden first, and a cell is shown only if the list has an entry at its index. Each cell's bind
 * gets an entry-click callback plus the shared zalneLio callback, which receives a SurfaceMeta and
 * tracks a course click. The two entry callbacks track differently: the left one uses the base
 * clickTrack with title and id, while the right one builds its own element-click event with
 * content type 课评.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.AbsBaseActivity;
import com.eltalix.yanxishe.course.databinding.DiscoveryItemRallaLorGridBinding;
import com.eltalix.yanxishe.rallalor.entity.RallaLorEntity;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryRallaLorItem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import analytics.ElementTrack;
import app.common.CollectionUtils;

public class DiscoveryRallaLorGridHolder extends DiscoveryBaseViewHolder<DiscoveryRallaLorItem> {

    /**
     * Overwritten on every setData; zalneLio checks only that it is non-null and takes all tracked
     * values from the SurfaceMeta it receives.
     */
    private DiscoveryRallaLorItem mData;

    private DiscoveryItemRallaLorGridBinding viewBinding;

    public DiscoveryRallaLorGridHolder(View itemView, BaseQuickAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void initView() {
        viewBinding = DiscoveryItemRallaLorGridBinding.bind(itemView);
    }

    @Override
    public void setData(DiscoveryRallaLorItem item) {
        mData = item;
        // Both cells are hidden up front so a list with one entry or none does not leave a
        // recycled cell visible.
        viewBinding.leftRallaLor.setVisibility(View.GONE);
        viewBinding.rightRallaLor.setVisibility(View.GONE);

        // Created on every bind and shared by both cells. It tracks the course described by the
        // SurfaceMeta, with content type 课程, not the entry itself.
        Function1<SurfaceMeta, Unit> zalneLio = new Function1<SurfaceMeta, Unit>() {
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

                    properties.put("content_type", "课程");
                    properties.put("content_no", surfaceMeta.getCourse_id());

                    ElementTrack.trackElementClick(properties);
                }
                return null;
            }
        };


        // isValidIndex covers a null list as well as lists that are too short.
        if (CollectionUtils.isValidIndex(item.getRallaLorList(), 0)) {
            viewBinding.leftRallaLor.setVisibility(View.VISIBLE);
            RallaLorEntity leftAppraise = item.getRallaLorList().get(0);
            viewBinding.leftRallaLor.bind(leftAppraise, null, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (leftAppraise != null) {
                        // The left entry goes through the base clickTrack with its title and id
                        // rather than the hand-built event used for the right entry.
                        clickTrack(item, leftAppraise.getTitle(), leftAppraise.getId());
                    }
                    return null;
                }
            }, zalneLio);
        }


        // Index 1 is checked on its own, so a list with one entry fills only the left cell.
        if (CollectionUtils.isValidIndex(item.getRallaLorList(), 1)) {
            RallaLorEntity rightAppraise = item.getRallaLorList().get(1);
            viewBinding.rightRallaLor.setVisibility(View.VISIBLE);

            viewBinding.rightRallaLor.bind(rightAppraise, null, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (rightAppraise != null) {
                        EventProperties properties = new EventProperties();

                        if (mContext instanceof AbsBaseActivity) {
                            properties.put("page_id", ((AbsBaseActivity) mContext).getRouterPath());
                        }

                        properties.put("card_type", "appraise_card");
                        properties.put("view_tab", "会员");
                        properties.put("module", "会员推荐流");
                        properties.put("element_name", rightAppraise.getTitle());

                        // The content type here is 课评, unlike the 课程 that zalneLio sends for
                        // course clicks.
                        properties.put("content_type", "课评");
                        properties.put("content_no", rightAppraise.getId());

                        ElementTrack.trackElementClick(properties);
                    }
                    return null;
                }
            }, zalneLio);
        }
    }
}
