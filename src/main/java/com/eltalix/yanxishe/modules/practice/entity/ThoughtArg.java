/*
 * Bundles a course id with a list of strings in one Serializable object that can be passed as a
 * single argument; both getters may return null.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;
import java.util.List;

public class ThoughtArg implements Serializable {
    private String courseId;
    private List<String> list;

    public String getCourseId() {
        return courseId;
    }

    public List<String> getList() {
        return list;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
