package com.eltalix.yanxishe.entity;

import com.eltalix.connect.BaseContent;

import java.util.List;

/**
 * The course search answer: a page of courses, the number of results, and the suggested queries
 * shown when nothing was found.
 */
public class SearchBean extends BaseContent {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CourseBase> course_list;
        private int result_num;
        private List<String> hint_querys;

        public List<CourseBase> getCourse_list() {
            return course_list;
        }

        public int getResult_num() {
            return result_num;
        }

        public List<String> getHint_querys() {
            return hint_querys;
        }
    }
}
