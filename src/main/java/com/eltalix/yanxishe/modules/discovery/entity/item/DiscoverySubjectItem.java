/*
 * Discovery list row holding a list of DiscoverySubject entries; the list reference is stored and
 * returned as given, so callers share the same list.
 */
package com.eltalix.yanxishe.modules.discovery.entity.item;

import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySubject;

import java.util.List;

public class DiscoverySubjectItem extends BaseDiscoveryItemEntity {
    private List<DiscoverySubject> mDiscoverySubjectList;

    public List<DiscoverySubject> getDiscoverySubjectList() {
        return mDiscoverySubjectList;
    }

    public void setDiscoverySubjectList(List<DiscoverySubject> discoverySubjectList) {
        mDiscoverySubjectList = discoverySubjectList;
    }
}
