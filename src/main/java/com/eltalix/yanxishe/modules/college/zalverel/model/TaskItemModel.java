/*
 * Wraps one row of a task list for a multi-type adapter: a title, a task answer or a no-excellent
 * placeholder, with type choosing the row kind through getItemType.
 */
package com.eltalix.yanxishe.modules.college.zalverel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskAnswer;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskNoExcellentData;
import com.eltalix.yanxishe.modules.college.zalverel.entity.TaskTitle;

import java.io.Serializable;

public class TaskItemModel implements MultiItemEntity, Serializable {
    /**
     * Values for type. type starts at 0, which matches none of them until setType is called.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_TASK = 2;
    public static final int TYPE_NO_EXCELLENT = 3;

    /**
     * Each of the three payloads is null until its setter runs. Nothing here ties a payload to
     * type, so the setters and setType have to agree.
     */
    private TaskAnswer task;

    private TaskTitle title;

    private TaskNoExcellentData noExcellentData;

    private int type;


    public TaskAnswer getTask() {
        return task;
    }

    public void setTask(TaskAnswer task) {
        this.task = task;
    }

    public TaskTitle getTitle() {
        return title;
    }

    public void setTitle(TaskTitle title) {
        this.title = title;
    }

    public TaskNoExcellentData getNoExcellentData() {
        return noExcellentData;
    }

    public void setNoExcellentData(TaskNoExcellentData noExcellentData) {
        this.noExcellentData = noExcellentData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
