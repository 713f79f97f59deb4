/*
 * Holds the four entities of a study plan list and returns the one for a requested view type.
 */
package com.eltalix.yanxishe.modules.company.model;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanCourseItem;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanImgItem;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanTestItem;
import com.eltalix.yanxishe.modules.company.entity.StudyPlanTitleItem;

public class StudyPlanModel extends AbsBaseMultiItemModel {

    /**
     * Values 1 to 4 are keys into getData; any other value yields null.
     */
    public static final int TYPE_STUDY_PLAN_TITLE = 1;
    public static final int TYPE_STUDY_PLAN_COURSE = 2;
    public static final int TYPE_STUDY_PLAN_TEST = 3;
    public static final int TYPE_STUDY_PLAN_IMG = 4;

    /**
     * Each field is set on its own; an unset one makes its type return null.
     */
    private StudyPlanTitleItem titleItem;

    private StudyPlanCourseItem courseItem;

    private StudyPlanTestItem testItem;

    private StudyPlanImgItem imgItem;

    @Override
    public IBaseMultiItemEntity getData(int type) {
        switch (type){
            case TYPE_STUDY_PLAN_TITLE:
                return titleItem;

            case TYPE_STUDY_PLAN_COURSE:
                return courseItem;

            case TYPE_STUDY_PLAN_TEST:
                return testItem;

            case TYPE_STUDY_PLAN_IMG:
                return imgItem;
        }

        return null;
    }

    public StudyPlanCourseItem getCourseItem() {
        return courseItem;
    }

    public StudyPlanImgItem getImgItem() {
        return imgItem;
    }

    public StudyPlanTestItem getTestItem() {
        return testItem;
    }

    public StudyPlanTitleItem getTitleItem() {
        return titleItem;
    }

    public void setCourseItem(StudyPlanCourseItem courseItem) {
        this.courseItem = courseItem;
    }

    public void setImgItem(StudyPlanImgItem imgItem) {
        this.imgItem = imgItem;
    }

    public void setTestItem(StudyPlanTestItem testItem) {
        this.testItem = testItem;
    }

    public void setTitleItem(StudyPlanTitleItem titleItem) {
        this.titleItem = titleItem;
    }
}
