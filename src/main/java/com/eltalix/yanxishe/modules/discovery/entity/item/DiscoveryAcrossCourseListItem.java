/*
 * Discovery-feed item holding a list of DiscoveryAcrossCourse entries beside the shared fields
 * inherited from BaseDiscoveryItemEntity; the list is stored as given, with no copy or null check.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAcrossCourse;

import java.util.List;

public class DiscoveryAcrossCourseListItem extends BaseDiscoveryItemEntity {
    private List<DiscoveryAcrossCourse> discoveryAcrossCourseList;

    public List<DiscoveryAcrossCourse> getDiscoveryAcrossCourseList() {
        return discoveryAcrossCourseList;
    }

    public void setDiscoveryAcrossCourseList(List<DiscoveryAcrossCourse> discoveryAcrossCourseList) {
        this.discoveryAcrossCourseList = discoveryAcrossCourseList;
    }
}
