/*
 * Models one schedule list row that holds either a time entry or a course entry. Each kind has its
 * own field and setter, and getData picks the field by item type, so the caller must ask with the
 * type that matches the field it filled.
 */
package com.eltalix.yanxishe.modules.course.content.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.content.model.entity.ScheduleCourseItem;
import com.eltalix.yanxishe.modules.course.content.model.entity.ScheduleTimeItem;

public class ScheduleModel extends AbsBaseMultiItemModel {
    public static final int TYPE_TIME = 1;
    public static final int TYPE_COURSE = 2;
    private ScheduleTimeItem mScheduleTimeItem;
    private ScheduleCourseItem mScheduleCourseItemItem;

    public ScheduleTimeItem getScheduleTimeItem() {
        return mScheduleTimeItem;
    }

    public void setScheduleTimeItem(ScheduleTimeItem scheduleTimeItem) {
        mScheduleTimeItem = scheduleTimeItem;
    }

    @Override
    public IBaseMultiItemEntity getData(int itemType) {
        // Type 1 reads the time item and type 2 the course item whichever was set, so a field
        // never assigned comes back null; unknown types also give null.
        switch (itemType){
            case TYPE_TIME:{
                return getScheduleTimeItem();
            }

            case TYPE_COURSE:{
                return getScheduleCourseItemItem();
            }

            default:{
                return null;
            }
        }
    }

    public ScheduleCourseItem getScheduleCourseItemItem() {
        return mScheduleCourseItemItem;
    }

    public void setScheduleCourseItemItem(ScheduleCourseItem scheduleCourseItem) {
        mScheduleCourseItemItem = scheduleCourseItem;
    }
}
