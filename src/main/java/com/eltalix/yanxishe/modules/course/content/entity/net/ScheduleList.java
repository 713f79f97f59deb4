/*
 * Paged network data for a schedule: a page number as a String and a list of Schedule entries.
 * isListNotEmpty reports whether the table list holds at least one entry.
 */
package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.eltalix.template.multilist.entity.AbsBaseMultiNetData;
import com.eltalix.yanxishe.modules.course.content.entity.Schedule;

import java.util.List;

public class ScheduleList extends AbsBaseMultiNetData {
    /**
     * A String, so the page number is kept as received and not parsed.
     */
    private String page_no;
    private List<Schedule> table_list;

    public String getPage_no() {
        return page_no;
    }

    public List<Schedule> getTable_list() {
        return table_list;
    }

    /**
     * Null and a list of size 0 both give false; one entry gives true.
     */
    @Override
    public boolean isListNotEmpty() {
        return table_list != null && table_list.size() > 0;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public void setTable_list(List<Schedule> table_list) {
        this.table_list = table_list;
    }
}
