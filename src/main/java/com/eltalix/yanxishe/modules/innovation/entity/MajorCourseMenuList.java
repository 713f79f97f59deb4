/*
 * Response bean for the major-course page. It holds the intro banner, a "more courses" entry, an
 * old-version entry, page titles and the menus of courses. The field names keep the snake_case
 * keys as they stand because nothing renames them. MajorCourseModel.parseMajorCourseList turns
 * menu_list into flat list rows. The nested beans are Serializable and return "" in place of null
 * strings; the lists are returned as stored.
 */
package com.eltalix.yanxishe.modules.innovation.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.entity.SurfaceMeta;

import java.io.Serializable;
import java.util.List;


public class MajorCourseMenuList extends BaseNetData {

    private IntroInfo intro_info;
    private NewestScheduleEntry more_course_entry;
    private OldEntry old_entry;
    /**
     * List getters and setters here pass the stored list reference through with no empty default,
     * so callers must cope with a missing list.
     */
    private List<String> page_title_list;
    private List<MajorCourseMenu> menu_list;

    public IntroInfo getIntro_info() {
        return intro_info;
    }

    public List<MajorCourseMenu> getMenu_list() {
        return menu_list;
    }

    public NewestScheduleEntry getMore_course_entry() {
        return more_course_entry;
    }

    public OldEntry getOld_entry() {
        return old_entry;
    }

    public List<String> getPage_title_list() {
        return page_title_list;
    }

    public void setIntro_info(IntroInfo intro_info) {
        this.intro_info = intro_info;
    }

    public void setMenu_list(List<MajorCourseMenu> menu_list) {
        this.menu_list = menu_list;
    }

    public void setMore_course_entry(
            NewestScheduleEntry more_course_entry) {
        this.more_course_entry = more_course_entry;
    }

    public void setOld_entry(OldEntry old_entry) {
        this.old_entry = old_entry;
    }

    public void setPage_title_list(List<String> page_title_list) {
        this.page_title_list = page_title_list;
    }

    /**
     * Always reports no further data, so this response is one complete result with no next page.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Header banner data: a background image and a page address, each read back as "" when absent.
     */
    public  static class IntroInfo  implements Serializable {

        private String back_img_url;
        private String page_url;

        public String getBack_img_url() {
            return back_img_url == null ? "" : back_img_url;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public void setBack_img_url(String back_img_url) {
            this.back_img_url = back_img_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }

    /**
     * One menu section: its name becomes a header row, and each SurfaceMeta in course_list becomes
     * a course row after it.
     */
    public  static class MajorCourseMenu implements Serializable {

        private List< SurfaceMeta> course_list;
        private String menu_name;

        public List<SurfaceMeta> getCourse_list() {
            return course_list;
        }

        public String getMenu_name() {
            return menu_name == null ? "" : menu_name;
        }

        public void setCourse_list(List<SurfaceMeta> course_list) {
            this.course_list = course_list;
        }

        public void setMenu_name(String menu_name) {
            this.menu_name = menu_name;
        }
    }

    /**
     * Entry to another page, given as an image and a page address that are both read back as ""
     * when absent.
     */
    public static class OldEntry implements Serializable {

        private String img_url;
        private String page_url;

        public String getImg_url() {
            return img_url == null ? "" : img_url;
        }

        public String getPage_url() {
            return page_url == null ? "" : page_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }
    }
}
