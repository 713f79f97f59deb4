/*
 * Adds three enrollment fields to the course_meta inherited from CourseHistory. The class has
 * plain accessors and a toString of its own.
 */
package com.eltalix.yanxishe.entity;

public class CourseSign extends CourseHistory {
    /**
     * An int flag; it reads 0 when never set.
     */
    private int is_leave;
    private String label_display;
    /**
     * Kept as a String, so no date parsing happens here.
     */
    private String enroll_time;

    public String getEnroll_time() {
        return enroll_time;
    }

    public int getIs_leave() {
        return is_leave;
    }

    public String getLabel_display() {
        return label_display;
    }

    public void setEnroll_time(String enroll_time) {
        this.enroll_time = enroll_time;
    }

    public void setIs_leave(int is_leave) {
        this.is_leave = is_leave;
    }

    public void setLabel_display(String label_display) {
        this.label_display = label_display;
    }

    /**
     * Lists only the three fields declared in this class; the inherited course_meta does not
     * appear in the output.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CourseSign [is_leave=");
        builder.append(is_leave);
        builder.append(", label_display=");
        builder.append(label_display);
        builder.append(", enroll_time=");
        builder.append(enroll_time);
        builder.append("]");
        return builder.toString();
    }

}
