/*
 * Carries two int flags, allow_private and is_private, for a list entry. Both default to 0 and are
 * stored without any range check.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * 是否私密
 *
 */
public class PracticeEditOverviewBottomOthersBean implements IBaseMultiItemEntity {
    
    private int allow_private;
    private int is_private;


    public int getAllow_private() {
        return allow_private;
    }

    public int getIs_private() {
        return is_private;
    }

    public void setAllow_private(int allow_private) {
        this.allow_private = allow_private;
    }

    public void setIs_private(int is_private) {
        this.is_private = is_private;
    }
}
