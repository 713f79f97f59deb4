/*
 * Response body of the question-info request. The teacher fills the list header and the question
 * list holds the rows; the fragment treats a null or empty list as no questions.
 */
package com.eltalix.yanxishe.modules.course.question.old;

import com.eltalix.connect.BaseContent;

import java.util.List;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionTeacher;

/**
 * 直播页面 老提问区
 * 获取老提问信息的json
 */

public class QuestionOldInfoContent extends BaseContent {

    private QuestionTeacher teacher;

    private List<QuestionOld> question;

    public List<QuestionOld> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionOld> question) {
        this.question = question;
    }

    public QuestionTeacher getTeacher() {
        return teacher;
    }

    public void setTeacher(QuestionTeacher teacher) {
        this.teacher = teacher;
    }
}
