/*
 * Task rows in a study plan: toggle the creation time and set elevation.
 */
package com.eltalix.yanxishe.viewholder.studyplan;

/**
 * <P>Description: 学习计划中的Task的Holder的接口，主要是为了不同地方的创建时间</p>
 */

public interface IStudyTaskViewHolder {
    void showCreateTime(boolean show);

    void setShadow(int shared);
}
