/*
 * A serializable record of a local draft: custom title, full content, version, selection flag and
 * description, and time stamp. Its three String getters return "" for null, and the number fields
 * stay 0 until they are set.
 */
package com.eltalix.yanxishe.modules.practice.entity;

import java.io.Serializable;

public class LocalDraftInfo implements Serializable {

    private String custom_title;
    private String full_content;
    private int version;
    private int is_selected;
    private String select_desc;
    private long time_stamp;

    public String getCustom_title() {
        return custom_title == null ? "" : custom_title;
    }

    public String getFull_content() {
        return full_content == null ? "" : full_content;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public String getSelect_desc() {
        return select_desc == null ? "" : select_desc;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public int getVersion() {
        return version;
    }

    public void setCustom_title(String custom_title) {
        this.custom_title = custom_title;
    }

    public void setFull_content(String full_content) {
        this.full_content = full_content;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public void setSelect_desc(String select_desc) {
        this.select_desc = select_desc;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
