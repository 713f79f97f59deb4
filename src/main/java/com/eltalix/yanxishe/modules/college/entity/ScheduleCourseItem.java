package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;

/**
 * A course card of the older schedule block: the teacher's avatar, the course name, and the
 * course's index, which a tap hands back to open that course.
 */
public class ScheduleCourseItem implements Serializable {
    private String image_url;
    private String name;
    private int index;

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
