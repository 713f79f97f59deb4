/*
 * Holds the entities behind one row of a multi-type list and hands back the one matching a
 * requested view type. Callers fill it through the setters, then getData maps the type constant to
 * the stored entity; the top and bottom boundary types share a single entity.
 */
package com.eltalix.yanxishe.square.discussion.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;
import com.eltalix.yanxishe.square.discussion.entity.SubjectEmptyItem;
import com.eltalix.yanxishe.square.discussion.entity.SubjectItem;

public class SubjectModel extends AbsBaseMultiItemModel {
    public static final int TYPE_TOP = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_DIVIDER = 3;
    public static final int TYPE_SUBJECT = 6;
    public static final int TYPE_EMPTY = 8;

    private DiscoveryBoundaryItem mDiscoveryBoundaryItem;
    private SubjectItem mSubjectItem;
    private SubjectEmptyItem mSubjectEmptyItem;

    /**
     * Returns null for TYPE_DIVIDER and any unlisted type, so rows of those types get no entity; a
     * type whose setter was never called also yields null.
     */
    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        switch (itemType) {
            case TYPE_TOP:
            case TYPE_BOTTOM:
                return mDiscoveryBoundaryItem;

            case TYPE_SUBJECT:
                return mSubjectItem;

            case TYPE_EMPTY:
                return mSubjectEmptyItem;

            default:

                break;
        }
        return null;
    }

    public void setDiscoveryBoundaryItem(DiscoveryBoundaryItem discoveryBoundaryItem) {
        mDiscoveryBoundaryItem = discoveryBoundaryItem;
    }

    public void setSubjectItem(SubjectItem subjectItem) {
        mSubjectItem = subjectItem;
    }

    public void setSubjectEmptyItem(SubjectEmptyItem subjectEmptyItem) {
        mSubjectEmptyItem = subjectEmptyItem;
    }
}
