/*
 * Response content for the earlier-questions screen. It pairs a QuestionOld list, the item type of
 * QuestionOldAdapter, with a QuestionTeacher, the type QuestionOldHeader.bindTeacher accepts,
 * where null shows placeholders.
 */
package com.eltalix.yanxishe.modules.course.question;

import com.eltalix.connect.BaseContent;

import java.util.List;

public class QuestionOldInfoContent extends BaseContent {
    private List<QuestionOld> question;

    private QuestionTeacher teacher;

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
