/*
 * Carries a ClassBase under classroom_meta, with the same field and accessors as ClassBaseContent
 * but in a distinct BaseContent subtype.
 */
package com.eltalix.yanxishe.entity.content;


import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ClassBase;

public class ClassCreateContent extends BaseContent{
    private ClassBase classroom_meta;

    public ClassBase getClassroom_meta() {
        return classroom_meta;
    }

    public void setClassroom_meta(ClassBase classroom_meta) {
        this.classroom_meta = classroom_meta;
    }

    @Override
    public String toString() {
        // The class name in this output is the only thing that separates it from
        // ClassBaseContent's identical field.
        return "ClassCreateContent{" +
                "classroom_meta=" + classroom_meta +
                '}';
    }
}
