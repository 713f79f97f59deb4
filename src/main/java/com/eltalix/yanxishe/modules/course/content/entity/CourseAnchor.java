/*
 * Holds an anchor's position_id and wording together with its table_list of CourseAnchorSimple
 * entries. Getters return fields as stored, so each is null until set; only CourseAnchorSimple
 * defaults its head text to an empty string.
 */
package com.eltalix.yanxishe.modules.course.content.entity;

import java.io.Serializable;
import java.util.List;

public class CourseAnchor implements Serializable {

    private String position_id;
    private String wording;
    private List<CourseAnchorSimple> table_list;

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getWording() {
        return wording;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }

    public List<CourseAnchorSimple> getTable_list() {
        return table_list;
    }

    public void setTable_list(List<CourseAnchorSimple> table_list) {
        this.table_list = table_list;
    }
}
