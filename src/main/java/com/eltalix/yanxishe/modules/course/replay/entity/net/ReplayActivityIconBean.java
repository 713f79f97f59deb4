/*
 * Describes an activity entry icon with its name, icon, page address, course id and several int
 * settings. Text getters return an empty string for null. isCloseOption and isLandscapeShow each
 * turn an int setting into true only for the value 1. Visibility is a local flag that starts true.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net;

import com.eltalix.connect.bean.BaseNetData;

public class ReplayActivityIconBean extends BaseNetData {
    private int close_option;
    private String courseId;
    private int entry_switch;
    /**
     * Starts true, so an entry counts as visible until setVisibility(false) is called.
     */
    private boolean isVisibility = true;
    private String icon;
    //名称
    private String name;
    //入口地址
    private String page_url;
    /**
     * Returned raw; no method in this class interprets user_type or version.
     */
    private int user_type;
    private int version;

    public int getClose_option() {
        return close_option;
    }

    public String getCourseId() {
        return courseId == null ? "" : courseId;
    }

    public int getEntry_switch() {
        return entry_switch;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public int getUser_type() {
        return user_type;
    }

    public int getVersion() {
        return version;
    }

    /**
     * True only when close_option is 1; 0 or 2 give false.
     */
    public boolean isCloseOption() {
        return close_option == 1;
    }

    /**
     * Answers whether entry_switch equals 1; any other value, including the default 0, gives
     * false.
     */
    public boolean isLandscapeShow() {
        return entry_switch == 1;
    }

    public boolean isVisibility() {
        return isVisibility;
    }

    public void setClose_option(int close_option) {
        this.close_option = close_option;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setEntry_switch(int entry_switch) {
        this.entry_switch = entry_switch;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVisibility(boolean visibility) {
        isVisibility = visibility;
    }

    @Override
    public boolean hasMoreData() {
        return false;
    }
}
