/*
 * Builds the course module list row and overrides all four list builders so that each returns a
 * fixed shape. buildModel wraps the item data's module_list in a DiscoveryModuleListItem. The full
 * and boundary variants follow that model with one boundary from createDividerBoundary. The
 * variant without a footer and the simple variant return the model alone. So each call returns
 * either one or two models, in that order.
 */
package app.discovery.builder;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryModuleListItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程模块列表
 */
public class ModuleListBuilder extends DiscoveryItemBuilder {

    ModuleListBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);

        DiscoveryModuleListItem discoveryModuleListItem = new DiscoveryModuleListItem();
        bindBaseEntity(discoveryModuleListItem, showTopLine, showBottomLine, showDivider);
        // itemData is dereferenced without a check, so it must not be null.
        discoveryModuleListItem.setModuleList(itemData.getModule_list());
        discoveryModel.setDiscoveryItem(discoveryModuleListItem);
        return discoveryModel;
    }

    /**
     * Returns two models: the module list model first, then a boundary from createDividerBoundary
     * with the arguments 0, false, true and the same three visibility flags.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildFullList(DiscoveryItemData itemData, int position,
                                              boolean isTopLineVisibility,
                                              boolean isBottomLineVisibility,
                                              boolean isSpaceVisibility) {
        List<DiscoveryModel> itemList = new ArrayList<>();
        DiscoveryModel model = buildModel(itemData, isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility);
        itemList.add(model);

        DiscoveryModel nothingModel = createDividerBoundary(0, false, true,
                isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility);
        itemList.add(nothingModel);
        return itemList;
    }

    /**
     * Returns only the module list model, with no boundary after it.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildListWithoutFooter(DiscoveryItemData itemData, int position,
                                                       boolean isTopLineVisibility,
                                                       boolean isBottomLineVisibility,
                                                       boolean isSpaceVisibility) {
        List<DiscoveryModel> modelList = new ArrayList<>();
        modelList.add(buildModel(itemData, isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility));
        return modelList;
    }

    /**
     * Same two-model result as buildFullList: the module list model followed by the divider
     * boundary built with 0, false, true.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildBoundaryList(DiscoveryItemData itemData,
                                                  boolean isTopLineVisibility,
                                                  boolean isBottomLineVisibility,
                                                  boolean isSpaceVisibility) {
        List<DiscoveryModel> itemList = new ArrayList<>();
        DiscoveryModel model = buildModel(itemData, isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility);
        itemList.add(model);
        DiscoveryModel nothingModel = createDividerBoundary(0, false, true,
                isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility);
        itemList.add(nothingModel);
        return itemList;
    }

    /**
     * Returns a one-element list holding just the module list model.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildSimpleList(DiscoveryItemData itemData,
                                                boolean isTopLineVisibility,
                                                boolean isBottomLineVisibility,
                                                boolean isSpaceVisibility) {
        List<DiscoveryModel> itemList = new ArrayList<>();
        DiscoveryModel model = buildModel(itemData, isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility);
        itemList.add(model);
        return itemList;
    }
}
