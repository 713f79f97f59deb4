/*
 * Builds the received-course info card from the item data's receive_course_info. It overrides only
 * buildBoundaryList; the other list builders come from the base class.
 */
package app.discovery.builder;

import androidx.annotation.NonNull;

import com.eltalix.yanxishe.modules.discovery.entity.item.ReceiveCourseInfoItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取课信息
 */
public class ReceiveCourseBuilder extends DiscoveryItemBuilder {

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData itemData, boolean showTopLine, boolean showBottomLine, boolean showDivider) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(type);

        ReceiveCourseInfoItem receiveCourseInfoItem = new ReceiveCourseInfoItem();
        // itemData is dereferenced without a check, so it must not be null.
        receiveCourseInfoItem.setReceiveCourseInfo(itemData.getReceive_course_info());
        bindBaseEntity(receiveCourseInfoItem, showTopLine, showBottomLine, showDivider);
        discoveryModel.setDiscoveryItem(receiveCourseInfoItem);


        return discoveryModel;
    }

    /**
     * Returns two models: the card first, then a boundary from the createDividerBoundary form that
     * takes 0, false and the three visibility flags. This form has one fewer boolean than the 0,
     * false, true calls in other builders, so it resolves to a different overload.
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
        DiscoveryModel nothingModel = createDividerBoundary(0, false,
                isTopLineVisibility, isBottomLineVisibility, isSpaceVisibility);
        itemList.add(nothingModel);
        return itemList;
    }
}
