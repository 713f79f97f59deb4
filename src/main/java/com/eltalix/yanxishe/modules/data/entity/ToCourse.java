/*
 * Describes one move from a source to a target. The source is given by a name, course id and int
 * index, the target by a name, course id and article id. All six are read and written through
 * plain accessors.
 */
package com.eltalix.yanxishe.modules.data.entity;

public class ToCourse {
    private String from;

    private String from_course_id;

    /**
     * An int that defaults to 0, so an unset index reads the same as index 0.
     */
    private int from_index;

    private String to;

    private String to_course_id;

    /**
     * Stays null until set, like every String field here.
     */
    private String to_article_id;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom_course_id() {
        return from_course_id;
    }

    public void setFrom_course_id(String from_course_id) {
        this.from_course_id = from_course_id;
    }

    public int getFrom_index() {
        return from_index;
    }

    public void setFrom_index(int from_index) {
        this.from_index = from_index;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo_course_id() {
        return to_course_id;
    }

    public void setTo_course_id(String to_course_id) {
        this.to_course_id = to_course_id;
    }

    public String getTo_article_id() {
        return to_article_id;
    }

    public void setTo_article_id(String to_article_id) {
        this.to_article_id = to_article_id;
    }
}
