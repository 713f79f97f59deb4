/*
 * Discovery list row that carries one DiscoveryThematicCourse; the getter returns whatever the
 * setter last stored, and null before any call.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryThematicCourse;

public class DiscoveryThematicCourseItem extends BaseDiscoveryItemEntity {
    private DiscoveryThematicCourse discoveryThematicCourse;

    public DiscoveryThematicCourse getDiscoveryThematicCourse() {
        return discoveryThematicCourse;
    }

    public void setDiscoveryThematicCourse(DiscoveryThematicCourse discoveryThematicCourse) {
        this.discoveryThematicCourse = discoveryThematicCourse;
    }
}
