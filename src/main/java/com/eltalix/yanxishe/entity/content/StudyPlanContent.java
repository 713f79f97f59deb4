/*
 * Holds one StudyPlanData in a package-private field, readable directly within this package or
 * through getData.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.StudyPlanData;

public class StudyPlanContent extends BaseContent {
    StudyPlanData data;

    public StudyPlanData getData() {
        return data;
    }

    public void setData(StudyPlanData data) {
        this.data = data;
    }
}
