/*
 * Holds the content of one card on a study page: a numeric card_type plus one optional payload
 * field for each kind of card, all read and written through plain getters and setters. No code
 * here ties card_type to which payload fields are filled, so an instance can hold any mix of them,
 * including all null. The class is Serializable, so Java serialization of an instance succeeds
 * only if every non-null object it references, list elements included, is itself Serializable.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity.card;

import com.eltalix.yanxishe.modules.company.CompanyCoursePackageBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForGroup;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForMe;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser;
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData;

import java.io.Serializable;
import java.util.List;

public class StudyCardBean implements Serializable {

    private HDCompanyStudyActionCard action_card;
    /**
     * Stays 0 when never set, so 0 is also what a card with no type reports.
     */
    private int card_type;
    /**
     * Each list getter returns the stored list itself, so changes made through it show up in this
     * bean.
     */
    private List<StudyEntryCard> entry_card;
    private HDCompanyLiveCardData live_card;
    /**
     * plan_card and task_card share the element type CompanyStudyPlanBean but are kept as two
     * separate lists.
     */
    private List<CompanyStudyPlanBean> plan_card;
    private CompanyTaskProForGroup plan_progress_card;
    private List<CompanyCoursePackageBean> random_course_card;
    private List<CompanyStudyPlanBean> task_card;
    private StudyTitleInfo title_info;
    /**
     * user_list_card holds a list of CompanyTaskProForUser, while user_plan_progress_card holds a
     * single CompanyTaskProForMe.
     */
    private List<CompanyTaskProForUser> user_list_card;
    private CompanyTaskProForMe user_plan_progress_card;

    public HDCompanyStudyActionCard getAction_card() {
        return action_card;
    }

    public int getCard_type() {
        return card_type;
    }

    public List<StudyEntryCard> getEntry_card() {
        return entry_card;
    }

    public HDCompanyLiveCardData getLive_card() {
        return live_card;
    }

    public List<CompanyStudyPlanBean> getPlan_card() {
        return plan_card;
    }

    public CompanyTaskProForGroup getPlan_progress_card() {
        return plan_progress_card;
    }

    public List<CompanyCoursePackageBean> getRandom_course_card() {
        return random_course_card;
    }

    public List<CompanyStudyPlanBean> getTask_card() {
        return task_card;
    }

    public StudyTitleInfo getTitle_info() {
        return title_info;
    }

    public List<CompanyTaskProForUser> getUser_list_card() {
        return user_list_card;
    }

    public CompanyTaskProForMe getUser_plan_progress_card() {
        return user_plan_progress_card;
    }

    /**
     * Every setter stores the reference it is given, so a caller that keeps modifying a passed
     * list changes this bean as well.
     */
    public void setAction_card(HDCompanyStudyActionCard action_card) {
        this.action_card = action_card;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public void setEntry_card(List<StudyEntryCard> entry_card) {
        this.entry_card = entry_card;
    }

    public void setLive_card(HDCompanyLiveCardData live_card) {
        this.live_card = live_card;
    }

    public void setPlan_card(List<CompanyStudyPlanBean> plan_card) {
        this.plan_card = plan_card;
    }

    public void setPlan_progress_card(CompanyTaskProForGroup plan_progress_card) {
        this.plan_progress_card = plan_progress_card;
    }

    public void setRandom_course_card(List<CompanyCoursePackageBean> random_course_card) {
        this.random_course_card = random_course_card;
    }

    public void setTask_card(List<CompanyStudyPlanBean> task_card) {
        this.task_card = task_card;
    }

    public void setTitle_info(StudyTitleInfo title_info) {
        this.title_info = title_info;
    }

    public void setUser_list_card(List<CompanyTaskProForUser> user_list_card) {
        this.user_list_card = user_list_card;
    }

    public void setUser_plan_progress_card(CompanyTaskProForMe user_plan_progress_card) {
        this.user_plan_progress_card = user_plan_progress_card;
    }
}
