/*
 * Wraps a single ClassDetail in the field classroom_info on a BaseContent subtype, with plain
 * accessors.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ClassDetail;

public class ClassDetailContent extends BaseContent {

    /**
     * Null until setClassroom_info is called; the getter then returns the same object that was
     * passed in.
     */
    private ClassDetail classroom_info;

    public ClassDetail getClassroom_info() {
        return classroom_info;
    }

    public void setClassroom_info(ClassDetail classroom_info) {
        this.classroom_info = classroom_info;
    }

    @Override
    public String toString() {
        return "ClassDetailContent{" +
                "classroom_info=" + classroom_info +
                '}';
    }
}
