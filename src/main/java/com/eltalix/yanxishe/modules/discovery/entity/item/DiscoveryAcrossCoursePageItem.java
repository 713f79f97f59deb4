/*
 * Discovery-feed item that holds a list of DiscoveryAcrossCoursePage entries plus an int position
 * stored beside them, with shared paging and statistics fields inherited from
 * BaseDiscoveryItemEntity.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAcrossCoursePage;

import java.util.List;

public class DiscoveryAcrossCoursePageItem extends BaseDiscoveryItemEntity {

    private List<DiscoveryAcrossCoursePage> discoveryAcrossCoursePageList;
    /**
     * Kept on the item itself, so it lasts as long as the item does; it is 0 until set.
     */
    private int mFirstCompletelyVisibleItemPosition;

    public List<DiscoveryAcrossCoursePage> getDiscoveryAcrossCoursePageList() {
        return discoveryAcrossCoursePageList;
    }

    public void setDiscoveryAcrossCoursePageList(List<DiscoveryAcrossCoursePage> discoveryAcrossCoursePageList) {
        this.discoveryAcrossCoursePageList = discoveryAcrossCoursePageList;
    }

    public int getFirstCompletelyVisibleItemPosition() {
        return mFirstCompletelyVisibleItemPosition;
    }

    public void setFirstCompletelyVisibleItemPosition(int firstCompletelyVisibleItemPosition) {
        mFirstCompletelyVisibleItemPosition = firstCompletelyVisibleItemPosition;
    }
}
