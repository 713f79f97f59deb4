/*
 * Holds one entry of a score list that can be a personal, a group or a class row, each kept in its
 * own field under the constants 1, 2 and 3. getData returns the entity that matches a type value,
 * so the type a caller uses must match the setter it filled. Each setter only replaces its own
 * field, so one model can hold several entities at once.
 */
package com.eltalix.yanxishe.modules.college.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreClassItem;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreGroupItem;
import com.eltalix.yanxishe.modules.college.entity.CollegeScoreItem;

public class CollegeScoreModel extends AbsBaseMultiItemModel {

    /**
     * These values are the keys getData switches on, and they must stay distinct from each other.
     */
    public static final int PERSONAL = 1;
    public static final int GROUP = 2;
    public static final int TYPE_CLASS = 3;


    private CollegeScoreItem mCollegeScoreItem;
    private CollegeScoreGroupItem mCollegeScoreGroupItem;
    private CollegeScoreClassItem collegeScoreClassItem;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            case PERSONAL:
                return mCollegeScoreItem;
            case GROUP:
                return mCollegeScoreGroupItem;
            case TYPE_CLASS:
                return collegeScoreClassItem;
        }
        return null;
    }


    public CollegeScoreItem getCollegeScoreItem() {
        return mCollegeScoreItem;
    }

    public void setCollegeScoreItem(CollegeScoreItem collegeScoreItem) {
        mCollegeScoreItem = collegeScoreItem;
    }

    public CollegeScoreGroupItem getCollegeScoreGroupItem() {
        return mCollegeScoreGroupItem;
    }

    public void setCollegeScoreGroupItem(CollegeScoreGroupItem collegeScoreGroupItem) {
        mCollegeScoreGroupItem = collegeScoreGroupItem;
    }

    public CollegeScoreClassItem getCollegeScoreClassItem() {
        return collegeScoreClassItem;
    }

    public void setCollegeScoreClassItem(CollegeScoreClassItem collegeScoreClassItem) {
        this.collegeScoreClassItem = collegeScoreClassItem;
    }
}
