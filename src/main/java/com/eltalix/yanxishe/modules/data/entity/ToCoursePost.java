/*
 * Post body built on BasePost that carries a single ToCourse in events. In DataBrowseList, by
 * contrast, events is a list.
 */
package com.eltalix.yanxishe.modules.data.entity;

import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

public class ToCoursePost extends BasePost {
    private ToCourse events;

    public ToCourse getEvents() {
        return events;
    }

    public void setEvents(ToCourse events) {
        this.events = events;
    }
}
