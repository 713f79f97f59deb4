package com.eltalix.yanxishe.rxbus.event;

import com.eltalix.yanxishe.entity.CourseBase;

/**
 * Posted on the bus by the older course row (`viewholder/course/CourseHolder`) when one of its areas is tapped:
 * the course of the row and which area (`CourseHolder.EVENT_TOP`, `EVENT_VIDEO`, `EVENT_AUDIO`, `EVENT_NOTE`).
 */
public class CourseHolderEvent {

    private CourseBase courseBase;
    private int type;

    public CourseBase getCourseBase() {
        return courseBase;
    }

    public void setCourseBase(CourseBase courseBase) {
        this.courseBase = courseBase;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
