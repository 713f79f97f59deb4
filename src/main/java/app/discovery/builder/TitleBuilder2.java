/*
 * Builds the main title row. The registry hands this one instance out for both title type codes,
 * and the model is tagged with the builder's type value. All four list builders are overridden to
 * return the title model alone, with no boundary or spacer, so each returns a one-element list.
 */
package app.discovery.builder;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页--主标题
 */
public class TitleBuilder2 extends DiscoveryItemBuilder {

    TitleBuilder2() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean spaceEnable) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        DiscoveryTitleItem discoveryTitleItem;

        discoveryModel.setType(type);
        // Null itemData gives a model with its type set but no title item.
        if (itemData != null) {
            discoveryTitleItem = new DiscoveryTitleItem();
            bindBaseEntity(discoveryTitleItem, showTopLine, showBottomLine, spaceEnable);
            discoveryTitleItem.setDiscoveryTitle(itemData.getTitle_info());
            discoveryModel.setDiscoveryItem(discoveryTitleItem);
        }
        return discoveryModel;
    }

    /**
     * Returns just the title model; no divider boundary follows it.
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
        return itemList;
    }

    /**
     * Returns just the title model in a one-element list.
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
     * Unlike most builders here, no boundary is appended; the list holds only the title model.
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
        return itemList;
    }

    /**
     * Returns a one-element list holding the title model.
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
