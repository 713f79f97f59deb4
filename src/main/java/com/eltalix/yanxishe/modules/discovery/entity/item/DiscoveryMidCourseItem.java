/*
 * Discovery-feed item holding a list of DiscoveryCourseMid entries, stored as given and null until
 * set, with shared fields from BaseDiscoveryItemEntity.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryCourseMid;

import java.util.List;

/**
 * @Des : 发现页－中课
 */
public class DiscoveryMidCourseItem extends BaseDiscoveryItemEntity {
    private List<DiscoveryCourseMid> list;

    public List<DiscoveryCourseMid> getList() {
        return list;
    }

    public void setList(List<DiscoveryCourseMid> list) {
        this.list = list;
    }
}
