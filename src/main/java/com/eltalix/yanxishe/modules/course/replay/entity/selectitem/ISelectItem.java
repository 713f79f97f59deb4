/*
 * Read-only view a select list needs of one video: title, time, progress and flags.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.selectitem;

public interface ISelectItem<T> {
    boolean isTrySee();
    String getTitle();
    boolean isFinished();
    int getProgress();
    String getTime();
    boolean isSelectable();
}
