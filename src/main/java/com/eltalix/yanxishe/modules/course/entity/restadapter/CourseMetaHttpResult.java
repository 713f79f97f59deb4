/*
 * HttpResult variant whose getData returns the public course_meta field, null until that field is
 * assigned.
 */
package com.eltalix.yanxishe.modules.course.entity.restadapter;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.BaseNetData;

public class CourseMetaHttpResult<E extends BaseNetData> extends HttpResult<E> {

    public E course_meta;

    @Override
    public E getData() {
        return course_meta;
    }

}
