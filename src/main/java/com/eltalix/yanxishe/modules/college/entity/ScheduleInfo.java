/*
 * Serializable description of a schedule view: top and bottom texts, a button label and a list of
 * ScheduleCourse entries. Every string getter, here and in the nested class, turns a null field
 * into an empty string. getCourse_list, by contrast, returns the list as stored, which can be
 * null.
 */
package com.eltalix.yanxishe.modules.college.entity;

import java.io.Serializable;
import java.util.List;

public class ScheduleInfo implements Serializable {
    private String top_title;
    private String top_desc;
    private String down_button;
    private String down_title;
    private List<ScheduleCourse> course_list;

    public List<ScheduleCourse> getCourse_list() {
        // Returned exactly as stored, so this can be null and must be checked before iterating.
        return course_list;
    }

    public String getDown_button() {
        return down_button == null ? "" : down_button;
    }

    public String getDown_title() {
        return down_title == null ? "" : down_title;
    }

    public String getTop_desc() {
        return top_desc == null ? "" : top_desc;
    }

    public String getTop_title() {
        return top_title == null ? "" : top_title;
    }

    public void setCourse_list(List<ScheduleCourse> course_list) {
        this.course_list = course_list;
    }

    public void setDown_button(String down_button) {
        this.down_button = down_button;
    }

    public void setDown_title(String down_title) {
        this.down_title = down_title;
    }

    public void setTop_desc(String top_desc) {
        this.top_desc = top_desc;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    /**
     * One course entry in the schedule, with an image, a module name and an int index kept as
     * received. Nothing here sorts or validates entries by index.
     */
    public static class ScheduleCourse implements Serializable {
        private String image_url;
        private int index;
        private String module_name;

        public String getImage_url() {
            return image_url == null ? "" : image_url;
        }

        public int getIndex() {
            return index;
        }

        public String getModule_name() {
            return module_name == null ? "" : module_name;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }
    }
}
