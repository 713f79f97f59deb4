/*
 * Wraps one CollegeScoreClass as an IBaseMultiItemEntity for a multi-type list, together with an
 * isBottom flag. The flag stays false until the caller sets it with setBottom.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class CollegeScoreClassItem implements IBaseMultiItemEntity {
    private CollegeScoreClass collegeScoreClass;
    private boolean isBottom;

    public CollegeScoreClass getCollegeScoreClass() {
        return collegeScoreClass;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setCollegeScoreClass(CollegeScoreClass collegeScoreClass) {
        this.collegeScoreClass = collegeScoreClass;
    }
}
