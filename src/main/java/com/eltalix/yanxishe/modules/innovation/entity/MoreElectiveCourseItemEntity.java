/*
 * Row entity for the "more electives" toggle; its fold flag is fixed at construction and has no
 * setter.
 */
package com.eltalix.yanxishe.modules.innovation.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;


public class MoreElectiveCourseItemEntity implements IBaseMultiItemEntity {
    private boolean isFold;

    public MoreElectiveCourseItemEntity(boolean isFold) {
        this.isFold = isFold;
    }

    public boolean isFold() {
        return isFold;
    }
}
