/*
 * Holds one course entity for a multi-type list and hands it out through getData under the COURSE
 * type; the model keeps no other state.
 */
package com.eltalix.yanxishe.modules.course.content.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemMultiEntity;

public class CourseTagModel extends AbsBaseMultiItemModel {

    public static final int COURSE = 1;

    private BaseCourseItemMultiEntity mBaseCourseItemMultiEntity;


    public BaseCourseItemMultiEntity getBaseCourseItemMultiEntity() {
        return mBaseCourseItemMultiEntity;
    }

    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        switch (itemType){
            case COURSE:{
                return getBaseCourseItemMultiEntity();
            }

            // Any type other than COURSE (1) returns null, as does COURSE before
            // setBaseCourseItemMultiEntity has been called.
            default:{
                return null;
            }
        }
    }

    public void setBaseCourseItemMultiEntity(BaseCourseItemMultiEntity baseCourseItemMultiEntity) {
        mBaseCourseItemMultiEntity = baseCourseItemMultiEntity;
    }
}
