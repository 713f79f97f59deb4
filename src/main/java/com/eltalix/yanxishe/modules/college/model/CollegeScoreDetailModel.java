/*
 * Holds one entry of the score-detail list as either a personal record or a group record, paired
 * with the type constants PERSONAL and GROUP. The group fragment sets the type to GROUP and fills
 * the group item, and getData returns the entity stored for a given type. Setting one entity
 * leaves the other field as it was.
 */
package com.eltalix.yanxishe.modules.college.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.college.entity.CollegeGroupScoreDetailItem;
import com.eltalix.yanxishe.modules.college.entity.CollegePersonalScoreDetailItem;

public class CollegeScoreDetailModel extends AbsBaseMultiItemModel {

    private CollegePersonalScoreDetailItem mCollegePersonalScoreDetailItem;
    private CollegeGroupScoreDetailItem mCollegeGroupScoreDetailItem;

    public static final int PERSONAL = 1;
    public static final int GROUP = 2;


    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            case PERSONAL:
                return getCollegePersonalScoreDetailItem();
            case GROUP:
                return getCollegeGroupScoreDetailItem();
        }
        return null;
    }

    public CollegePersonalScoreDetailItem getCollegePersonalScoreDetailItem() {
        return mCollegePersonalScoreDetailItem;
    }

    public void setCollegePersonalScoreDetailItem(CollegePersonalScoreDetailItem collegePersonalScoreDetailItem) {
        mCollegePersonalScoreDetailItem = collegePersonalScoreDetailItem;
    }

    public CollegeGroupScoreDetailItem getCollegeGroupScoreDetailItem() {
        return mCollegeGroupScoreDetailItem;
    }

    public void setCollegeGroupScoreDetailItem(CollegeGroupScoreDetailItem collegeGroupScoreDetailItem) {
        mCollegeGroupScoreDetailItem = collegeGroupScoreDetailItem;
    }
}
