/*
 * Request body naming a part within a semester. Its getters return an empty string in place of a
 * null field, while the setters keep whatever they are given.
 */
package com.eltalix.yanxishe.modules.college.entity.post;

import java.io.Serializable;

public class PostVideoCompleted implements Serializable {
    private String part_id;
    private String semester_id;

    public String getPart_id() {
        return part_id == null ? "" : part_id;
    }

    public String getSemester_id() {
        return semester_id == null ? "" : semester_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }

    public void setSemester_id(String semester_id) {
        this.semester_id = semester_id;
    }
}
