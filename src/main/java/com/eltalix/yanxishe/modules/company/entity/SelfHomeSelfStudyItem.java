/*
 * A BaseMultiItemEntity list entry that pairs a CollegeStudyData with a semester id and an
 * sku_mode string. The three fields are set independently and none of them is checked.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.modules.study.entity.CollegeStudyData;

public class SelfHomeSelfStudyItem extends BaseMultiItemEntity {

    private CollegeStudyData studyData;
    /**
     * Defaults to 0 when unset, so here a real id of 0 cannot be told apart from a missing one.
     */
    private int semester_id;
    private String sku_mode;

    public int getSemester_id() {
        return semester_id;
    }

    public String getSku_mode() {
        return sku_mode;
    }

    public CollegeStudyData getStudyData() {
        return studyData;
    }

    public void setSemester_id(int semester_id) {
        this.semester_id = semester_id;
    }

    public void setSku_mode(String sku_mode) {
        this.sku_mode = sku_mode;
    }

    public void setStudyData(CollegeStudyData studyData) {
        this.studyData = studyData;
    }
}
