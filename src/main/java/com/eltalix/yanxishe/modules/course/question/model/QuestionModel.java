package com.eltalix.yanxishe.modules.course.question.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionDetail;
import com.eltalix.yanxishe.modules.course.question.entity.QuestionOld;

/**
 * One row of a question list: its type picks the row's layout (the adapters register 1 for a
 * question and 2 for the empty row), with the question it shows.
 */
public class QuestionModel implements MultiItemEntity {

    private int type;
    private QuestionOld questionOld;
    private QuestionDetail questionDetail;

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public QuestionOld getQuestionOld() {
        return questionOld;
    }

    public void setQuestionOld(QuestionOld questionOld) {
        this.questionOld = questionOld;
    }

    public QuestionDetail getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(QuestionDetail questionDetail) {
        this.questionDetail = questionDetail;
    }
}
