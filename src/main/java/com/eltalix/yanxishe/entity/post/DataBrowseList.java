/*
 * Post body that carries a list of DataBrowse events on top of BasePostEntity's common fields;
 * toString prints only the events list, not the inherited fields.
 */
package com.eltalix.yanxishe.entity.post;

import com.eltalix.template.BasePostEntity;
import com.eltalix.yanxishe.entity.DataBrowse;

import java.util.List;

/**
 *
 * ClassName: DataBrowseList
 */
public class DataBrowseList extends BasePostEntity {
    private List<DataBrowse> events;//事件

    public List<DataBrowse> getEvents() {
        return events;
    }

    public void setEvents(List<DataBrowse> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "DataBrowseList{" +
                "events=" + events +
                '}';
    }
}
