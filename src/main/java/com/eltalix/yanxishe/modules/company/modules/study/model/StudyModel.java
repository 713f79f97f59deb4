/*
 * Holds one row of the study screens' multi-type list. A single model has a slot for each kind of
 * card, and the caller fills the slot that matches the type it gives the row. getData maps a type
 * number to its slot, so several types can share one slot and a type with no case yields null. The
 * getters and setters store and return slot values without checks.
 */
package com.eltalix.yanxishe.modules.company.modules.study.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyStudyPlanBean;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForGroup;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForMe;
import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyTaskProForUser;
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyLiveCardData;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.HDCompanyStudyActionCard;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyEntryCard;
import com.eltalix.yanxishe.modules.company.modules.study.entity.card.StudyTitleInfo;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseAnswerItem;
import com.eltalix.yanxishe.modules.company.replay.practise.CompanyPractiseTitleItem;

/**
 * The type values are sparse: 4, 5, 10 and 13 are unused, the V2 plan type is -1 and the new sort
 * layouts are 1020 and 1021, so code keyed on these numbers sees a scattered set, not a range
 * 1..n.
 */
public class StudyModel extends AbsBaseMultiItemModel {
    /**
     * 学习卡片
     */
    public static final int TYPE_STUDY_ENTRY_CARD = 1;
    /**
     * 课程卡片
     */
    public static final int TYPE_STUDY_RANDOM_COURSE_CARD = 2;
    /**
     * 谁的任务卡片
     */
    public static final int TYPE_STUDY_TASKPRO_USER_CARD = 3;
    /**
     * 当前需完成作业
     */
    public static final int TYPE_STUDY_PLAN_CARD = 6;
    /**
     * 组员任务进度
     */
    public static final int TYPE_STUDY_TASKPRO_GROUP_CARD = 7;
    /**
     * 我的任务进展
     */
    public static final int TYPE_STUDY_TASKPRO_ME_CARD = 8;
    /**
     * 当前需完成作业
     */
    public static final int TYPE_STUDY_MAIN_PLAN_CARD = 9;
    /**
     * 消息
     */
    public static final int TYPE_STUDY_MAIN_NEW_MESSAGE = 11;
    /**
     * 运行数统计；activity info
     */
    public static final int TYPE_STUDY_MAIN_ACTION_INFO = 12;
    /**
     *  大佬回复数据
     */
    public static final int TYPE_STUDY_MAIN_PLAN_CARD_V2 = -1;
    /**
     *  大佬回复数据V3
     */
    public static final int TYPE_STUDY_MAIN_PLAN_CARD_V3 = 14;

    /**
     *  直播卡片
     */
    public static final int TYPE_STUDY_MAIN_LIVE_CARD = 15;
    /**
     * 学习界面 标题信息
     */
    public static final int TYPE_STUDY_TITLE = 100;

    /**
     * 好作业界面
     */
    public static final int TYPE_STUDY_GOOD_WORK = 101;

    /**
     * 好作业界面 排序item
     */
    public static final int TYPE_STUDY_GOOD_WORK_SORT_TYPE = 102;
    /**
     * 好作业界面 回答列表
     */
    public static final int TYPE_STUDY_GOOD_WORK_ITEM = 103;

    /**
     * 好作业界面 排序item 新样式
     */
    public static final int TYPE_STUDY_GOOD_WORK_SORT_NEW_TYPE = 1020;

    /**
     * 好作业界面 排序item 新样式 有 标题
     */
    public static final int TYPE_STUDY_GOOD_WORK_SORT_NEW_TYPE_WITH_TITLE = 1021;

    /**
     * 空布局
     */
    public static final int TYPE_EMPTY = 200;

    /**
     * 学习学习卡片
     */
    private StudyEntryCard studyEntryCardItem;

    /**
     * The slot getData returns for type 2; its position value is held in a static field of
     * StudyRandomCourseCardItem and is shared across instances.
     */
    private StudyRandomCourseCardItem randomCourseCardItem;
    /**
     * 谁的任务卡片
     */
    private CompanyTaskProForUser mTaskProForUser;
    /**
     * 任务进展 你的团队
     */
    private CompanyTaskProForGroup mTaskProForGroup;
    /**
     * 我的任务进展
     */
    private CompanyTaskProForMe mTaskProForMe;

    /**
     * 首页直播卡片
     */
    private HDCompanyLiveCardData mLiveCardItem;

    /**
     * 学习学习计划
     * type 6、9、14
     */
    private CompanyStudyPlanBean companyStudyPlanItem;

    /**
     * 首页动作卡片
     */
    private HDCompanyStudyActionCard mActionCard;

    /**
     * 学习界面 标题信息
     */
    private  StudyTitleInfo studyTitleItem;

    /**
     * 好作业界面 排序item
     */
    private CompanyPractiseTitleItem titleItem;

    /**
     * 好作业界面 回答列表
     */
    private CompanyPractiseAnswerItem answerItem;

    /**
     * Each case returns the field for that type, and a field stays null until its setter runs. For
     * example, if only setCompanyStudyPlanItem was called, getData(6), getData(9) and getData(14)
     * all return that plan bean, while getData(1) returns null.
     */
    @Override
    public IBaseMultiItemEntity getData(int mType) {
        switch (mType) {
            // The entry card and the new-message row read the same studyEntryCardItem slot.
            case TYPE_STUDY_ENTRY_CARD:
            case TYPE_STUDY_MAIN_NEW_MESSAGE:
                return studyEntryCardItem;
            case TYPE_STUDY_TASKPRO_USER_CARD:
                return mTaskProForUser;
            case TYPE_STUDY_PLAN_CARD:
            case TYPE_STUDY_MAIN_PLAN_CARD:
                return companyStudyPlanItem;
            // Type 14 has its own case but returns the same plan field as 6 and 9.
            case TYPE_STUDY_MAIN_PLAN_CARD_V3:
                return companyStudyPlanItem;
            case TYPE_STUDY_TASKPRO_GROUP_CARD:
                return mTaskProForGroup;
            case TYPE_STUDY_TASKPRO_ME_CARD:
                return mTaskProForMe;
            case TYPE_STUDY_RANDOM_COURSE_CARD:
                return randomCourseCardItem;
            case TYPE_STUDY_MAIN_ACTION_INFO:
                return mActionCard;
            case TYPE_STUDY_MAIN_LIVE_CARD:
                return mLiveCardItem;
            case TYPE_STUDY_TITLE:
                return studyTitleItem;
            // Type 101 reads the answer slot; type 103 has no case here and falls to default.
            case TYPE_STUDY_GOOD_WORK:
                 return answerItem;
            // The old sort layout and both new ones, 1020 and 1021, read the same titleItem slot,
            // so a model can switch among these three types without being refilled.
            case TYPE_STUDY_GOOD_WORK_SORT_TYPE:
            case TYPE_STUDY_GOOD_WORK_SORT_NEW_TYPE:
            case TYPE_STUDY_GOOD_WORK_SORT_NEW_TYPE_WITH_TITLE:
                 return titleItem;
            // Types without a case, such as 200 (empty), -1 (V2 plan) and 103, return null here.
            default:
                return null;
        }
    }

    /**
     * Each getter and setter below touches only its own field; none of them sets the row type, so
     * the caller sets the type to match the slot it filled.
     */
    public StudyEntryCard getStudyEntryCardItem() {
        return studyEntryCardItem;
    }

    public void setStudyEntryCardItem(StudyEntryCard studyEntryCardItem) {
        this.studyEntryCardItem = studyEntryCardItem;
    }

    public CompanyTaskProForUser getTaskProForUser() {
        return mTaskProForUser;
    }

    public void setTaskProForUser(CompanyTaskProForUser taskProForUser) {
        this.mTaskProForUser = taskProForUser;
    }

    public CompanyStudyPlanBean getCompanyStudyPlanItem() {
        return companyStudyPlanItem;
    }

    public void setCompanyStudyPlanItem(CompanyStudyPlanBean companyStudyPlanItem) {
        this.companyStudyPlanItem = companyStudyPlanItem;
    }

    public CompanyTaskProForGroup getTaskProForGroup() {
        return mTaskProForGroup;
    }

    public void setTaskProForGroup(CompanyTaskProForGroup taskProForGroup) {
        this.mTaskProForGroup = taskProForGroup;
    }

    public CompanyTaskProForMe getTaskProForMe() {
        return mTaskProForMe;
    }

    public void setTaskProForMe(CompanyTaskProForMe taskProForMe) {
        this.mTaskProForMe = taskProForMe;
    }

    public HDCompanyStudyActionCard getActionCard() {
        return mActionCard;
    }

    public void setActionCard(HDCompanyStudyActionCard actionCard) {
        this.mActionCard = actionCard;
    }

    public HDCompanyLiveCardData getLiveCardItem() {
        return mLiveCardItem;
    }

    public void setLiveCardItem(HDCompanyLiveCardData liveCardItem) {
        this.mLiveCardItem = liveCardItem;
    }

    /**
     * The same instance that getData returns for type 2.
     */
    public StudyRandomCourseCardItem getRandomCourseCardItem() {
        return randomCourseCardItem;
    }

    public void setRandomCourseCardItem(StudyRandomCourseCardItem randomCourseCardItem) {
        this.randomCourseCardItem = randomCourseCardItem;
    }
    public StudyTitleInfo getStudyTitleItem() {
        return studyTitleItem;
    }

    public void setStudyTitleItem(StudyTitleInfo studyTitleItem) {
        this.studyTitleItem = studyTitleItem;
    }

    /**
     * getData returns this for types 102, 1020 and 1021.
     */
    public CompanyPractiseTitleItem getTitleItem() {
        return titleItem;
    }

    public void setTitleItem(CompanyPractiseTitleItem titleItem) {
        this.titleItem = titleItem;
    }

    /**
     * getData returns this for type 101.
     */
    public CompanyPractiseAnswerItem getAnswerItem() {
        return answerItem;
    }

    public void setAnswerItem(CompanyPractiseAnswerItem answerItem) {
        this.answerItem = answerItem;
    }
}
