/*
 * Builds the code 134 picture-entry model and sets which boundary model follows it. buildItem
 * copies the entry list and its width-height scale into one item. Each list method then returns
 * that item plus one boundary: a colored boundary for both framed variants, and a transparent
 * typed boundary built with 8 for the with-title and top-framed variants.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntry;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryPicEntryItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class PicEntryBuilder extends BaseDiscoveryBuilder {

    private String className = getClass().getName();

    PicEntryBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(134);
        if (data != null) {
            DiscoveryPicEntry entry = data.getEntry();
            // A model with the type but no item comes back when data or its entry is null.
            // Otherwise the list and scale are copied before fillEntity sets the layout flags.
            if (entry != null) {
                DiscoveryPicEntryItem picEntryItem = new DiscoveryPicEntryItem();
                picEntryItem.setDiscoveryPicEntryList(entry.getEntry_list());
                picEntryItem.setItemWhScale(entry.getEntry_scale());
                fillEntity(picEntryItem, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
                model.setDiscoveryItem(picEntryItem);
            }
        }
        return model;
    }

    /**
     * Identical to buildFramedModels: the item, then a colored boundary made with 0, false and
     * true.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModelsWithTitle(DiscoveryItemData data,
                                                           int position,
                                                           boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        models.add(createColoredBoundary(0, false, true, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        return models;
    }

    /**
     * Item followed by a typed boundary made with 8, false, the transparent color and false; no
     * title model is produced.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildModelsWithTitle(DiscoveryItemData data, int position, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        models.add(createTypedBoundary(8,false, R.color.transparent, false, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        return models;
    }

    /**
     * The item plus the colored boundary, the same pair as the framed with-title variant.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        models.add(createColoredBoundary(0, false, true, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        return models;
    }

    /**
     * Same two models as buildModelsWithTitle: the item and the transparent typed boundary.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildTopFramedModels(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data,isDiscoveryPage,isDirectPageHaveNextModular,needDivider));
        models.add(createTypedBoundary(8,false, R.color.transparent, false, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        return models;
    }
}
