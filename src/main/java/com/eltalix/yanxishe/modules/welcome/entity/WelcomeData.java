package com.eltalix.yanxishe.modules.welcome.entity;

import com.eltalix.connect.bean.BaseNetData;

/**
 * A startup ad or operation notice: its image, the page it opens and the time it shows in
 * (start_time and end_time in seconds). The welcome screen keeps it as JSON in the preferences.
 */
public class WelcomeData extends BaseNetData {
    private String img_id;
    private String cover_image;
    private String page_url;
    private long start_time;
    private long end_time;

    public String getImg_id() {
        return img_id;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getPage_url() {
        return page_url;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
