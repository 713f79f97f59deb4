package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

/**
 * A pre-course row (先修课程): the course with its card id and position, the arguments of
 * CourseEvent.onCourseClicked.
 */
public class CoursePre implements Serializable {

    private CourseBase mCourseBase;
    private String cardId;
    private int position;
    private int size;

    public CourseBase getCourseBase() {
        return mCourseBase;
    }

    public String getCardId() {
        return cardId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * How many pre-course rows the run of this row holds.
     */
    public int getSize() {
        return size;
    }
}
