/*
 * Wraps one ClassMates value as classroom_mates on a BaseContent subtype; the setter keeps the
 * passed reference and the getter returns it unchanged.
 */
package com.eltalix.yanxishe.entity.content;

import com.eltalix.connect.BaseContent;
import com.eltalix.yanxishe.entity.ClassMates;

public class ClassMateContent extends BaseContent {

    private ClassMates classroom_mates;

    public ClassMates getClassroom_mates() {
        return classroom_mates;
    }

    public void setClassroom_mates(ClassMates classroom_mates) {
        this.classroom_mates = classroom_mates;
    }

    @Override
    public String toString() {
        // Shows null for an unset field.
        return "ClassMateContent{" +
                "classroom_mates=" + classroom_mates +
                '}';
    }
}
