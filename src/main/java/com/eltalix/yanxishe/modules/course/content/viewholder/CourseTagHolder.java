/*
 * Adds no behaviour of its own to BaseCourseItemHolder2. It only passes the view and the given
 * IBaseCourseItem to the parent constructor.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.course.base.api.IBaseCourseItem;
import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.base.viewholder.BaseCourseItemHolder2;

public class CourseTagHolder extends BaseCourseItemHolder2<BaseCourseItemEntity> {


    public CourseTagHolder(View view, IBaseCourseItem<BaseCourseItemEntity> baseCourseItem) {
        super(view, baseCourseItem);

    }
}
