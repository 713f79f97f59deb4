/*
 * Discovery list entry that carries one Subject, adding only a getter and setter for it to the
 * base entity.
 */
package com.eltalix.yanxishe.modules.trtc.entity;

import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;

public class SubjectItem extends BaseDiscoveryItemEntity {
    private Subject mSubject;

    public Subject getSubject() {
        return mSubject;
    }

    public void setSubject(Subject mSubject) {
        this.mSubject = mSubject;
    }
}
