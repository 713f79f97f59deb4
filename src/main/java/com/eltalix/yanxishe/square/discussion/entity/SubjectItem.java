/*
 * Wraps one Subject as a discovery list entity; getSubject returns null until setSubject is
 * called.
 */
package com.eltalix.yanxishe.square.discussion.entity;

import com.eltalix.yanxishe.modules.discovery.entity.item.BaseDiscoveryItemEntity;

public class SubjectItem extends BaseDiscoveryItemEntity {

    private Subject mSubject;

    public Subject getSubject() {
        return mSubject;
    }

    public void setSubject(Subject subject) {
        mSubject = subject;
    }
}
