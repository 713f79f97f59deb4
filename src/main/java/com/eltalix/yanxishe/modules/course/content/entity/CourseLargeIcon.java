package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

/**
 * A large-icon course row: the course with its card id and position, the arguments of
 * CourseEvent.onCourseClicked.
 */
public class CourseLargeIcon implements Serializable {

    private CourseBase mCourseBase;
    private String cardId;
    private int position;

    public CourseBase getCourseBase() {
        return mCourseBase;
    }

    public void setCourseBase(CourseBase courseBase) {
        mCourseBase = courseBase;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
