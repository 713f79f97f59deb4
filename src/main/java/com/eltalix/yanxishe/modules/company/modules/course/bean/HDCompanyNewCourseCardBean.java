/*
 * Holds one new-course card: an integer card type, a list of course entries, and a nested title
 * block with a page address, a red-point value, a right-side title and a title. Every field is a
 * plain get/set pair with no checks, so any reference field is null and card_type is 0 until set.
 * Both the card and its title block implement Serializable, so serializing a card also serializes
 * each course element, and that only succeeds if those elements are serializable too.
 */
package com.eltalix.yanxishe.modules.company.modules.course.bean;

import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HDCompanyNewCourseCardBean implements Serializable {
    private int card_type;

    private ArrayList<CompanyCourseInfo> course_list;
    public int getCard_type() {
        return card_type;
    }

    public ArrayList<CompanyCourseInfo> getCourse_list() {
        return course_list;
    }

    public TitleInfoBean getTitle_info() {
        return title_info;
    }

    /**
     * Declared after its getter; field order has no effect on behaviour.
     */
    private TitleInfoBean title_info;

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setCourse_list(ArrayList<CompanyCourseInfo> course_list) {
        this.course_list = course_list;
    }

    public void setTitle_info(TitleInfoBean title_info) {
        this.title_info = title_info;
    }

    public static class TitleInfoBean implements Serializable {
        private String page_url;
        /**
         * Boxed Integer, so getRed_point can return null, and unboxing that null into an int
         * throws NullPointerException.
         */
        private Integer red_point;
        private String right_title;
        private String title;

        public String getPage_url() {
            return page_url;
        }

        public Integer getRed_point() {
            return red_point;
        }

        public String getRight_title() {
            return right_title;
        }

        public String getTitle() {
            return title;
        }

        public void setPage_url(String page_url) {
            this.page_url = page_url;
        }

        public void setRed_point(Integer red_point) {
            this.red_point = red_point;
        }

        public void setRight_title(String right_title) {
            this.right_title = right_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
