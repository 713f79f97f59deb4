/*
 * Holds a course's college link data, three int fields and a purchase_url string, each read and
 * replaced through plain accessors with no checks or conversion.
 */
package com.eltalix.yanxishe.modules.course.entity;

import java.io.Serializable;

public class CourseCollege implements Serializable {

    /**
     * Ints default to 0 when never set, so a missing value cannot be told apart from an explicit
     * 0.
     */
    private int is_zxjy;
    private int node_id;
    private String purchase_url;
    private int semester_id;

    public int getIs_zxjy() {
        return is_zxjy;
    }

    public int getNode_id() {
        return node_id;
    }

    public String getPurchase_url() {
        return purchase_url;
    }

    public int getSemester_id() {
        return semester_id;
    }

    public void setIs_zxjy(int is_zxjy) {
        this.is_zxjy = is_zxjy;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public void setPurchase_url(String purchase_url) {
        this.purchase_url = purchase_url;
    }

    public void setSemester_id(int semester_id) {
        this.semester_id = semester_id;
    }
}
