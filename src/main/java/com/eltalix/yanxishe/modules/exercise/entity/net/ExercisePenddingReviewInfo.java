/*
 * Describes a course that still has answers waiting for review: the course title and how many
 * remain. The title getter turns null into an empty string, and the count reads as 0 until set.
 */
package com.eltalix.yanxishe.modules.exercise.entity.net;

import java.io.Serializable;

public class ExercisePenddingReviewInfo implements Serializable {


    /**
     * course_title : String 课程名称
     * reset_review_num : int 审核题目数量
     */

    String course_title;
    int reset_review_num;

    public String getCourse_title() {
        return course_title == null ? "" : course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public int getReset_review_num() {
        return reset_review_num;
    }

    public void setReset_review_num(int reset_review_num) {
        this.reset_review_num = reset_review_num;
    }
}
