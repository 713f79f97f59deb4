/*
 * A BaseMultiItemEntity list entry that wraps one CollegeStudyData. It is kept by reference and
 * stays null until setStudyData is called.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;

public class SelfHomeCompanyStudyItem extends BaseMultiItemEntity {

    private CollegeStudyData studyData;

    public CollegeStudyData getStudyData() {
        return studyData;
    }

    public void setStudyData(CollegeStudyData studyData) {
        this.studyData = studyData;
    }
}
