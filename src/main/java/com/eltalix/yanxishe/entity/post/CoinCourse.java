/*
 * Request body that adds a single course id, course_id, to whatever BasePostEntity supplies.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.yanxishe.base.BasePostEntity;

public class CoinCourse extends BasePostEntity {

    /**
     * course_id	string	是	课程 id
     */
    private String course_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
