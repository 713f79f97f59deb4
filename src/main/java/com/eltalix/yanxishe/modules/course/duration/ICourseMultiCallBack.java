/*
 * Adds to the shared multi-list callbacks one hook that receives the SurfaceMeta of a clicked log
 * point.
 */
package com.eltalix.yanxishe.modules.course.duration;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;

public interface ICourseMultiCallBack extends IBaseMultiCallBack {
    void onClickLogPoint(SurfaceMeta meta);
}
