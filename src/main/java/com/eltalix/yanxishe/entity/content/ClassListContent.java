/*
 * Holds a ClassList object, not a java.util.List, in classroom_list, exposed through a getter and
 * setter that store the reference as given.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ClassList;

public class ClassListContent extends BaseContent {

    private ClassList classroom_list;

    public ClassList getClassroom_list() {
        return classroom_list;
    }

    public void setClassroom_list(ClassList classroom_list) {
        this.classroom_list = classroom_list;
    }

    @Override
    public String toString() {
        return "ClassListContent{" +
                "classroom_list=" + classroom_list +
                '}';
    }
}
