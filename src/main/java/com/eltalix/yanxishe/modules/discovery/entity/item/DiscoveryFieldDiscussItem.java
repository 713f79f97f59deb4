/*
 * Discovery-feed item wrapping one DiscoveryFieldDiscuss, stored as given and null until set, with
 * shared fields inherited from BaseDiscoveryItemEntity.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryFieldDiscuss;

public class DiscoveryFieldDiscussItem extends BaseDiscoveryItemEntity {
    private DiscoveryFieldDiscuss mFieldDiscuss;

    public DiscoveryFieldDiscuss getFieldDiscuss() {
        return mFieldDiscuss;
    }

    public void setFieldDiscuss(DiscoveryFieldDiscuss fieldDiscuss) {
        this.mFieldDiscuss = fieldDiscuss;
    }
}
