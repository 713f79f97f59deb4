/*
 * Builds the code 149 module-list model and overrides how the list of models for it is framed.
 * Every variant starts with the single item from buildItem. The two framed variants append one
 * colored boundary, while the plain with-title and top-framed variants return the item alone. None
 * of them adds a title model.
 */
package com.eltalix.yanxishe.modules.discovery.factory;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryModuleListItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

public class ModuleListBuilder extends BaseDiscoveryBuilder {
    ModuleListBuilder() {
    }

    @Override
    protected DiscoveryModel buildItem(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        DiscoveryModel model = new DiscoveryModel();
        model.setType(type);
        DiscoveryModuleListItem entity = new DiscoveryModuleListItem();
        fillEntity(entity, isDiscoveryPage, isDirectPageHaveNextModular, needDivider);
        // data must be non-null; its module list is handed to the item without a check.
        entity.setModuleList(data.getModule_list());
        model.setDiscoveryItem(entity);
        return model;
    }

    /**
     * Same output as buildFramedModels: the item and then a colored boundary made with the
     * arguments 0, false and true plus the caller's flags.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModelsWithTitle(DiscoveryItemData data,
                                                           int position,
                                                           boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        models.add(createColoredBoundary(0,false, true, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        return models;
    }

    /**
     * Returns a one-element list holding only the item, with no boundary after it.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildModelsWithTitle(DiscoveryItemData data, int position, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        return models;
    }

    @NonNull
    @Override
    public List<DiscoveryModel> buildFramedModels(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        models.add(createColoredBoundary(0, false, true, isDiscoveryPage, isDirectPageHaveNextModular, needDivider));
        return models;
    }

    /**
     * Like buildModelsWithTitle, only the item, with no boundary model following it.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildTopFramedModels(DiscoveryItemData data, boolean isDiscoveryPage, boolean isDirectPageHaveNextModular, boolean needDivider) {
        List<DiscoveryModel> models = new ArrayList<>();
        models.add(buildItem(data,isDiscoveryPage,isDirectPageHaveNextModular,needDivider));
        return models;
    }
}
