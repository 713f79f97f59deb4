/*
 * Holds the entities behind one row of the replay intro list and picks which one to return for a
 * view type. Only the related-course, common-title and good-work-guide types have an entity of
 * their own. Every other view type reads the shared ReplayIntroEntity.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel;

public class ReplayIntroModel extends AbsBaseMultiItemModel {

    /**
     * 简介信息
     */
    public static final int TYPE_SIMPLE_INFO = 1;

    /**
     * 单课购买
     */
    public static final int TYPE_BUY_SKU_COURSE = 2;
    /**
     * 课程选集列表
     */
    public static final int TYPE_COURSE_SELECTION_LIST = 3;
    /**
     * 点评更多
     */
    public static final int TYPE_EVALUATE_ITEM = 7;

    /**
     * The values are not contiguous: 4 to 6, 8 and 9 are not used by any constant here.
     */
    public static final int TYPE_COURSE_LANGUAGE_CHANGE = 10;

    /**
     * 其他人也在学
     */
    public static final int TYPE_COURSE_MEANWHILE = 11;
    /**
     * This type reads relateCourseEntity, the field documented as the other-people-also-study row.
     * TYPE_COURSE_MEANWHILE (11) is a separate value, and getData does not map it to that field.
     */
    public static final int TYPE_RELATE_COURSE = 12;
    public static final int TYPE_COMMON_TITLE = 13;
    public static final int TYPE_GOOD_WORK_GUID = 14;

    public static final int TYPE_AI_QUESTION = 15;
    public static final int TYPE_AI_SPARK = 16;
    //课程简介
    private ReplayIntroEntity replayIntroEntity;

    private ReplayGoodWorkGuideEntity mGoodWorkGuideEntity;

    //通用标题头
    private CommonTitleEntity commonTitleEntity;

    /**
     * 其他人也在学
     */
    private StudyCourseItemEntity relateCourseEntity;

    /**
     * Example: TYPE_RELATE_COURSE (12) returns relateCourseEntity, while TYPE_SIMPLE_INFO (1) or
     * TYPE_AI_SPARK (16) fall through to replayIntroEntity. Any of these may be null if the
     * matching setter was never called.
     */
    @Override
    public IBaseMultiItemEntity getData(int viewType) {
        if (viewType ==TYPE_RELATE_COURSE) {
            return relateCourseEntity;
        } else if (viewType == TYPE_COMMON_TITLE) {
            return commonTitleEntity;
        }else if(viewType == TYPE_GOOD_WORK_GUID){
            return mGoodWorkGuideEntity;
        }
        return replayIntroEntity;
    }

    public StudyCourseItemEntity getRelateCourseEntity() {
        return relateCourseEntity;
    }

    public void setRelateCourseEntity(StudyCourseItemEntity relateCourseEntity) {
        this.relateCourseEntity = relateCourseEntity;
    }

    public ReplayIntroEntity getReplayIntroEntity() {
        return replayIntroEntity;
    }

    public void setReplayIntroEntity(ReplayIntroEntity replayIntroEntity) {
        this.replayIntroEntity = replayIntroEntity;
    }

    public ReplayGoodWorkGuideEntity getGoodWorkGuideEntity() {
        return mGoodWorkGuideEntity;
    }

    public void setGoodWorkGuideEntity(ReplayGoodWorkGuideEntity entity) {
        this.mGoodWorkGuideEntity = entity;
    }

    public CommonTitleEntity getCommonTitleEntity() {
        return commonTitleEntity;
    }

    public void setCommonTitleEntity(CommonTitleEntity commonTitleEntity) {
        this.commonTitleEntity = commonTitleEntity;
    }
    
}
