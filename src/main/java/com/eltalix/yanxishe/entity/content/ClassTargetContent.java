/*
 * Wraps a ClassTarget in classroom_object on a BaseContent subtype; getter and setter pass the
 * reference straight through, and toString embeds the target's own toString.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ClassTarget;

public class ClassTargetContent extends BaseContent {

    private ClassTarget classroom_object;

    public ClassTarget getClassroom_object() {
        return classroom_object;
    }

    public void setClassroom_object(ClassTarget classroom_object) {
        this.classroom_object = classroom_object;
    }

    @Override
    public String toString() {
        return "ClassTargetContent{" +
                "classroom_object=" + classroom_object +
                '}';
    }
}
