/*
 * Post body built on BasePost that carries a list of DataBrowse events along with a long named _t.
 */
package com.eltalix.yanxishe.modules.data.entity;

import com.eltalix.yanxishe.entity.DataBrowse;
import com.eltalix.yanxishe.modules.exercise.entity.post.BasePost;

import java.util.List;

public class DataBrowseList extends BasePost {
    private List<DataBrowse> events;
    /**
     * Stays 0 until set_t is called.
     */
    private long _t;

    public List<DataBrowse> getEvents() {
        return events;
    }

    public void setEvents(List<DataBrowse> events) {
        this.events = events;
    }

    public long get_t() {
        return _t;
    }

    public void set_t(long _t) {
        this._t = _t;
    }
}
