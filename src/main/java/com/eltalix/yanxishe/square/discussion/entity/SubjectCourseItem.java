/*
 * Wraps one SubjectCourse so it can stand as an IBaseMultiItemEntity in a multi-type list; the
 * course itself may be null.
 */
package com.eltalix.yanxishe.square.discussion.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

public class SubjectCourseItem implements IBaseMultiItemEntity {

    private SubjectCourse mSubjectCourse;

    public SubjectCourse getSubjectCourse() {
        return mSubjectCourse;
    }

    public void setSubjectCourse(SubjectCourse subjectCourse) {
        mSubjectCourse = subjectCourse;
    }

}
