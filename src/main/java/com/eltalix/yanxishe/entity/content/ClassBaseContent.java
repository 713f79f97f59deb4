/*
 * Holds one ClassBase as classroom_meta on a BaseContent subtype; the field stays null until the
 * setter runs, and toString then shows it as null.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ClassBase;

public class ClassBaseContent extends BaseContent {

    private ClassBase classroom_meta;

    public ClassBase getClassroom_meta() {
        return classroom_meta;
    }

    public void setClassroom_meta(ClassBase classroom_meta) {
        this.classroom_meta = classroom_meta;
    }

    @Override
    public String toString() {
        return "ClassBaseContent{" +
                "classroom_meta=" + classroom_meta +
                '}';
    }
}
