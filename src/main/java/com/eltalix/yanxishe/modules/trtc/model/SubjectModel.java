/*
 * Holds the entities for a multi-item subject list and returns the one that matches a row type
 * code. Callers store each entity through its setter and then call getData. Top and bottom rows
 * share the boundary item. Any other code, including TYPE_DIVIDER, yields null.
 */
package com.eltalix.yanxishe.modules.trtc.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.discovery.entity.item.DiscoveryBoundaryItem;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectEmptyItem;
import com.eltalix.yanxishe.modules.trtc.entity.SubjectItem;

public class SubjectModel extends AbsBaseMultiItemModel {
    private SubjectItem mSubjectItem;
    private DiscoveryBoundaryItem mDiscoveryBoundaryItem;
    private SubjectEmptyItem mSubjectEmptyItem;

    public static final int TYPE_TOP = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_DIVIDER = 3;
    public static final int TYPE_SUBJECT = 6;
    public static final int TYPE_EMPTY = 8;

    public void setSubjectItem(SubjectItem mSubjectItem) {
        this.mSubjectItem = mSubjectItem;
    }

    public void setDiscoveryBoundaryItem(DiscoveryBoundaryItem mDiscoveryBoundaryItem) {
        this.mDiscoveryBoundaryItem = mDiscoveryBoundaryItem;
    }

    public void setSubjectEmptyItem(SubjectEmptyItem subjectEmptyItem) {
        this.mSubjectEmptyItem = subjectEmptyItem;
    }

    @Override
    public IBaseMultiItemEntity getData(int type) {
        IBaseMultiItemEntity target = null;
        switch (type) {
            case TYPE_SUBJECT:
                target = mSubjectItem;
                break;
            case TYPE_TOP:
            // Top and bottom rows fall through to the same boundary entity, so both rows get the
            // one item last set.
            case TYPE_BOTTOM:
                target = mDiscoveryBoundaryItem;
                break;
            case TYPE_EMPTY:
                target = mSubjectEmptyItem;
                break;
            // Divider and unknown codes return null, which suits SubjectDividerHolder because its
            // setData ignores the entity.
            default:
                break;
        }

        return target;
    }
}
