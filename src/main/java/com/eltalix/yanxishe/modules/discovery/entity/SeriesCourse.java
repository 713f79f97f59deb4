/*
 * A serializable holder for one course in a series: description, name, page URL, section and a
 * Gson stat_info object. getName and getPage_url replace null with an empty string; getDesc,
 * getSection and getStat_info return the field as stored and can be null.
 */
package com.eltalix.yanxishe.modules.discovery.entity;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class SeriesCourse implements Serializable {

    private String desc;
    private String name;
    private String page_url;
    private String section;
    private JsonObject stat_info;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPage_url() {
        return page_url == null ? "" : page_url;
    }

    public String getSection() {
        return section;
    }

    /**
     * Returned as stored, not copied, so edits to the returned object change this course's stat
     * data.
     */
    public JsonObject getStat_info() {
        return stat_info;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setStat_info(JsonObject stat_info) {
        this.stat_info = stat_info;
    }
}
