/*
 * Pairs two CourseMidIcon values as first and second; either may be null if its setter was never
 * called, so readers must check both.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

public class CourseMidItem implements Serializable {

    private CourseMidIcon first;
    private CourseMidIcon second;

    public CourseMidIcon getFirst() {
        return first;
    }

    public void setFirst(CourseMidIcon first) {
        this.first = first;
    }

    public CourseMidIcon getSecond() {
        return second;
    }

    public void setSecond(CourseMidIcon second) {
        this.second = second;
    }
}
