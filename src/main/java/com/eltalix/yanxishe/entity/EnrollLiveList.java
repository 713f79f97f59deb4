/*
 * Wraps a list of EnrollLive entries, stored by reference and null until set, with a toString that
 * prints each entry through its own toString.
 */
package com.eltalix.yanxishe.entity;

import java.util.List;

public class EnrollLiveList {
    private List<EnrollLive> enroll_list;

    public List<EnrollLive> getEnroll_list() {
        return enroll_list;
    }

    public void setEnroll_list(List<EnrollLive> enroll_list) {
        this.enroll_list = enroll_list;
    }

    @Override
    public String toString() {
        return "EnrollLiveList{" +
                "enroll_list=" + enroll_list +
                '}';
    }
}
