/*
 * Adds no behaviour of its own. It binds through BaseCourseItemHolder2 using that parent's
 * constructor that takes only the view.
 */
package com.eltalix.yanxishe.modules.course.content.viewholder;

import android.view.View;

import com.eltalix.yanxishe.modules.course.base.entity.BaseCourseItemEntity;
import com.eltalix.yanxishe.modules.course.base.viewholder.BaseCourseItemHolder2;

public class CourseMoreHolder extends BaseCourseItemHolder2<BaseCourseItemEntity> {


    public CourseMoreHolder(View view) {
        super(view);
    }
}
