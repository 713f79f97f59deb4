/*
 * Holds one purchased entry: an int buy_type and three nested records, one for a course, one for a
 * redemption and one for a trial ticket, with plain accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

public class Bought {
    /**
     * Defaults to 0 when never set, and nothing in this class links its value to which of the
     * three nested fields is filled.
     */
    private int buy_type;
    private CourseBase course_meta;
    private Conversion redeem_meta;
    private Ticket taste_meta;

    public int getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(int buy_type) {
        this.buy_type = buy_type;
    }

    public CourseBase getCourse_meta() {
        return course_meta;
    }

    public void setCourse_meta(CourseBase course_meta) {
        this.course_meta = course_meta;
    }

    public Conversion getRedeem_meta() {
        return redeem_meta;
    }

    public void setRedeem_meta(Conversion redeem_meta) {
        this.redeem_meta = redeem_meta;
    }

    public Ticket getTaste_meta() {
        return taste_meta;
    }

    public void setTaste_meta(Ticket taste_meta) {
        this.taste_meta = taste_meta;
    }

    @Override
    public String toString() {
        // Nested fields print through their own toString, or as null when unset.
        return "Bought{" +
                "buy_type=" + buy_type +
                ", course_meta=" + course_meta +
                ", redeem_meta=" + redeem_meta +
                ", taste_meta=" + taste_meta +
                '}';
    }
}
