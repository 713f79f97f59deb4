package com.eltalix.yanxishe.modules.course.content.model.entity;

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity;

/**
 * A schedule list's time header row (the day a group of courses starts).
 */
public class ScheduleTimeItem implements IBaseMultiItemEntity {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
