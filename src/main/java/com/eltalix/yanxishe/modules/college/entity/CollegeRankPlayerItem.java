/*
 * Wraps one CollegeRankPlayer together with an int type, so it can sit in a multi-type list as an
 * IBaseMultiItemEntity. The caller sets the type, and the class stores and returns it unchanged.
 */
package com.eltalix.yanxishe.modules.college.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class CollegeRankPlayerItem implements IBaseMultiItemEntity {
    private CollegeRankPlayer mCollegeRankPlayer;
    private int type;

    public CollegeRankPlayer getCollegeRankPlayer() {
        return mCollegeRankPlayer;
    }

    public int getType() {
        return type;
    }

    public void setCollegeRankPlayer(CollegeRankPlayer mCollegeRankPlayer) {
        this.mCollegeRankPlayer = mCollegeRankPlayer;
    }

    public void setType(int type) {
        this.type = type;
    }
}
