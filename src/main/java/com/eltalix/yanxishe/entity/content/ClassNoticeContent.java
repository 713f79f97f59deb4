/*
 * Carries a ClassNotice in the field task_situation on a BaseContent subtype; the field and its
 * accessors are named task_situation, not after the type.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ClassNotice;

public class ClassNoticeContent extends BaseContent {

    private ClassNotice task_situation;

    public ClassNotice getTask_situation() {
        return task_situation;
    }

    public void setTask_situation(ClassNotice task_situation) {
        this.task_situation = task_situation;
    }

    @Override
    public String toString() {
        return "ClassNoticeContent{" +
                "task_situation=" + task_situation +
                '}';
    }
}
