package com.eltalix.yanxishe.modules.course.content.entity.net;

import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.modules.course.content.entity.ScheduleAdv;

import java.util.List;

/**
 * The schedule page's head: its title, the join text and tips, the top banner, the marks (one tab a
 * mark) and whether the sort switch is shown (display_sort 1).
 */
public class ScheduleTabs extends BaseNetData {

    private String title;
    private String join_desc;
    private String tips;
    private ScheduleAdv top_jump;
    private List<String> marks;
    private int display_sort;

    public String getTitle() {
        return title;
    }

    public String getJoin_desc() {
        return join_desc;
    }

    public String getTips() {
        return tips;
    }

    public ScheduleAdv getTop_jump() {
        return top_jump;
    }

    public List<String> getMarks() {
        return marks;
    }

    public int getDisplay_sort() {
        return display_sort;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
