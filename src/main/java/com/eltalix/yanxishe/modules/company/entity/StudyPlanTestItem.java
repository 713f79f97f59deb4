/*
 * A BaseMultiItemEntity list entry that wraps one StudyPlanTest. It is kept by reference and stays
 * null until setTestData is called.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.StudyPlanTest;

public class StudyPlanTestItem extends BaseMultiItemEntity {

    private StudyPlanTest testData;

    public StudyPlanTest getTestData() {
        return testData;
    }

    public void setTestData(StudyPlanTest testData) {
        this.testData = testData;
    }
}
