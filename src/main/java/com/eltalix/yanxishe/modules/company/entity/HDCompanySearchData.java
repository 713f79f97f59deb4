package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.company.entity.bean.PractiseAnswer;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * A company search result: the searched key, a course section and an answer section.
 */
@Getter
@Setter
public class HDCompanySearchData extends BaseNetData {
    private String search_key;
    private CourseSection course_section;
    private AnswerSection answer_section;

    @Getter
    @Setter
    public static class CourseSection implements Serializable {
        private String title;
        private ArrayList<CompanyCourseInfo> courses;
    }

    @Getter
    @Setter
    public static class AnswerSection implements Serializable {
        private String title;
        private ArrayList<PractiseAnswer> answers;
    }

    /**
     * The whole result comes in one response.
     */
    @Override
    public boolean hasMoreData() {
        return false;
    }
}
