/*
 * Builds the picture entry row and overrides every list builder so that each returns exactly two
 * models. buildModel copies the entry list and scale from the item data's entry into a
 * DiscoveryPicEntryItem. buildFullList and buildBoundaryList follow the model with a
 * createDividerBoundary boundary built with 0, false, true. buildListWithoutFooter and
 * buildSimpleList instead follow it with a createBoundary boundary built with 8, false, the
 * transparent colour and false.
 */
package app.discovery.builder;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryPicEntry;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryPicEntryItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页-图片入口
 */
public class PicEntryBuilder extends DiscoveryItemBuilder {
    /**
     * Captured when the instance is created. getClass() reports the runtime class, so a subclass
     * would record its own name.
     */
    private String className = getClass().getName();

    PicEntryBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean spaceEnable) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        // Always uses the fixed TYPE_PIC_ENTRY constant, even when no item is attached.
        discoveryModel.setType(DiscoveryModel.TYPE_PIC_ENTRY);
        DiscoveryPicEntryItem discoveryPicEntryItem;

        // Two guards apply: if itemData is null, or if its entry is null, no item is made and the
        // returned model carries only its type.
        if (itemData != null) {
            DiscoveryPicEntry discoveryPicEntry = itemData.getEntry();
            if (discoveryPicEntry != null) {
                discoveryPicEntryItem = new DiscoveryPicEntryItem();
                discoveryPicEntryItem.setDiscoveryPicEntryList(discoveryPicEntry.getEntry_list());
                // The entry's scale value is handed to setItemWhScale unchanged.
                discoveryPicEntryItem.setItemWhScale(discoveryPicEntry.getEntry_scale());
                // The flags are bound after the entry data here. Each call writes different fields
                // of the same item, so the order does not change the result.
                bindBaseEntity(discoveryPicEntryItem, showTopLine, showBottomLine, spaceEnable);
                discoveryModel.setDiscoveryItem(discoveryPicEntryItem);
            }
        }
        return discoveryModel;
    }

    /**
     * Returns the picture entry model followed by a divider boundary built with 0, false, true and
     * the three visibility flags.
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
     * Unlike the module list builder, this still adds a trailing boundary. It is a createBoundary
     * built with 8, false, R.color.transparent and false, so the result has two elements.
     */
    @NonNull
    @Override
    public List<DiscoveryModel> buildListWithoutFooter(DiscoveryItemData itemData, int position, boolean isTopLineVisibility, boolean isBottomLineVisibility, boolean isSpaceVisibility) {
        List<DiscoveryModel> modelList = new ArrayList<>();
        modelList.add(buildModel(itemData, isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility));
        modelList.add(createBoundary(8, false, R.color.transparent, false,
                isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility));
        return modelList;
    }

    /**
     * Same two-model shape as buildFullList: the model followed by the divider boundary built with
     * 0, false, true.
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
     * Ends with the same createBoundary spacer as buildListWithoutFooter, built with 8 and the
     * transparent colour, so even the simple list has two models.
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
        DiscoveryModel nothingModel = createBoundary(8,
                false, R.color.transparent, false,
                isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility);
        itemList.add(nothingModel);
        return itemList;
    }
}
