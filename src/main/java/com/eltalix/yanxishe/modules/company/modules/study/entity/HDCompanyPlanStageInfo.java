/*
 * Describes a stage card block: an integer card type, the card's stage data, title info and a link
 * to the full stage list. It sits inside the task response as phase_info. Because it is
 * Serializable, serializing it also writes phase_card and title_info.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity;

import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyTitleInfo;

import java.io.Serializable;

public class HDCompanyPlanStageInfo implements Serializable {


    private int card_type;

    private HDCompanyPlanStageCardInfo phase_card;


    private StudyTitleInfo title_info;
    /**
     * Separate from the field of the same name in the task response; setting one does not change
     * the other.
     */
    private String phase_list_page_url;

    public int getCard_type() {
        return card_type;
    }

    public HDCompanyPlanStageCardInfo getPhase_card() {
        return phase_card;
    }

    public String getPhase_list_page_url() {
        return phase_list_page_url;
    }

    public StudyTitleInfo getTitle_info() {
        return title_info;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setPhase_card(HDCompanyPlanStageCardInfo phase_card) {
        this.phase_card = phase_card;
    }

    public void setPhase_list_page_url(String phase_list_page_url) {
        this.phase_list_page_url = phase_list_page_url;
    }

    public void setTitle_info(StudyTitleInfo title_info) {
        this.title_info = title_info;
    }
}
