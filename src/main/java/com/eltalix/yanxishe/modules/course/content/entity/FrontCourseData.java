/*
 * Response body for the front course page: a course count, an entry banner, the course list,
 * module tabs and a navigation title. As a BaseNetData, it reports true from hasMoreData whatever
 * the response holds. Module carries checkSelect, a selection flag that callers set locally.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.CourseItem;

import java.io.Serializable;
import java.util.List;

public class FrontCourseData extends BaseNetData {

    /**
     * Kept apart from course_list; nothing here keeps the count equal to the list's size.
     */
    private int course_num;
    private Entry entry;
    private List<CourseItem> course_list;
    private List<Module> modules;
    private String navi_title;

    public List<CourseItem> getCourse_list() {
        return course_list;
    }

    public int getCourse_num() {
        return course_num;
    }

    public Entry getEntry() {
        return entry;
    }

    public List<Module> getModules() {
        return modules;
    }

    public String getNavi_title() {
        return navi_title;
    }

    public void setCourse_list(List<CourseItem> course_list) {
        this.course_list = course_list;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public void setModules(List<Module> modules) {
        this.modules = modules;
    }

    public void setNavi_title(String navi_title) {
        this.navi_title = navi_title;
    }

    @Override
    public boolean hasMoreData() {
        // Returns true whatever course_num or course_list hold.
        return true;
    }

    public static class Entry implements Serializable {

        private String img_url;
        private String page_url;

        public String getPage_url() {
            return page_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * One module tab: id, name and sequence number, plus a selection flag.
     */
    public static class Module implements Serializable {

        private String id;
        private String name;
        /**
         * Read as given; nothing in this class sorts modules by it.
         */
        private int seq_no;
        /**
         * Starts false unless the data carries a checkSelect key. setCheckSelect lets callers mark
         * the chosen module.
         */
        private boolean checkSelect;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSeq_no() {
            return seq_no;
        }

        public boolean isCheckSelect() {
            return checkSelect;
        }

        public void setCheckSelect(boolean checkSelect) {
            this.checkSelect = checkSelect;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSeq_no(int seq_no) {
            this.seq_no = seq_no;
        }
    }
}
