/*
 * Pairs a StudyWednesdayCard banner with an answer list whose elements are typed only as Object,
 * so readers must cast each one; both fields stay null until set.
 */
package com.eltalix.yanxishe.modules.study.entity;

import java.io.Serializable;
import java.util.List;

public class StudyWednesday implements Serializable{
    private StudyWednesdayCard card_banner;
    private List<Object> answer_list;

    public StudyWednesdayCard getCard_banner() {
        return card_banner;
    }

    public void setCard_banner(StudyWednesdayCard card_banner) {
        this.card_banner = card_banner;
    }

    public List<Object> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<Object> answer_list) {
        this.answer_list = answer_list;
    }

    public StudyWednesday() {
    }
}
