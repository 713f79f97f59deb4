/*
 * Callback for the major-course list that adds a way to open a course from its SurfaceMeta.
 */
package com.eltalix.yanxishe.modules.innovation.callback;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;

public interface  IMajorCourseMultiCallBack extends IBaseMultiCallBack {
    void jumpToCourse(SurfaceMeta courseMeta);
}
