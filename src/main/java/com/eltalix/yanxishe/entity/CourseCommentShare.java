/*
 * Holds three strings for sharing a course comment: a cover image, the course title and the
 * comment title, with accessors and a toString.
 */
package com.eltalix.yanxishe.entity;

public class CourseCommentShare {
    private String cover_image;
    private String course_title;
    private String comment_title;

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getComment_title() {
        return comment_title;
    }

    public void setComment_title(String comment_title) {
        this.comment_title = comment_title;
    }

    @Override
    public String toString() {
        // Uses a bracketed format without quotes, so a null field and the literal text null print
        // the same.
        return "CourseCommentShare [cover_image=" + cover_image + ", course_title=" + course_title + ", comment_title="
                + comment_title + "]";
    }

}
