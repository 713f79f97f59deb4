/*
 * Builds the title content row from the record's title info, typed with this.type. Because it
 * treats every type as a title type, the inherited full and footerless lists open with a
 * divider-top row instead of a radius boundary.
 */
package app.discovery.builder;

import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryTitleItem;
import com.eltalix.yanxishe.modules.discovery.entity.net.DiscoveryItemData;
import com.eltalix.yanxishe.modules.discovery.model.DiscoveryModel;

public class TitleBuilder extends DiscoveryItemBuilder {

    TitleBuilder() {
    }

    @Override
    protected DiscoveryModel buildModel(DiscoveryItemData sourceData, boolean sameToLast, boolean sameToNext, boolean isMainPageCard) {
        DiscoveryModel discoveryModel = new DiscoveryModel();
        discoveryModel.setType(this.type);
        // Null sourceData yields a typed model without an item.
        if (sourceData != null) {
            DiscoveryTitleItem discoveryItem = new DiscoveryTitleItem();
            bindBaseEntity(discoveryItem, sameToLast, sameToNext, isMainPageCard);
            discoveryItem.setDiscoveryTitle(sourceData.getTitle_info());
            discoveryModel.setDiscoveryItem(discoveryItem);
        }
        return discoveryModel;
    }



    @Override
    protected boolean isTitleType(int type) {
        // Ignores its argument; the base list methods still check for a second-title nextType
        // first.
        return true;
    }
}
