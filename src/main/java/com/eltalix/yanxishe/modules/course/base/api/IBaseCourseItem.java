/*
 * Callback contract for course list cards: adds to the multi-list callback a click hook that
 * receives the card's own entity subtype.
 */
package com.eltalix.yanxishe.modules.course.base.api;

import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;

public interface IBaseCourseItem<T extends BaseCourseItemEntity> extends IBaseMultiCallBack {

    /**
     * 点击课程
     *
     * @param entity the clicked course item
     */
    void onCourseClicked(T entity);
}
