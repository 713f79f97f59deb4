package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

/**
 * One middle-size course card of the course list: the course, the card it belongs to and its
 * position there (sent with the course click).
 */
public class CourseMidIcon implements Serializable {
    private CourseBase courseBase;
    private String cardId;
    private int position;

    public CourseBase getCourseBase() {
        return courseBase;
    }

    public String getCardId() {
        return cardId;
    }

    public int getPosition() {
        return position;
    }
}
