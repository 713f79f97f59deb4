/*
 * Discovery-feed item wrapping one DiscoveryFieldTopic, stored as given and null until set, with
 * shared fields from BaseDiscoveryItemEntity.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFieldTopic;

public class DiscoveryFieldTopicItem extends BaseDiscoveryItemEntity {
    private DiscoveryFieldTopic mFieldTopic;

    public DiscoveryFieldTopic getFieldTopic() {
        return mFieldTopic;
    }

    public void setFieldTopic(DiscoveryFieldTopic fieldTopic) {
        mFieldTopic = fieldTopic;
    }
}
