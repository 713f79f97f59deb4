/*
 * Holds one purchased-course record as plain fields with getters and setters and no logic, with
 * redeem details nested in a Conversion. Java serialization of this object also needs the
 * CourseBase and Conversion it references to be serializable.
 */
package com.eltalix.yanxishe.modules.history.entity;

import com.eltalix.yanxishe.entity.CourseBase;

import java.io.Serializable;

/**
 * 购买课程列表
 */

public class Bought implements Serializable{

    private int buy_type;
    private CourseBase course_meta;
    private String jump_url;
    private Conversion redeem_meta;

    public int getBuy_type() {
        return buy_type;
    }

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public String getJump_url() {
        return jump_url;
    }

    public Conversion getRedeem_meta() {
        return redeem_meta;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setRedeem_meta(Conversion redeem_meta) {
        this.redeem_meta = redeem_meta;
    }
}
