/*
 * Holds one course package card's data: display strings, a nested phase record, a list of nested
 * course records and integer flags that boolean helpers turn into yes/no answers. Every String
 * getter of this class and of its two nested classes, except getPackage_id, returns "" in place of
 * null, so callers can bind text without null checks. The array, list and nested-object getters
 * pass null through. The outer class and both nested classes implement Serializable, so an
 * instance with its phase info and course list can be serialized as one object graph, provided the
 * list it holds is itself serializable.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import java.io.Serializable;
import java.util.List;

public class DiscoveryCoursePackage implements Serializable {

    /**
     * Possible values for button_state. Nothing in this class checks that a set value is one of
     * the three, and an unset button_state reads as 0, the same as BUTTON_STATE_UNLOCK.
     */
    public static final int BUTTON_STATE_UNLOCK = 0;
    public static final int BUTTON_STATE_BUY_ABLE = 1;
    public static final int BUTTON_STATE_BUY_DISABLE = 2;

    private String left_top_text;
    private String button;
    private String teacher_img;
    private String left_bottom_img;
    private String right_top_img;
    private String page_url;
    private String teachers_name;
    private String actor_num_desc;
    /**
     * May be null; getActor_head_imgs returns the array reference itself with no copy, so element
     * changes made by a caller show up in this object.
     */
    private String[] actor_head_imgs;

    /**
     * package_id is the one String here whose getter does not swap null for "", so code that uses
     * it as a key or in comparisons must handle null.
     */
    private String package_id;
    private String package_name;
    private String study_progress;
    private String unlock_time;
    private String phase_desc;

    /**
     * Both may be null; their getters return the stored references unchanged and the setters store
     * them without copying.
     */
    private PhaseInfo new_phase_info;
    private List<PackageCourse> course_list;

    /**
     * is_studying has no setter in this class, so it stays 0 (hasAddToStudy false) unless the
     * field is written without a setter.
     */
    private int is_studying;
    /**
     * Starts at 1, so couldAddStudying is true for a new instance; there is no setter for this
     * field either.
     */
    private int could_add_studying = 1;

    /**
     * getButton_state returns the raw int; compare it against the BUTTON_STATE_ constants above.
     */
    private int button_state;


    /**
     * True only when the flag is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean couldAddStudying() {
        return could_add_studying == 1;
    }

    public String[] getActor_head_imgs() {
        return actor_head_imgs;
    }

    public String getActor_num_desc() {
        return actor_num_desc == null ? "" : actor_num_desc;
    }

    public String getButton() {
        return button == null ? "" : button;
    }

    public int getButton_state() {
        return button_state;
    }

    public List<PackageCourse> getCourse_list() {
        return course_list;
    }

    public String getLeft_bottom_img() {
        return left_bottom_img == null ? "" : left_bottom_img;
    }

    public String getLeft_top_text() {
        return left_top_text == null ? "" : left_top_text;
    }

    public PhaseInfo getNew_phase_info() {
        return new_phase_info;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getPackage_name() {
        return package_name == null ? "" : package_name;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getPhase_desc() {
        return phase_desc == null ? "" : phase_desc;
    }

    public String getRight_top_img() {
        return right_top_img == null ? "" : right_top_img;
    }

    public String getStudy_progress() {
        return study_progress == null ? "" : study_progress;
    }

    public String getTeacher_img() {
        return teacher_img == null ? "" : teacher_img;
    }

    public String getTeachers_name() {
        return teachers_name == null ? "" : teachers_name;
    }

    public String getUnlock_time() {
        return unlock_time == null ? "" : unlock_time;
    }

    /**
     * Reports is_studying == 1; for example 1 gives true, while 0 or 2 give false.
     */
    public boolean hasAddToStudy() {
        return is_studying == 1;
    }

    public void setActor_head_imgs(String[] actor_head_imgs) {
        this.actor_head_imgs = actor_head_imgs;
    }

    public void setActor_num_desc(String actor_num_desc) {
        this.actor_num_desc = actor_num_desc;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setButton_state(int button_state) {
        this.button_state = button_state;
    }

    public void setCourse_list(List<PackageCourse> course_list) {
        this.course_list = course_list;
    }

    public void setLeft_bottom_img(String left_bottom_img) {
        this.left_bottom_img = left_bottom_img;
    }

    public void setLeft_top_text(String left_top_text) {
        this.left_top_text = left_top_text;
    }

    public void setNew_phase_info(PhaseInfo new_phase_info) {
        this.new_phase_info = new_phase_info;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setPhase_desc(String phase_desc) {
        this.phase_desc = phase_desc;
    }

    public void setRight_top_img(String right_top_img) {
        this.right_top_img = right_top_img;
    }

    public void setStudy_progress(String study_progress) {
        this.study_progress = study_progress;
    }

    public void setTeacher_img(String teacher_img) {
        this.teacher_img = teacher_img;
    }

    public void setTeachers_name(String teachers_name) {
        this.teachers_name = teachers_name;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    /**
     * Serializable so that the outer object's new_phase_info field can be serialized along with
     * it; its three getters return "" for null.
     */
    public static class PhaseInfo implements Serializable {
        private String button;
        private String desc;
        private String time_desc;

        public String getButton() {
            return button == null ? "" : button;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public String getTime_desc() {
            return time_desc == null ? "" : time_desc;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTime_desc(String time_desc) {
            this.time_desc = time_desc;
        }
    }

    /**
     * One entry of course_list, Serializable for the same reason as PhaseInfo; its String getters
     * all return "" for null.
     */
    public static class PackageCourse implements Serializable {
        private String course_id;
        private String name;
        private String teacher_name;
        private String page_url;
        /**
         * Integer flag: isFreeTrial reads it as true only when it equals 1, while getFree_trial
         * returns the raw number.
         */
        private int free_trial;

        public boolean isFreeTrial() {
            return free_trial == 1;
        }

        public String getCourse_id() {
            return course_id == null ? "" : course_id;
        }

        public int getFree_trial() {
            return free_trial;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public String getTeacher_name() {
            return teacher_name == null ? "" : teacher_name;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public void setFree_trial(int free_trial) {
            this.free_trial = free_trial;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }
    }

}
