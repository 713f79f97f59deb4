/*
 * Holds a list of ClassDetail entries plus an int allow_create flag; toString prints both, and the
 * getters return the stored values unchecked.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

/**
 * 学习圈列表
 */
public class ClassList {

    /**
     * Stored as an int rather than a boolean; this class gives its values no meaning.
     */
    private int allow_create;

    private List<ClassDetail> classroom_list;

    public List<ClassDetail> getClassroom_list() {
        return classroom_list;
    }

    public void setClassroom_list(List<ClassDetail> classroom_list) {
        this.classroom_list = classroom_list;
    }

    public int getAllow_create() {
        return allow_create;
    }

    public void setAllow_create(int allow_create) {
        this.allow_create = allow_create;
    }

    @Override
    public String toString() {
        return "ClassList{" +
                "allow_create=" + allow_create +
                ", classroom_list=" + classroom_list +
                '}';
    }
}
