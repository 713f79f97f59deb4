/*
 * Course rows in a study plan: expose their course id and elevation.
 */
package com.eltalix.yanxishe.viewholder.studyplan;

/**
 * <P>Description: 内部课程的Holder的接口</p>
 */

public interface IStudyCourseViewHolder {

    String getCourseId();

    void setShadow(int shared);
}
