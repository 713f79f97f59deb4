/*
 * Post payload that carries one CourseListArea in its events field, on top of BasePost.
 */
package com.eltalix.yanxishe.modules.data.entity;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class CourseListAreaPost extends BasePost {
    private CourseListArea events;

    public CourseListArea getEvents() {
        return events;
    }

    public void setEvents(CourseListArea events) {
        this.events = events;
    }

}
