/*
 * Wraps one CollegeScoreGroup as an IBaseMultiItemEntity for a multi-type list, together with an
 * isBottom flag. The flag stays false until the caller sets it with setBottom.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class CollegeScoreGroupItem implements IBaseMultiItemEntity {
    private CollegeScoreGroup mCollegeScoreGroup;
    private boolean isBottom;

    public CollegeScoreGroup getCollegeScoreGroup() {
        return mCollegeScoreGroup;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setCollegeScoreGroup(CollegeScoreGroup mCollegeScoreGroup) {
        this.mCollegeScoreGroup = mCollegeScoreGroup;
    }
}
