/*
 * Paged network data grouped in three levels: a list of themes (MajorCourseMenu), each holding
 * tables (ScheduleYXS), each holding a course head and SurfaceMeta courses. Several getters return
 * "" or a new empty ArrayList instead of null, so callers can loop without null checks. A new
 * ArrayList is made on each such call and is not stored, so items added to it are lost.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleYXSList extends AbsBaseMultiNetData {
    private String page_no;
    private List<MajorCourseMenu> theme_list;

    /**
     * Null becomes "", so an absent page number reads as an empty string.
     */
    public String getPage_no() {
        return page_no == null ? "" : page_no;
    }

    /**
     * Returns a fresh empty list when the field is null; writes to that list do not reach
     * theme_list.
     */
    public List<MajorCourseMenu> getTheme_list() {
        return theme_list == null ? new ArrayList<>() : theme_list;
    }

    /**
     * Checks the raw field, not the getter: null or size 0 gives false, so one theme with no
     * tables still counts as not empty.
     */
    @Override
    public boolean isListNotEmpty() {
        return theme_list != null && theme_list.size() > 0;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public void setTheme_list(List<MajorCourseMenu> theme_list) {
        this.theme_list = theme_list;
    }

    /**
     * One theme: its tables plus description, help icon, link and name strings.
     */
    public static class MajorCourseMenu implements Serializable {


        private List<ScheduleYXS> table_list;
        private String theme_desc;
        private String theme_help_icon;
        private String theme_link;
        private String theme_name;

        /**
         * Null-safe like the outer list getter: a new empty list per call when unset.
         */
        public List<ScheduleYXS> getTable_list() {
            return table_list == null ? new ArrayList<>() : table_list;
        }

        /**
         * Unlike getTheme_name, the description, help icon and link getters can return null.
         */
        public String getTheme_desc() {
            return theme_desc;
        }

        public String getTheme_help_icon() {
            return theme_help_icon;
        }

        public String getTheme_link() {
            return theme_link;
        }

        /**
         * Null becomes "", so the name is safe to display directly.
         */
        public String getTheme_name() {
            return theme_name == null ? "" : theme_name;
        }

        public void setTable_list(List<ScheduleYXS> table_list) {
            this.table_list = table_list;
        }

        public void setTheme_desc(String theme_desc) {
            this.theme_desc = theme_desc;
        }

        public void setTheme_help_icon(String theme_help_icon) {
            this.theme_help_icon = theme_help_icon;
        }

        public void setTheme_link(String theme_link) {
            this.theme_link = theme_link;
        }

        public void setTheme_name(String theme_name) {
            this.theme_name = theme_name;
        }
    }

    /**
     * One table within a theme: a course head string and its list of SurfaceMeta courses.
     */
    public static class ScheduleYXS implements Serializable {
        private String course_head;
        private List<SurfaceMeta> course_list;

        /**
         * Null becomes "", matching the other string getters that substitute defaults.
         */
        public String getCourse_head() {
            return course_head == null ? "" : course_head;
        }

        /**
         * A new empty list is returned each call while unset; the field stays null until
         * setCourse_list is called.
         */
        public List<SurfaceMeta> getCourse_list() {
            return course_list == null ? new ArrayList<>() : course_list;
        }

        public void setCourse_head(String course_head) {
            this.course_head = course_head;
        }

        public void setCourse_list(List<SurfaceMeta> course_list) {
            this.course_list = course_list;
        }
    }
}
