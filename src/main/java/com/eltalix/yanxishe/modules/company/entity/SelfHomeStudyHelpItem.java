/*
 * A BaseMultiItemEntity list entry that wraps one CollegeStudyHelp, which holds a lead image URL
 * and a page URL. It stays null until set.
 */
package com.eltalix.yanxishe.modules.company.entity;

import com.eltalix.yanxishe.modules.company.entity.bean.CollegeStudyHelp;

public class SelfHomeStudyHelpItem extends BaseMultiItemEntity {

    private CollegeStudyHelp studyHelp;

    public CollegeStudyHelp getStudyHelp() {
        return studyHelp;
    }

    public void setStudyHelp(CollegeStudyHelp studyHelp) {
        this.studyHelp = studyHelp;
    }
}
