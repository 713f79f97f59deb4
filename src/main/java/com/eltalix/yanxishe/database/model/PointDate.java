/*
 * Holds one record of string values plus a numeric id, with getters and setters that store and
 * return values as given; nothing parses or checks them.
 */
package com.eltalix.yanxishe.database.model;

/**
 * All columns are plain strings (id is the stored row's id). Only my_notify and user_invite read back as "" when unset. The
 * other getters can return null, so callers must check those before use.
 */
public class PointDate extends BaseModel {

    /**
     * There is no setter for id, so no code in this class assigns it and a freshly constructed
     * PointDate reports 0.
     */
    private long id;
    /**
     * is_study likewise has a getter but no setter, so it stays null unless it is filled by means
     * outside these methods.
     */
    private String is_study;
    private String is_value;
    private String feedback;

    private String is_download;
    private String is_update;
    private String is_buy;
    private String my_class;

    private String my_notify;
    private String customer;
    private String user_invite;
    private String new_paper;

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public String getIs_update() {
        return is_update;
    }

    public void setIs_update(String is_update) {
        this.is_update = is_update;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getMy_class() {
        return my_class;
    }

    public void setMy_class(String my_class) {
        this.my_class = my_class;
    }

    /**
     * Because null is mapped to "", a stored null and a stored empty string cannot be told apart
     * through this getter; the same holds for getUser_invite.
     */
    public String getMy_notify() {
        return my_notify == null ? "" : my_notify;
    }

    public void setMy_notify(String my_notify) {
        this.my_notify = my_notify;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getUser_invite() {
        return user_invite == null ? "" : user_invite;
    }

    public void setUser_invite(String user_invite) {
        this.user_invite = user_invite;
    }

    public String getNew_paper() {
        return new_paper;
    }

    public void setNew_paper(String new_paper) {
        this.new_paper = new_paper;
    }

    public long getId() {
        return id;
    }

    public String getIs_study() {
        return is_study;
    }

    public String getIs_value() {
        return is_value;
    }

    public void setIs_value(String is_value) {
        this.is_value = is_value;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
