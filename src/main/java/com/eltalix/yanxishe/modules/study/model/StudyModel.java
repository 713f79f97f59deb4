/*
 * Wraps one row of a multi-type study list. The type field picks the row kind, and the adapter
 * reads it back through getItemType. The payload fields hold the data that the row's holder binds:
 * card, article, note, community info, exercise detail, reviewer or answer. Nothing here checks
 * that the filled payload fits the type or clears the other payloads, so the code that builds a
 * row must set both. Three flags for bottom padding, a divider and the last row of a type travel
 * with each row.
 */
package com.eltalix.yanxishe.modules.study.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.entity.Art;
import com.eltalix.yanxishe.entity.StudyNote;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseAnswerNet;
import com.eltalix.yanxishe.modules.exercise.entity.net.ExerciseDetailNet;
import com.eltalix.yanxishe.modules.study.entity.CommunityInfo;
import com.eltalix.yanxishe.modules.study.entity.StudyCard;
import com.eltalix.yanxishe.modules.study.entity.net.StudyReviewer;

import java.io.Serializable;

/**
 * Serializable covers the payload fields too, so Java serialization of a row needs each non-null
 * payload's class to be serializable.
 */
public class StudyModel implements MultiItemEntity, Serializable {

    /* 标题 */
    public static final int TYPE_TITLE = 1;
    /* 课程笔记 */
    public static final int TYPE_COURSE_NOTE = 6;
    /**
     * The type codes are not contiguous (1, 2, 6, 7, 8, 10, 11, 14). Each must stay distinct
     * because getItemType returns type unchanged.
     */
    public static final int TYPE_EXERCISE = 7;//练习
    public static final int TYPE_REVIEWER = 8;//审核人

    /* 练习解析 */
    public static final int TYPE_EXERCISE_ANSWER = 10;  // 别人的
    public static final int TYPE_EXERCISE_EXCELLENT_ANSWER = 11;  // 精华
    public static final int TYPE_COMMUNITY_ENTRY = 14; // 社区入口

    /* 辅助卡 */
    public static final int TYPE_BOTTOM = 2;

    /**
     * Defaults to 0, which matches none of the TYPE_ constants, until setType is called.
     */
    private int type;

    private StudyCard mCard;
    private Art mArt;
    private StudyNote mNote;
    private CommunityInfo communityInfo;
    private ExerciseDetailNet mExerciseDetailNet;

    private StudyReviewer mStudyReviewer;
    private ExerciseAnswerNet mExerciseAnswerNet;
    /**
     * Boxed, unlike the two flags below. It starts false, but setBottomPadding accepts null, and
     * getBottomPadding then returns null.
     */
    private Boolean isBottomPadding = false;
    private boolean isShowDivider = false;
    private boolean lastOneInType = false;

    public boolean isLastOneInType() {
        return lastOneInType;
    }

    public void setLastOneInType(boolean lastOneInType) {
        this.lastOneInType = lastOneInType;
    }

    public Boolean getBottomPadding() {
        return isBottomPadding;
    }

    public void setBottomPadding(Boolean bottomPadding) {
        isBottomPadding = bottomPadding;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    public ExerciseAnswerNet getExerciseAnswerNet() {
        return mExerciseAnswerNet;
    }

    public void setExerciseAnswerNet(ExerciseAnswerNet mExerciseAnswerNet) {
        this.mExerciseAnswerNet = mExerciseAnswerNet;
    }
    public StudyReviewer getStudyReviewer() {
        return mStudyReviewer;
    }

    public void setStudyReviewer(StudyReviewer studyReviewer) {
        mStudyReviewer = studyReviewer;
    }

    public ExerciseDetailNet getExerciseDetailNet() {
        return mExerciseDetailNet;
    }

    public void setExerciseDetailNet(ExerciseDetailNet exerciseDetailNet) {
        mExerciseDetailNet = exerciseDetailNet;
    }
    public StudyNote getNote() {
        return mNote;
    }

    public void setNote(StudyNote note) {
        mNote = note;
    }

    public Art getArt() {
        return mArt;
    }

    public void setArt(Art art) {
        mArt = art;
    }

    public StudyCard getCard() {
        return mCard;
    }

    public void setCard(StudyCard card) {
        mCard = card;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommunityInfo getCommunityInfo() {
        return communityInfo;
    }

    public void setCommunityInfo(CommunityInfo communityInfo) {
        this.communityInfo = communityInfo;
    }

    /**
     * Returns the same value as getType. This is the key that MultiItemEntity exposes to the
     * adapter.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
