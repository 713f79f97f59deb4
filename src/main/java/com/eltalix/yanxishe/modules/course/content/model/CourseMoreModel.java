/*
 * Wraps one course entity as a row of a multi-type list: getData returns the stored entity when
 * asked for TYPE_COURSE_DATA and null for any other type.
 */
package com.eltalix.yanxishe.modules.course.content.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemMultiEntity;

public class CourseMoreModel extends AbsBaseMultiItemModel {

    public static final int TYPE_COURSE_DATA   = 1;

    private BaseCourseItemMultiEntity mBaseCourseItemMultiEntity;


    public BaseCourseItemMultiEntity getBaseCourseItemMultiEntity() {
        return mBaseCourseItemMultiEntity;
    }

    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        // The switch has a single case, so only type 1 yields data, and even that is null until
        // setBaseCourseItemMultiEntity has been called.
        switch (itemType){
            case TYPE_COURSE_DATA:{
                return getBaseCourseItemMultiEntity();
            }

            default:{
                return null;
            }
        }
    }

    public void setBaseCourseItemMultiEntity(BaseCourseItemMultiEntity baseCourseItemMultiEntity) {
        mBaseCourseItemMultiEntity = baseCourseItemMultiEntity;
    }
}
