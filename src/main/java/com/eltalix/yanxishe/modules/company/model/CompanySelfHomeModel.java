/*
 * Holds the entities for the personal study home list and returns the one for a requested view
 * type. Eleven type constants map onto eight fields, so several types share one entity; the
 * university inner course item, for instance, serves three types, including the study plan card.
 */
package com.eltalix.yanxishe.modules.company.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeBoughtCourseItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeCompanyStudyItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeGivenCourseItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeGivenTitleItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeSelectTagItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeSelfStudyItem;
import com.eltalix.yanxishe.modules.company.entity.SelfHomeStudyHelpItem;
import com.eltalix.yanxishe.modules.company.entity.UniversityInnerCourseItem;

public class CompanySelfHomeModel extends AbsBaseMultiItemModel {

    /**
     * View type constants with values 1 to 11, each used once.
     */
    public static final int TYPE_COMPANY_STUDY = 1;
    public static final int TYPE_SELF_STUDY = 2;
    public static final int TYPE_STUDY_HELP = 3;
    public static final int TYPE_BOUGHT_COURSE = 4;
    public static final int TYPE_GIVEN_TITLE = 5;
    public static final int TYPE_GIVEN_COURSE = 6;
    public static final int TYPE_UNIVERSITY_COURSE = 7;
    public static final int TYPE_UNIVERSITY_INNER_NOT_BOUGHT = 8;
    public static final int TYPE_UNIVERSITY_INNER_BOUGHT = 9;
    public static final int TYPE_SELECT_TAG = 10;
    public static final int TYPE_UNIVERSITY_STUDY_PLAN = 11;

    /**
     * Each field is null until its setter runs, and getData then returns null for every type
     * mapped to it.
     */
    private SelfHomeCompanyStudyItem companyStudyItem;

    private SelfHomeSelfStudyItem selfStudyItem;

    private SelfHomeStudyHelpItem helpItem;

    private SelfHomeBoughtCourseItem boughtCourseItem;

    private SelfHomeGivenTitleItem givenTitleItem;

    private SelfHomeGivenCourseItem givenCourseItem;

    private UniversityInnerCourseItem innerCourseItem;

    private SelfHomeSelectTagItem selectTagItem;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type) {
            case TYPE_COMPANY_STUDY:
                return companyStudyItem;

            case TYPE_SELF_STUDY:
                return selfStudyItem;

            case TYPE_STUDY_HELP:
                return helpItem;
            case TYPE_BOUGHT_COURSE:
            // Falls through, so the university course type reuses the bought course entity and
            // setting boughtCourseItem feeds both types.
            case TYPE_UNIVERSITY_COURSE:
                return boughtCourseItem;

            case TYPE_GIVEN_TITLE:
                return givenTitleItem;

            case TYPE_GIVEN_COURSE:
                return givenCourseItem;

            case TYPE_UNIVERSITY_INNER_BOUGHT:
            case TYPE_UNIVERSITY_INNER_NOT_BOUGHT:
            // The study plan type returns the same UniversityInnerCourseItem that
            // UniversityStudyPlanHolder binds.
            case TYPE_UNIVERSITY_STUDY_PLAN:
                return innerCourseItem;
            case TYPE_SELECT_TAG:
                return selectTagItem;
        }

        // Reached for any value outside 1 to 11.
        return null;
    }

    public SelfHomeBoughtCourseItem getBoughtCourseItem() {
        return boughtCourseItem;
    }

    public SelfHomeCompanyStudyItem getCompanyStudyItem() {
        return companyStudyItem;
    }

    public SelfHomeGivenCourseItem getGivenCourseItem() {
        return givenCourseItem;
    }

    public SelfHomeGivenTitleItem getGivenTitleItem() {
        return givenTitleItem;
    }

    public SelfHomeStudyHelpItem getHelpItem() {
        return helpItem;
    }

    public UniversityInnerCourseItem getInnerCourseItem() {
        return innerCourseItem;
    }

    public SelfHomeSelectTagItem getSelectTagItem() {
        return selectTagItem;
    }

    public SelfHomeSelfStudyItem getSelfStudyItem() {
        return selfStudyItem;
    }

    public void setBoughtCourseItem(SelfHomeBoughtCourseItem boughtCourseItem) {
        this.boughtCourseItem = boughtCourseItem;
    }

    public void setCompanyStudyItem(SelfHomeCompanyStudyItem companyStudyItem) {
        this.companyStudyItem = companyStudyItem;
    }

    public void setGivenCourseItem(SelfHomeGivenCourseItem givenCourseItem) {
        this.givenCourseItem = givenCourseItem;
    }

    public void setGivenTitleItem(SelfHomeGivenTitleItem givenTitleItem) {
        this.givenTitleItem = givenTitleItem;
    }

    public void setHelpItem(SelfHomeStudyHelpItem helpItem) {
        this.helpItem = helpItem;
    }

    /**
     * This one setter changes the data seen by all three university inner and study plan types.
     */
    public void setInnerCourseItem(UniversityInnerCourseItem innerCourseItem) {
        this.innerCourseItem = innerCourseItem;
    }

    public void setSelectTagItem(SelfHomeSelectTagItem selectTagItem) {
        this.selectTagItem = selectTagItem;
    }

    public void setSelfStudyItem(SelfHomeSelfStudyItem selfStudyItem) {
        this.selfStudyItem = selfStudyItem;
    }
}
