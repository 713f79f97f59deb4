/*
 * Response for a company activity feed: a page title plus trend_list, a list of
 * HDCompanyDynamicBean entries. Each entry describes one user action. action_type is meant to hold
 * one of the four DYNAMIC_TYPE constants, and the entry also carries the user's logo, name, page
 * url and department, a time string, optional comment text, an optional CompanyCourseInfo and
 * PractiseAnswer, and an answer count. Entries implement IBaseMultiItemEntity and Serializable.
 * hasMoreData always returns false, so the feed is a single page.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HDCompanyDynamicData extends BaseNetData {

    private String page_title;
    /**
     * Null when the response has no trend_list; the getter returns this list itself.
     */
    private ArrayList<HDCompanyDynamicBean> trend_list;


    @Override
    public boolean hasMoreData() {
        return false;
    }

    public String getPage_title() {
        return page_title;
    }

    public ArrayList<HDCompanyDynamicBean> getTrend_list() {
        return trend_list;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setTrend_list(ArrayList<HDCompanyDynamicBean> trend_list) {
        this.trend_list = trend_list;
    }


    @Override
    public String toString() {
        // Prints only trend_list, which calls toString on each entry; page_title is left out.
        return "HDCompanyDynamicData{" +
                "trend_list=" + trend_list +
                '}';
    }

    public static class HDCompanyDynamicBean implements Serializable, IBaseMultiItemEntity {
        /**
         * Following the inline note on action_type: 1 is watching a course, 2 is finishing
         * homework, 3 is a homework comment and 4 is a vote.
         */
        public static final int DYNAMIC_TYPE_WATCH_COURSE = 1;
        public static final int DYNAMIC_TYPE_DO_WORK = 2;
        public static final int DYNAMIC_TYPE_WORK_COMMENT = 3;
        public static final int DYNAMIC_TYPE_VOTE = 4;

        private String user_logo;
        private String user_name;
        private String user_page_url;
        private String user_department;
        private String item_logo;
        private String user_id;
        //          "action_type": 1观看课程 2完成作业 3作业点评 4投票
        private int action_type;
        /**
         * Display text for the action, stored separately from the numeric action_type.
         */
        private String action;
        private String time;
        private String comment_content;
        /**
         * May be null when the response leaves it out, and so may answer_info.
         */
        private CompanyCourseInfo course_info;
        private PractiseAnswer answer_info;
        /**
         * An int, so a missing value reads as 0.
         */
        private int answer_count;


        public String getAction() {
            return action;
        }

        public int getAction_type() {
            return action_type;
        }

        public PractiseAnswer getAnswer_info() {
            return answer_info;
        }

        public String getComment_content() {
            return comment_content;
        }

        public CompanyCourseInfo getCourse_info() {
            return course_info;
        }

        public String getItem_logo() {
            return item_logo;
        }

        public String getTime() {
            return time;
        }

        public String getUser_department() {
            return user_department;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_logo() {
            return user_logo;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_page_url() {
            return user_page_url;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAction_type(int action_type) {
            this.action_type = action_type;
        }

        public void setAnswer_info(PractiseAnswer answer_info) {
            this.answer_info = answer_info;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public void setCourse_info(CompanyCourseInfo course_info) {
            this.course_info = course_info;
        }

        public void setItem_logo(String item_logo) {
            this.item_logo = item_logo;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUser_department(String user_department) {
            this.user_department = user_department;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_logo(String user_logo) {
            this.user_logo = user_logo;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_page_url(String user_page_url) {
            this.user_page_url = user_page_url;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public void setAnswer_count(int answer_count) {
            this.answer_count = answer_count;
        }

        @Override
        public String toString() {
            // The department is printed under the label user_title, and action_type is printed in
            // quotes like text, so type 2 appears as action_type='2'. item_logo, user_id,
            // user_page_url, comment_content and answer_count are not printed.
            return "HDCompanyDynamicBean{" +
                    "user_logo='" + user_logo + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", user_title='" + user_department + '\'' +
                    ", action_type='" + action_type + '\'' +
                    ", action='" + action + '\'' +
                    ", time='" + time + '\'' +
                    ", course_info=" + course_info +
                    ", answer_info=" + answer_info +
                    '}';
        }
    }

}
