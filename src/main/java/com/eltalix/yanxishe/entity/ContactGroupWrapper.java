/*
 * Serializable group of Contact entries under one tag string; both fields are package-private, so
 * code in the same package can bypass the accessors.
 */
package com.eltalix.yanxishe.entity;

import java.io.Serializable;
import java.util.List;

public class ContactGroupWrapper implements Serializable {
    String tag;
    List<Contact> student_list;

    @Override
    public String toString() {
        // The printed label reads ContactWrapGroup, not the class name, which matters when
        // searching logs.
        return "ContactWrapGroup{" +
                "student_list=" + student_list +
                ", tag='" + tag + '\'' +
                '}';
    }

    public List<Contact> getStudent_list() {
        return student_list;
    }

    public void setStudent_list(List<Contact> student_list) {
        this.student_list = student_list;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
