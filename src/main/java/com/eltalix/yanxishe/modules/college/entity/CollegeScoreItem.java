/*
 * Wraps one CollegeScorePlayer as an IBaseMultiItemEntity for a multi-type list, together with an
 * isBottom flag. The flag stays false until setBottom is called, and the getters return exactly
 * what was set.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class CollegeScoreItem implements IBaseMultiItemEntity {
    private CollegeScorePlayer mCollegeScorePlayer;
    private boolean isBottom;

    public CollegeScorePlayer getCollegeScorePlayer() {
        return mCollegeScorePlayer;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public void setCollegeScorePlayer(CollegeScorePlayer mCollegeScorePlayer) {
        this.mCollegeScorePlayer = mCollegeScorePlayer;
    }
}
