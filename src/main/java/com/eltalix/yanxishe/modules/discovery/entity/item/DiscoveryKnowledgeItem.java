/*
 * Discovery-feed item holding a list of DiscoveryKnowledge entries, stored as given and null until
 * set, with fields from BaseDiscoveryItemEntity.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryKnowledge;

import java.util.List;

public class DiscoveryKnowledgeItem extends BaseDiscoveryItemEntity {
    private List<DiscoveryKnowledge> list;

    public List<DiscoveryKnowledge> getList() {
        return list;
    }

    public void setList(List<DiscoveryKnowledge> list) {
        this.list = list;
    }
}
