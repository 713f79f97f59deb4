/*
 * Holds one card of the course page: its id, name, jump and data.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;

/**
 * One card of the course page: its id and the data it shows.
 */
public class CourseCard implements Serializable {
    private String card_id;
    private CourseCardData card_data;
    private String card_name;
    private CourseCardJump card_jump;

    public String getCard_id() {
        return card_id;
    }

    public String getCard_name() {
        return card_name;
    }

    public CourseCardJump getCard_jump() {
        return card_jump;
    }

    public CourseCardData getCard_data() {
        return card_data;
    }

    /**
     * Only the data has a setter, so a caller can swap in new data while the card's id, name and
     * jump stay as read.
     */
    public void setCard_data(CourseCardData card_data) {
        this.card_data = card_data;
    }
}
