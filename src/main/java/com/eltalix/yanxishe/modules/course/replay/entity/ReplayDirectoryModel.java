/*
 * Holds the data for one row of the replay directory list, where a type constant picks which of
 * three entities getData returns. Relate-course rows read relateCourseEntity and common-title rows
 * read commonTitleEntity. Every other type, including buy-SKU, selection list and switch-old,
 * shares replayIntroEntity.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;

public class ReplayDirectoryModel extends AbsBaseMultiItemModel {

    /**
     * These values must equal the types ReplayDirectoryAdapter registers, because rows are matched
     * to layouts and holders by them.
     */
    public static final int TYPE_BUY_SKU_COURSE = 2;
    public static final int TYPE_COURSE_SELECTION_LIST = 3;
    public static final int TYPE_RELATE_COURSE = 12;
    public static final int TYPE_COMMON_TITLE = 13;
    public static final int TYPE_SWITCH_OLD = 14;

    private ReplayIntroEntity replayIntroEntity;
    private StudyCourseItemEntity relateCourseEntity;
    private CommonTitleEntity commonTitleEntity;

    public ReplayIntroEntity getReplayIntroEntity() {
        return replayIntroEntity;
    }

    public void setReplayIntroEntity(ReplayIntroEntity replayIntroEntity) {
        this.replayIntroEntity = replayIntroEntity;
    }

    @Override
    public IBaseMultiItemEntity getData(int type) {
        if (type == TYPE_RELATE_COURSE) {
            return relateCourseEntity;
        } else if (type == TYPE_COMMON_TITLE) {
            return commonTitleEntity;
        } else {
            return replayIntroEntity;
        }
    }

    public StudyCourseItemEntity getRelateCourseEntity() {
        return relateCourseEntity;
    }

    public void setRelateCourseEntity(StudyCourseItemEntity relateCourseEntity) {
        this.relateCourseEntity = relateCourseEntity;
    }

    public CommonTitleEntity getCommonTitleEntity() {
        return commonTitleEntity;
    }

    public void setCommonTitleEntity(CommonTitleEntity commonTitleEntity) {
        this.commonTitleEntity = commonTitleEntity;
    }
}
