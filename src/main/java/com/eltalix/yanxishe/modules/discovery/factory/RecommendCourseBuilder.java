/*
 * Builds course rows for the discovery list. buildItem prepares a DiscoveryCourseItem and passes
 * it, with itemData and the item's page and card ids, to
 * BaseCourseItemEntity.buildDiscoveryEntity, which fills in the course content. buildFramedModels
 * returns only that single row, with no boundary rows around it.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryCourseItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description:
 * <p>
 * 推荐课程
 * </p>
 */
public class RecommendCourseBuilder extends BaseDiscoveryBuilder {
    RecommendCourseBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);

        DiscoveryCourseItem item = new DiscoveryCourseItem();
        // The page and card ids passed on the next line are read from the item after
        // fillCourseItem has run on it, so this call must stay first.
        fillCourseItem(item, topFavor, bottomFavor, showDivider);
        BaseCourseItemEntity.buildDiscoveryEntity(item, itemData, item.getPageId(), item.getCardId());

        model.setDiscoveryItem(item);

        return model;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData itemData, boolean topFavor, boolean bottomFavor, boolean showDivider) {
        List<DiscoveryModel> result = new ArrayList<>();

        // The list holds exactly one element, the course row, and no boundary rows.
        result.add(buildItem(itemData, topFavor, bottomFavor, showDivider));

        return result;
    }
}
