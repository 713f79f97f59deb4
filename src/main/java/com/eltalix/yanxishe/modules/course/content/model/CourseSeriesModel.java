/*
 * Wraps a single small-icon course entry as a multi-item row. getData hands the stored
 * CourseSmallIcon back only for view type 1 and returns null for any other type.
 */
package com.eltalix.yanxishe.modules.course.content.model;

import com.eltalix.yanxishe.base.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.base.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.course.content.entity.CourseSmallIcon;

public class CourseSeriesModel extends AbsBaseMultiItemModel {

    public static final int TYPE_COURSE_DATA = 1;
    private CourseSmallIcon mCourseSmallIcon;

    /**
     * Private, so outside code reaches the icon only through getData with TYPE_COURSE_DATA.
     */
    private CourseSmallIcon getCourseSmallIcon() {
        return mCourseSmallIcon;
    }

    public void setCourseSmallIcon(CourseSmallIcon mCourseSmallIcon) {
        this.mCourseSmallIcon = mCourseSmallIcon;
    }

    @Override
    public IBaseMultiItemEntity getData(int viewType) {
        switch (viewType) {
            case TYPE_COURSE_DATA:
                return getCourseSmallIcon();
            default:
                return null;
        }
    }
}
