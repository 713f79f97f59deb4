/*
 * Builds click-analytics events for discovery list items and is the shared base for the discovery
 * card holders. Every clickTrack overload funnels into the five-argument form. That form fills an
 * EventProperties from the item (page, request, content number, server stat info), from the
 * callback when it implements ITrackPageProperties (tab and search context), and from call-site
 * arguments. The result is handed to cardItemClickTrack. The adapter is attached in both
 * constructors, and mIBaseItemCallBack is whatever callback was passed to the parent.
 */
package com.eltalix.yanxishe.modules.discovery.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.eltalix.analytics.model.EventProperties;
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder;
import com.eltalix.yanxishe.modules.analytics.track.ITrackPageProperties;
import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCoursePackageItem;

import java.util.Map;

import analytics.ElementTrack;
import app.common.CollectionUtils;

/**
 * discovery base view holder
 */
public abstract class DiscoveryBaseViewHolder<T extends BaseDiscoveryItemEntity> extends AbsBaseMultiViewHolder<T> {

    /**
     * With no callback passed up, mIBaseItemCallBack is null, so the tab and search properties in
     * clickTrack are never added for holders built this way.
     */
    public DiscoveryBaseViewHolder(View v, BaseQuickAdapter data) {
        super(v, null);
        setAdapter(data);
    }

    public DiscoveryBaseViewHolder(View v, BaseQuickAdapter data, IBaseMultiCallBack multiCallBack) {
        super(v, multiCallBack);
        setAdapter(data);
    }


    @Override
    public abstract void initView();

    /**
     * Copies each non-null entry of a stat-info object into the event as a string. If the
     * properties or the object is null, it does nothing.
     */
    public static void addServiceProperties(EventProperties properties, JsonObject statInfos) {
        try {
            if (properties == null || statInfos == null || !statInfos.isJsonObject()) {
                return;
            }

            for (Map.Entry<String, JsonElement> jsonElementMap : statInfos.entrySet()) {
                JsonElement entry = jsonElementMap.getValue();

                if (entry == null || entry.isJsonNull()) {
                    continue;
                }

                // Gson's getAsString throws for nested objects and for arrays that do not hold
                // exactly one element. The catch then ends the loop, so earlier entries stay in
                // the event and later ones are dropped.
                properties.put(jsonElementMap.getKey(), entry.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The overridable point where every clickTrack event ends up. It sends the event through
     * ElementTrack by default.
     */
    protected void cardItemClickTrack(EventProperties drop) {
        ElementTrack.trackElementClick(drop);
    }

    /**
     * The shorthand overloads pass "" for missing strings and null for pid and statInfo. The
     * isEmpty and null checks in the full form skip those values.
     */
    void clickTrack(BaseDiscoveryItemEntity baseDiscoveryItemEntity) {
        clickTrack(baseDiscoveryItemEntity, "", "", null);
    }

    void clickTrackWithContentNo(BaseDiscoveryItemEntity baseDiscoveryItemEntity, String contentNo) {
        clickTrack(baseDiscoveryItemEntity, "", contentNo, null);
    }

    void clickTrackWithElementName(BaseDiscoveryItemEntity baseDiscoveryItemEntity, String elementName) {
        clickTrack(baseDiscoveryItemEntity, elementName, "", null);
    }

    public void clickTrack(BaseDiscoveryItemEntity baseDiscoveryItemEntity, String elementName, String contentNo) {
        clickTrack(baseDiscoveryItemEntity, elementName, contentNo, null);
    }

    public void clickTrack(BaseDiscoveryItemEntity baseDiscoveryItemEntity, String elementName, String contentNo, JsonObject statInfo) {
        clickTrack(baseDiscoveryItemEntity, elementName, contentNo, null, statInfo);
    }

    /**
     * Properties are written in a fixed order, and caller-supplied values come last. A null item
     * produces no event.
     */
    public void clickTrack(BaseDiscoveryItemEntity baseDiscoveryItemEntity, String elementName, String contentNo, String pid, JsonObject statInfo) {

        if (baseDiscoveryItemEntity == null) {
            return;
        }

        EventProperties properties = new EventProperties();
        properties.put("page_id", baseDiscoveryItemEntity.getPageId());
        if (pid != null && pid.length() > 0) {
            properties.put("pid", pid);
        }

        if (mIBaseItemCallBack instanceof ITrackPageProperties) {
            ITrackPageProperties trackPageProperties = (ITrackPageProperties) mIBaseItemCallBack;
            if (!TextUtils.isEmpty(trackPageProperties.getViewTabName())) {
                properties.put("view_tab", trackPageProperties.getViewTabName());
            }

            if (!TextUtils.isEmpty(trackPageProperties.getSearchKey())) {
                properties.put("search_word", trackPageProperties.getSearchKey());

                // boutique_id and content_num are only added while a search key is active, which
                // ties them to search-result clicks.
                if (!CollectionUtils.isEmpty(baseDiscoveryItemEntity.getContentNo())) {
                    properties.put("boutique_id", baseDiscoveryItemEntity.getContentNo().get(0));
                }

                if (baseDiscoveryItemEntity instanceof DiscoveryCoursePackageItem) {
                    properties.put("content_num", ((DiscoveryCoursePackageItem) baseDiscoveryItemEntity).getSearchResultIndex());
                }
            }
        }

        properties.put("page_no", String.valueOf(baseDiscoveryItemEntity.getPageNo()));
        properties.put("request_id", baseDiscoveryItemEntity.getRequestId());

        if (!CollectionUtils.isEmpty(baseDiscoveryItemEntity.getContentNo())) {
            properties.put("content_no", baseDiscoveryItemEntity.getContentNo().get(0));
        }

        addServiceProperties(properties, baseDiscoveryItemEntity.getStatInfo());


        if (!TextUtils.isEmpty(elementName)) {
            properties.put("element_name", elementName);
        }

        if (statInfo != null) {
            addServiceProperties(properties, statInfo);
        }

        // Put last, so a non-empty contentNo is the final content_no written. For example, an item
        // content list of ["A","B"] with caller "C" writes "A" and then "C".
        if (!TextUtils.isEmpty(contentNo)) {
            properties.put("content_no", contentNo);
        }

        cardItemClickTrack(properties);
    }

    /**
     * A reduced event with no tab, search or call-site stat info. element_name is put even when it
     * is empty. It calls ElementTrack directly, so an override of cardItemClickTrack does not see
     * it.
     */
    public void clickTrackWithDiscoverPicEntry(BaseDiscoveryItemEntity baseDiscoveryItemEntity, String elementName) {
        if (baseDiscoveryItemEntity == null) {
            return;
        }

        EventProperties properties = new EventProperties();
        properties.put("page_id", baseDiscoveryItemEntity.getPageId());
        properties.put("element_name", elementName);
        properties.put("page_no", String.valueOf(baseDiscoveryItemEntity.getPageNo()));
        properties.put("request_id", baseDiscoveryItemEntity.getRequestId());
        addServiceProperties(properties, baseDiscoveryItemEntity.getStatInfo());

        ElementTrack.trackElementClick(properties);
    }
}
