/*
 * Holds one entry of the college ranking list as either a player row or an empty-state row, each
 * stored in its own field with a matching type constant. getData maps a type constant to the
 * entity stored for it.
 */
package com.eltalix.yanxishe.modules.college.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankEmpty;
import com.eltalix.yanxishe.modules.college.entity.CollegeRankPlayerItem;

public class CollegeRankModel extends AbsBaseMultiItemModel {
    private CollegeRankPlayerItem mCollegeRankPlayerItem;
    private CollegeRankEmpty mCollegeRankEmpty;
    
    public static final int PLAYER = 1;
    public static final int EMPTY = 2;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type){
            case PLAYER:
                return mCollegeRankPlayerItem;
            case EMPTY:
                return mCollegeRankEmpty;
        }
        return null;
    }

    public CollegeRankPlayerItem getCollegeRankPlayerItem() {
        return mCollegeRankPlayerItem;
    }

    public void setCollegeRankPlayerItem(CollegeRankPlayerItem collegeRankPlayerItem) {
        mCollegeRankPlayerItem = collegeRankPlayerItem;
    }

    public CollegeRankEmpty getCollegeRankEmpty() {
        return mCollegeRankEmpty;
    }

    public void setCollegeRankEmpty(CollegeRankEmpty collegeRankEmpty) {
        mCollegeRankEmpty = collegeRankEmpty;
    }
}
