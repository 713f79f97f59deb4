/*
 * Request body holding a course id and a switch value; both getters turn a null field into an
 * empty string, so they never return null, while the stored field itself stays null.
 */
package com.eltalix.yanxishe.modules.course.entity.post;

import com.eltalix.yanxishe.base.BasePost;

public class InteractSwitchPost extends BasePost {
    private String course_id;
    private String switch_value;

    public String getCourse_id() {
        String course_id = this.course_id;
        if (course_id == null) {
            course_id = "";
        }

        return course_id;
    }

    public String getSwitch_value() {
        String switch_value = this.switch_value;
        if (switch_value == null) {
            switch_value = "";
        }

        return switch_value;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setSwitch_value(String switch_value) {
        this.switch_value = switch_value;
    }
}
